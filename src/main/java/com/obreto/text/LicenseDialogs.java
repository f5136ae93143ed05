/*
 * Shows license dialogs and builds license status text for an IntelliJ-platform IDE, and reports
 * back which action the user picked. Dialog texts come from a string table through decodeString,
 * using a per-method key, and are then passed to FeedbackUrlBuilder.build together with values
 * such as a product name, URL or date. Most dialog methods run their UI through
 * EdtInvocationManager.invokeAndWaitIfNeeded and hand the result back through a one-element array
 * or a Ref. Many branches depend on whether ConfigTokens.getTokens() returns null, and every URL
 * comes from the LicenseUrls held in licenseState.
 */
package com.obreto.text;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.n.O.O.reflect.Account;
import com.licensing.client.core.FeedbackHandler;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.licensing.client.core.LicenseAction;
import com.n.O.O.reflect.ClassTable;
import com.n.O.O.reflect.ConvertedValue;
import com.n.O.O.reflect.LicenseCheckRequest;
import com.licensing.client.core.reflect.LicenseData;
import com.dalvarel.client.core.LicenseException;
import com.n.O.O.reflect.LicenseResult;
import com.n.O.O.reflect.LicenseValidator;
import com.licensing.client.core.stats.events.DialogLog;
import com.licensing.client.core.stats.events.EnterLicenseLog;
import com.licensing.client.core.stats.events.LicenseRequestLog;
import com.licensing.client.core.stats.events.PaidLicenseLog;
import com.dalvarel.common.data.FieldValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Each URL these dialogs open or return is read from the LicenseUrls given to the constructor; the
 * dialog texts come from the static string tables below.
 */
public class LicenseDialogs implements FeedbackHandler {
  /**
   * Protected, so subclasses can read it; getLicenseState returns this same instance.
   */
  protected LicenseUrls licenseState;
  /**
   * Filled once by the static initializer and read only by decodeString, which indexes it with a
   * value computed from its id and key arguments.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Cache that runs alongside ENCODED_STRINGS; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] DECODED_STRINGS;

  // Unpacks the two length-prefixed blocks of encoded strings into the string table.
  static {
    // Forty slots, the same size as DECODED_STRINGS, so an index valid for one array is valid for
    // the other.
    String[] table = new String[40];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first part; each later part's length is read from the char just after the
    // previous part.
    char partLength = '<';
    // Starts at -1 because the increment at the top of the loop steps past a length char before
    // each part; for example, with a first length of 5 the part is chars 0 to 4, char 5 holds the
    // next length, and the next part begins at char 6.
    int offset = -1;
    // Combined with the position mask below, so the same key and mask give a different XOR value
    // at each of the seven positions.
    int xorKey = 90;
    boolean secondBlock = false;
    while (true) {
      if (dataLength == 0) break; // the packed data is empty: no entry to unpack
      offset++;
      String part = data.substring(offset, offset + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars; XOR with xorKey ^ mask is its own inverse, so this
        // one routine both packs and unpacks a part.
        switch (index % 7) {
          case 0:
            mask = 89;
            break;
          case 1:
            mask = 96;
            break;
          case 2:
            mask = 23;
            break;
          case 3:
            mask = 27;
            break;
          case 4:
            mask = 28;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 36;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Entries go into the table in the order they are read, first block then second.
      table[count++] = new String(chars).intern();
      // When chars are left after this part, the next char gives the next length and the loop
      // carries on within the same block.
      if ((offset += partLength) < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      // Runs at most two blocks: the flag is set after the first one, and the loop exits once the
      // second one is done.
      if (secondBlock) {
        break;
      }
      secondBlock = true;
      data = "";
      dataLength = "".length();
      // The second block starts with a part length of 28 and uses its own XOR key.
      partLength = '\u001c';
      offset = -1;
      xorKey = 2;
    }
    ENCODED_STRINGS = table;
    // Starts with every slot null, so each entry is decoded on its first use.
    DECODED_STRINGS = new String[40];
  }

  /**
   * Stores the reference as given; a null argument is not checked here and would fail in the first
   * method that reads a URL.
   */
  public LicenseDialogs(LicenseUrls licenseState) {
    this.licenseState = licenseState;
  }

  /**
   * Returns false here, so on the null-tokens path requestLicense shows no free option and
   * getStatusMessage always picks its second template, unless a subclass overrides this.
   */
  @Override
  public boolean isFreeAllowed() {
    return false;
  }

  @Override
  public void showLicenseError(final Account account) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      // Only the low 32 bits of the key reach decodeString, because of the int cast; together with
      // the first argument they choose the table entry.
      long key = 46679502121020L;
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
          FeedbackUrlBuilder.build(decodeString(1797493980 + 28320, -1797493980 + -(char) -19364, (int) key)),
          FeedbackUrlBuilder.build(decodeString(1797493980 + 28321, 1797493980 + (char) -27232, (int) key)),
          Messages.getErrorIcon());
    });
  }

  @Override
  public void showLicenseException(Account account, final LicenseException e) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      long key = 98188747954203L;
      String[] pluginProductTokens = ConfigTokens.getTokens();
      Throwable cause = e.getCause();
      // The exception's own message is used only when tokens are null and there is no cause; in
      // every other case the cause's message goes into the text.
      String message = pluginProductTokens == null && cause == null
          ? e.getMessage()
          : cause.getMessage();
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
          FeedbackUrlBuilder.build(decodeString(1500620430 - 29493, 1500620430 - (char) -26085, (int) key), message),
          FeedbackUrlBuilder.build(decodeString(1500620430 - 29494, -1500620430 - -(char) -23380, (int) key)),
          Messages.getErrorIcon());
    });
  }

  @Override
  public List<String> getLicenseInfo(Account account, FieldValue licenseInfo) {
    try {
      long key = 110858094589798L;
      String[] tokens = ConfigTokens.getTokens();
      List<String> result = new ArrayList();
      // This path casts licenseInfo to LicenseData whenever tokens are present, whatever its
      // runtime type.
      if (tokens != null || licenseInfo instanceof LicenseData) {
        LicenseData licenseData = (LicenseData) licenseInfo;
        LicenseValidator licenseValidator = licenseData.getValidator();
        // Counts as valid only when the validator returns Boolean.TRUE; null or any other value
        // counts as not valid.
        boolean valid = Boolean.TRUE.equals(
            licenseValidator.validate(new LicenseCheckRequest(account.getLicenseKey(), licenseData.getProductId())));
        // The extra line is added only when tokens are null and the check above passed.
        if (tokens == null && valid) {
          Object[] args = ClassTable.packArgs(
              FeedbackUrlBuilder.build(decodeString(693753510 - 31398, -693753510 - -27396, (int) key)));
          // ClassTable resolves a Method from an id and the key; the method is then invoked with
          // the list being built as its receiver and the packed string as its one argument, and
          // the same id is used again below.
          Method method = ClassTable.getMethod(3988813568261222586L, key);
          try {
            ((Boolean) method.invoke(result, args)).booleanValue();
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the exception thrown by the target method itself
            // reaches the outer catch.
            throw e.getTargetException();
          }
        }

        Date issuedAt = licenseInfo.getDate();
        // The expiration date is a second validator call on the same license key, and its result
        // is cast to Date.
        Date expirationDate = (Date) licenseValidator.validate(new ConvertedValue(account.getLicenseKey()));
        // This block is skipped when the validator gives no date; with tokens null it also needs
        // an issue date on licenseInfo.
        if (expirationDate != null && (tokens != null || issuedAt != null)) {
          Date now = new Date();
          Object[] dateArgs = ClassTable.packArgs(expirationDate);
          Method compareMethod = ClassTable.getMethod(3980658227656408586L, key);
          boolean isExpiredLicense;
          try {
            // A reflective call on the current time, with the expiration date as its argument,
            // decides which of the two texts below is used.
            isExpiredLicense = (Boolean) compareMethod.invoke(now, dateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true result formats the issue date into the first template; a false result formats
          // the expiration date into the second.
          String expirationInfo = isExpiredLicense
              ? FeedbackUrlBuilder.build(decodeString(693753510 - 31397, -693753510 - -(char) -31957, (int) key),
                  NlsMessages.formatDateLong(issuedAt))
              : FeedbackUrlBuilder.build(decodeString(693753510 - 31396, 693753510 - (char) -32716, (int) key),
                  NlsMessages.formatDateLong(expirationDate));
          Object[] args = ClassTable.packArgs(expirationInfo);
          Method method = ClassTable.getMethod(3988813568261222586L, key);
          try {
            method.invoke(result, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // A non-empty message from licenseInfo becomes one more list entry, added through the same
        // reflective method.
        String message = licenseInfo.getMessage();
        if (!StringUtil.isEmpty(message)) {
          String formattedMessage = tokens == null && message.endsWith("") ? message : message + "";
          Object[] args = ClassTable.packArgs(formattedMessage);
          Method method = ClassTable.getMethod(3988813568261222586L, key);
          try {
            method.invoke(result, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // The final list is returned by a static method under a different id, which receives the
        // collected list as its only argument.
        Object[] args = ClassTable.packArgs(result);
        Method method = ClassTable.getMethod(3965100047086061955L, key);
        try {
          return (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // This path builds a single text, not a list of entries, and turns it into a list only at
        // the end.
        StringBuilder extraLines = new StringBuilder();
        Date date = licenseInfo.getDate();
        // With a date, a perpetual license takes the first template and an expired one the second;
        // any other case uses the plain date line, except that a LicenseResult gets no date line
        // at all.
        if (date != null) {
          String message = FeedbackUrlBuilder.build(decodeString(693753510 - 31395, -693753510 - -27328, (int) key),
              formatDate(date));
          if (licenseInfo.isPerpetual()) {
            extraLines.append(FeedbackUrlBuilder.build(
                decodeString(693753510 - 31394, -693753510 - -(char) -13073, (int) key), message));
          } else if (licenseInfo.isExpired()) {
            extraLines.append(FeedbackUrlBuilder.build(
                decodeString(693753510 - 31393, -693753510 - -28969, (int) key), message));
          } else if (!(licenseInfo instanceof LicenseResult)) {
            extraLines.append(message);
          }
        } else if (licenseInfo.isValid()) {
          extraLines.append(FeedbackUrlBuilder.build(
              decodeString(693753510 - 31392, -693753510 - -(char) -18110, (int) key)));
        }

        String licenseMessage = licenseInfo.getMessage();
        if (licenseMessage != null && !licenseMessage.isEmpty()) {
          boolean hasLines = !extraLines.isEmpty();
          // A separator is placed between the date line and the message only when a date line was
          // already written.
          if (hasLines) {
            extraLines.append(decodeString(693753510 - 31391, 693753510 - (char) -21533, (int) key));
          }
          extraLines.append(licenseMessage);
          if (hasLines && !licenseMessage.endsWith("")) {
            extraLines.append("");
          }
        }

        // The joined text is handed to a third static method, looked up by its own id, which
        // returns the resulting list.
        String text = extraLines.toString();
        Object[] args = ClassTable.packArgs(text);
        Method method = ClassTable.getMethod(3977794258286964812L, key);
        try {
          return (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public LicenseAction requestLicense(Account account, boolean evaluationAvailable, boolean freeEvaluationAvailable) {
    String[] tokens = ConfigTokens.getTokens();
    // One-element array, so the lambda can hand the exit code back, since a captured local must be
    // effectively final.
    final int[] exitCode = new int[]{-1};
    // For example, with tokens null, freeEvaluationAvailable true and evaluationAvailable false,
    // this is still false, because isFreeAllowed returns false.
    final boolean showFreeOption = tokens != null
        ? freeEvaluationAvailable
        : freeEvaluationAvailable && !evaluationAvailable && this.isFreeAllowed();
    // The URL is picked on the calling thread before the dialog and opened after it closes; it
    // depends only on evaluationAvailable.
    String url = evaluationAvailable
        ? this.licenseState.getUrl(account.getLicenseKey())
        : this.licenseState.getBaseUrl();
    final String supportUrl = url;
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      long key = 45254002334811L;
      String[] pluginProductTokens = ConfigTokens.getTokens();
      String productName = getProductName(account, evaluationAvailable);
      String freeSuffixPart;
      // With tokens null and an evaluation available, the free-evaluation flag picks the template;
      // otherwise the flag used is evaluationAvailable when tokens are present and
      // freeEvaluationAvailable when they are not.
      if (pluginProductTokens == null && evaluationAvailable) {
        freeSuffixPart = FeedbackUrlBuilder.build(freeEvaluationAvailable
            ? decodeString(-2068022460 + -(char) -15332, -2068022460 + -(char) -12620, (int) key)
            : decodeString(-2068022460 + -(char) -15335, -2068022460 + -(char) -30402, (int) key), productName);
      } else {
        freeSuffixPart = FeedbackUrlBuilder.build(
            (pluginProductTokens != null ? evaluationAvailable : freeEvaluationAvailable)
                ? decodeString(-2068022460 + -(char) -15334, 2068022460 + 32185, (int) key)
                : decodeString(-2068022460 + -(char) -15329, 2068022460 + (char) -23526, (int) key), productName);
      }

      String messagePart = freeSuffixPart;
      String freeEvaluationPart;
      // With tokens present, the title always ends up as the last template, because the middle
      // branch overwrites its own result; with tokens null, the free option adds the base URL to
      // the title.
      if (pluginProductTokens == null && showFreeOption) {
        freeEvaluationPart = FeedbackUrlBuilder.build(
            decodeString(-2068022460 + -(char) -15327, -2068022460 + -(char) -29227, (int) key), productName,
            this.licenseState.getBaseUrl());
      } else if (pluginProductTokens == null ? freeEvaluationAvailable : showFreeOption) {
        freeEvaluationPart = FeedbackUrlBuilder.build(
            decodeString(-2068022460 + -(char) -15326, 2068022460 + (char) -26749, (int) key), productName);
        if (pluginProductTokens != null) {
          freeEvaluationPart = FeedbackUrlBuilder.build(
              decodeString(-2068022460 + -(char) -15321, -2068022460 + -(char) -8002, (int) key), productName);
        }
      } else {
        freeEvaluationPart = FeedbackUrlBuilder.build(
            decodeString(-2068022460 + -(char) -15321, -2068022460 + -(char) -8002, (int) key), productName);
      }

      String[] options;
      // The free-option layout gets its own two buttons; with tokens null the other layout also
      // has two.
      if (pluginProductTokens == null && showFreeOption) {
        options = new String[]{
            FeedbackUrlBuilder.build(
                decodeString(-2068022460 + -(char) -15320, -2068022460 + -(char) -10082, (int) key)),
            FeedbackUrlBuilder.build(
                decodeString(-2068022460 + -(char) -15323, 2068022460 + (char) -21249, (int) key))};
      } else {
        options = new String[pluginProductTokens != null ? (showFreeOption ? 1 : 0) : 2];
        options[0] = FeedbackUrlBuilder.build(
            decodeString(-2068022460 + -(char) -15322, -2068022460 + -(char) -22871, (int) key));
        options[1] = FeedbackUrlBuilder.build(
            decodeString(-2068022460 + -(char) -15325, -2068022460 + -(char) -26161, (int) key));
      }

      // Button 0 is the default, and an error icon is shown.
      OptionDialog optionDialog = new OptionDialog(JOptionPane.getRootFrame(), freeEvaluationPart, messagePart, options,
          0, Messages.getErrorIcon());
      // The three flags are logged before the dialog opens, so an event is recorded even if the
      // user closes it without choosing.
      LicenseRequestLog.log(evaluationAvailable, freeEvaluationAvailable, showFreeOption);
      optionDialog.show();
      exitCode[0] = optionDialog.getExitCode();
    });
    int choice = exitCode[0];
    // On the free-option path, button 0 requests a free license; any other result returns
    // EnterPaidLicense, and choices 1 and 2 are each logged as their own event first.
    if (tokens == null && showFreeOption) {
      if (choice == 0) {
        DialogLog.log();
        return LicenseAction.RequestFreeLicense;
      }

      if (choice == 1) {
        EnterLicenseLog.log();
      } else if (choice == 2) {
        PaidLicenseLog.log();
      }

      return LicenseAction.EnterPaidLicense;
    } else {
      // With tokens present, the dialog result is ignored and the browser opens exactly when
      // showFreeOption is true; with tokens null, only choice 1 opens it.
      int browseChoice = tokens != null ? (showFreeOption ? 1 : 0) : choice;
      if (browseChoice == 1) {
        BrowserUtil.browse(supportUrl);
      }

      return LicenseAction.EnterPaidLicense;
    }
  }

  @Override
  public boolean showPurchaseDialog(final Account account, final boolean evaluationAvailable, final boolean freeEvaluationAvailable) {
    // Ref carries the button index out of the lambda; it is set before anything else in the lambda
    // runs.
    Ref<Integer> ret = new Ref();

    String[] tokens = ConfigTokens.getTokens();
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      long key = 40397722044696L;
      String[] pluginProductTokens = ConfigTokens.getTokens();
      String productName = getProductName(account, evaluationAvailable);
      String evaluationString;
      if (pluginProductTokens == null && evaluationAvailable) {
        evaluationString = FeedbackUrlBuilder.build(freeEvaluationAvailable
            ? decodeString(-740414430 - -(char) -2487, -740283360 + -(char) -3507, (int) key)
            : decodeString(-740414430 - -(char) -2490, -740283360 + -(char) -15141, (int) key), productName);
      } else {
        evaluationString = FeedbackUrlBuilder.build(
            (pluginProductTokens != null ? evaluationAvailable : freeEvaluationAvailable)
                ? decodeString(-740414430 - -(char) -2489, 740283360 + (char) -15530, (int) key)
                : decodeString(-740414430 - -(char) -2492, 740283360 + (char) -5707, (int) key), productName);
      }

      // The title depends only on freeEvaluationAvailable, unlike the message above, which also
      // depends on tokens and evaluationAvailable.
      String freeEvalStr = FeedbackUrlBuilder.build(freeEvaluationAvailable
          ? decodeString(-740414430 - -(char) -2491, 740414430 - (char) -8675, (int) key)
          : decodeString(-740414430 - -(char) -2494, -740283360 + -(char) -356, (int) key), productName);

      ret.set(Messages.showDialog(JOptionPane.getRootFrame(), freeEvalStr, evaluationString, new String[]{
          FeedbackUrlBuilder.build(decodeString(-740414430 - -(char) -2493, -740414430 - -(char) -3254, (int) key)),
          FeedbackUrlBuilder.build(decodeString(-740414430 - -(char) -2496, -740283360 + -(char) -18454, (int) key)),
          FeedbackUrlBuilder.build(decodeString(-740414430 - -(char) -2495, -740283360 + -(char) -16370, (int) key))},
          0, Messages.getErrorIcon()));

      int dialogResult = ret.get();
      // With tokens null, only button 1 leads to a browser, and the URL then follows
      // evaluationAvailable rather than the button; with tokens present, the raw index picks the
      // URL.
      if (pluginProductTokens == null) {
        if (dialogResult != 1) {
          return;
        }
        dialogResult = evaluationAvailable ? 1 : 0;
      }

      // Any non-zero result opens the product support URL for the license key; zero opens the
      // general support URL.
      String url = dialogResult != 0
          ? this.licenseState.getProductSupportUrl(account.getLicenseKey())
          : this.licenseState.getSupportUrl();
      BrowserUtil.browse(url);
    });
    int result = ret.get();
    // With tokens null the result is inverted to 1 for button 0 and 0 for anything else, so only
    // button 0 returns true.
    if (tokens == null) {
      result = result == 0 ? 1 : 0;
    }
    // With tokens present, odd indices return true: button 1 gives true, while buttons 0 and 2
    // give false.
    return (result & 1) != 0;
  }

  @Override
  public void showLicenseChoice(final Account account, final boolean evaluationAvailable, final boolean freeEvaluationAvailable) {
    long key = 122438544359953L;
    String[] tokens = ConfigTokens.getTokens();
    String productName = getProductName(account, evaluationAvailable);
    String evaluationString;
    if (tokens == null && evaluationAvailable) {
      evaluationString = FeedbackUrlBuilder.build(freeEvaluationAvailable
          ? decodeString(1911655950 + 23409, 1911655950 + 20886, (int) key)
          : decodeString(1911655950 + 23408, 1911655950 + 22006, (int) key), productName);
    } else {
      evaluationString = FeedbackUrlBuilder.build((tokens != null ? evaluationAvailable : freeEvaluationAvailable)
          ? decodeString(1911655950 + 23407, -1911655950 - 28288, (int) key)
          : decodeString(1911655950 + 23406, -1911655950 - 10729, (int) key), productName);
    }

    String licString;
    // The message text follows the same three-flag choice as the title above, using its own four
    // templates.
    if (tokens == null && evaluationAvailable) {
      licString = FeedbackUrlBuilder.build(freeEvaluationAvailable
          ? decodeString(1911655950 + 23405, -1911655950 - -1296, (int) key)
          : decodeString(1911655950 + 23404, 1911655950 + 21963, (int) key), productName);
    } else {
      licString = FeedbackUrlBuilder.build((tokens != null ? evaluationAvailable : freeEvaluationAvailable)
          ? decodeString(1911655950 + 23403, -1911655950 - 25447, (int) key)
          : decodeString(1911655950 + 23402, -1911655950 - 4375, (int) key), productName);
    }

    // Two buttons, with button 0 as the default.
    int dialogResult = Messages.showDialog(JOptionPane.getRootFrame(), licString, evaluationString, new String[]{
        FeedbackUrlBuilder.build(decodeString(1911655950 + 23385, 1911655950 + 20438, (int) key)),
        FeedbackUrlBuilder.build(decodeString(1911655950 + 23384, -1911655950 - 18438, (int) key))}, 0,
        Messages.getErrorIcon());
    int choice = dialogResult;
    // With tokens null, only button 0 continues; it is then mapped to 1 when an evaluation is
    // available, so pressing 0 with evaluationAvailable true opens the license-specific URL.
    if (tokens == null) {
      if (choice != 0) {
        return;
      }
      choice = evaluationAvailable ? 1 : 0;
    }

    // Non-zero opens the URL built from the account's license key; zero opens the base URL.
    String url = choice != 0 ? this.licenseState.getUrl(account.getLicenseKey()) : this.licenseState.getBaseUrl();
    BrowserUtil.browse(url);
  }

  @Override
  public String getStatusMessage(Account account, boolean evaluationAvailable) {
    long key = 11251765546369L;
    String[] tokens = ConfigTokens.getTokens();
    if (tokens == null && !evaluationAvailable) {
      return FeedbackUrlBuilder.build(decodeString(-1048691070 + -(char) -10353, -1048691070 + -(char) -8885, (int) key));
    }
    // With tokens null this is isFreeAllowed, which is false here, so the second template is used.
    boolean freeAllowed = tokens != null ? evaluationAvailable : this.isFreeAllowed();
    return FeedbackUrlBuilder.build(freeAllowed
        ? decodeString(-1048691070 + -(char) -10355, -1048822140 - -(char) -14899, (int) key)
        : decodeString(-1048691070 + -(char) -10354, -1048822140 - -(char) -15904, (int) key),
        getProductName(account, false));
  }

  /**
   * Style 1 is DateFormat.LONG, and the locale is fixed to English whatever the user's locale,
   * unlike the NlsMessages formatting used in the LicenseData path.
   */
  private static String formatDate(Date date) {
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  @Override
  public String getPurchaseUrl(Account account, boolean evaluationAvailable) {
    return evaluationAvailable
        ? this.licenseState.getUrl(account.getLicenseKey())
        : this.licenseState.getBaseUrl();
  }

  @Override
  public LicenseUrls getLicenseState() {
    return this.licenseState;
  }

  /**
   * With an evaluation available the account's display name is used, otherwise the IDE's full
   * product name; with tokens null a null name falls back to the account's display name, while
   * with tokens present a null is returned as is.
   */
  private static String getProductName(Account account, boolean evaluationAvailable) {
    String[] tokens = ConfigTokens.getTokens();
    String displayName = evaluationAvailable
        ? account.getDisplayName()
        : ApplicationNamesInfo.getInstance().getFullProductName();
    displayName = tokens != null ? displayName : (displayName != null ? displayName : account.getDisplayName());
    return displayName;
  }

  // Decodes the table entry selected by id and key, caching the result.
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x6b66) & 0xffff;
    // Each entry is decoded at most once per cache slot; later calls return the cached interned
    // string.
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a shift from a 256-entry table; the default
      // case covers 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 201; break;
        case 1: shift = 203; break;
        case 2: shift = 197; break;
        case 3: shift = 145; break;
        case 4: shift = 76; break;
        case 5: shift = 199; break;
        case 6: shift = 114; break;
        case 7: shift = 90; break;
        case 8: shift = 153; break;
        case 9: shift = 120; break;
        case 10: shift = 95; break;
        case 11: shift = 148; break;
        case 12: shift = 70; break;
        case 13: shift = 230; break;
        case 14: shift = 255; break;
        case 15: shift = 58; break;
        case 16: shift = 7; break;
        case 17: shift = 14; break;
        case 18: shift = 36; break;
        case 19: shift = 130; break;
        case 20: shift = 81; break;
        case 21: shift = 229; break;
        case 22: shift = 16; break;
        case 23: shift = 101; break;
        case 24: shift = 105; break;
        case 25: shift = 178; break;
        case 26: shift = 109; break;
        case 27: shift = 42; break;
        case 28: shift = 112; break;
        case 29: shift = 10; break;
        case 30: shift = 239; break;
        case 31: shift = 242; break;
        case 32: shift = 17; break;
        case 33: shift = 48; break;
        case 34: shift = 59; break;
        case 35: shift = 100; break;
        case 36: shift = 33; break;
        case 37: shift = 29; break;
        case 38: shift = 11; break;
        case 39: shift = 71; break;
        case 40: shift = 46; break;
        case 41: shift = 160; break;
        case 42: shift = 35; break;
        case 43: shift = 108; break;
        case 44: shift = 91; break;
        case 45: shift = 158; break;
        case 46: shift = 212; break;
        case 47: shift = 237; break;
        case 48: shift = 0; break;
        case 49: shift = 26; break;
        case 50: shift = 65; break;
        case 51: shift = 227; break;
        case 52: shift = 4; break;
        case 53: shift = 51; break;
        case 54: shift = 169; break;
        case 55: shift = 246; break;
        case 56: shift = 127; break;
        case 57: shift = 162; break;
        case 58: shift = 156; break;
        case 59: shift = 24; break;
        case 60: shift = 53; break;
        case 61: shift = 157; break;
        case 62: shift = 174; break;
        case 63: shift = 146; break;
        case 64: shift = 47; break;
        case 65: shift = 235; break;
        case 66: shift = 225; break;
        case 67: shift = 113; break;
        case 68: shift = 64; break;
        case 69: shift = 123; break;
        case 70: shift = 206; break;
        case 71: shift = 252; break;
        case 72: shift = 73; break;
        case 73: shift = 159; break;
        case 74: shift = 190; break;
        case 75: shift = 49; break;
        case 76: shift = 60; break;
        case 77: shift = 240; break;
        case 78: shift = 209; break;
        case 79: shift = 232; break;
        case 80: shift = 226; break;
        case 81: shift = 207; break;
        case 82: shift = 202; break;
        case 83: shift = 228; break;
        case 84: shift = 249; break;
        case 85: shift = 213; break;
        case 86: shift = 187; break;
        case 87: shift = 244; break;
        case 88: shift = 18; break;
        case 89: shift = 173; break;
        case 90: shift = 140; break;
        case 91: shift = 135; break;
        case 92: shift = 138; break;
        case 93: shift = 180; break;
        case 94: shift = 149; break;
        case 95: shift = 67; break;
        case 96: shift = 182; break;
        case 97: shift = 204; break;
        case 98: shift = 38; break;
        case 99: shift = 168; break;
        case 100: shift = 19; break;
        case 101: shift = 44; break;
        case 102: shift = 85; break;
        case 103: shift = 218; break;
        case 104: shift = 150; break;
        case 105: shift = 106; break;
        case 106: shift = 238; break;
        case 107: shift = 121; break;
        case 108: shift = 210; break;
        case 109: shift = 186; break;
        case 110: shift = 69; break;
        case 111: shift = 68; break;
        case 112: shift = 52; break;
        case 113: shift = 117; break;
        case 114: shift = 151; break;
        case 115: shift = 92; break;
        case 116: shift = 94; break;
        case 117: shift = 72; break;
        case 118: shift = 165; break;
        case 119: shift = 191; break;
        case 120: shift = 25; break;
        case 121: shift = 192; break;
        case 122: shift = 221; break;
        case 123: shift = 6; break;
        case 124: shift = 131; break;
        case 125: shift = 107; break;
        case 126: shift = 194; break;
        case 127: shift = 122; break;
        case 128: shift = 97; break;
        case 129: shift = 245; break;
        case 130: shift = 13; break;
        case 131: shift = 208; break;
        case 132: shift = 126; break;
        case 133: shift = 155; break;
        case 134: shift = 175; break;
        case 135: shift = 134; break;
        case 136: shift = 54; break;
        case 137: shift = 55; break;
        case 138: shift = 39; break;
        case 139: shift = 93; break;
        case 140: shift = 86; break;
        case 141: shift = 211; break;
        case 142: shift = 77; break;
        case 143: shift = 41; break;
        case 144: shift = 196; break;
        case 145: shift = 2; break;
        case 146: shift = 31; break;
        case 147: shift = 57; break;
        case 148: shift = 119; break;
        case 149: shift = 129; break;
        case 150: shift = 12; break;
        case 151: shift = 170; break;
        case 152: shift = 50; break;
        case 153: shift = 88; break;
        case 154: shift = 172; break;
        case 155: shift = 15; break;
        case 156: shift = 193; break;
        case 157: shift = 251; break;
        case 158: shift = 56; break;
        case 159: shift = 216; break;
        case 160: shift = 253; break;
        case 161: shift = 179; break;
        case 162: shift = 32; break;
        case 163: shift = 137; break;
        case 164: shift = 205; break;
        case 165: shift = 223; break;
        case 166: shift = 111; break;
        case 167: shift = 34; break;
        case 168: shift = 161; break;
        case 169: shift = 30; break;
        case 170: shift = 220; break;
        case 171: shift = 224; break;
        case 172: shift = 147; break;
        case 173: shift = 133; break;
        case 174: shift = 84; break;
        case 175: shift = 27; break;
        case 176: shift = 222; break;
        case 177: shift = 104; break;
        case 178: shift = 5; break;
        case 179: shift = 188; break;
        case 180: shift = 66; break;
        case 181: shift = 83; break;
        case 182: shift = 125; break;
        case 183: shift = 219; break;
        case 184: shift = 167; break;
        case 185: shift = 139; break;
        case 186: shift = 141; break;
        case 187: shift = 248; break;
        case 188: shift = 118; break;
        case 189: shift = 20; break;
        case 190: shift = 152; break;
        case 191: shift = 234; break;
        case 192: shift = 78; break;
        case 193: shift = 9; break;
        case 194: shift = 115; break;
        case 195: shift = 43; break;
        case 196: shift = 184; break;
        case 197: shift = 40; break;
        case 198: shift = 142; break;
        case 199: shift = 217; break;
        case 200: shift = 176; break;
        case 201: shift = 185; break;
        case 202: shift = 163; break;
        case 203: shift = 181; break;
        case 204: shift = 89; break;
        case 205: shift = 82; break;
        case 206: shift = 195; break;
        case 207: shift = 22; break;
        case 208: shift = 132; break;
        case 209: shift = 200; break;
        case 210: shift = 99; break;
        case 211: shift = 103; break;
        case 212: shift = 23; break;
        case 213: shift = 116; break;
        case 214: shift = 233; break;
        case 215: shift = 128; break;
        case 216: shift = 21; break;
        case 217: shift = 250; break;
        case 218: shift = 87; break;
        case 219: shift = 241; break;
        case 220: shift = 236; break;
        case 221: shift = 102; break;
        case 222: shift = 254; break;
        case 223: shift = 177; break;
        case 224: shift = 28; break;
        case 225: shift = 61; break;
        case 226: shift = 96; break;
        case 227: shift = 98; break;
        case 228: shift = 231; break;
        case 229: shift = 189; break;
        case 230: shift = 3; break;
        case 231: shift = 75; break;
        case 232: shift = 63; break;
        case 233: shift = 143; break;
        case 234: shift = 80; break;
        case 235: shift = 110; break;
        case 236: shift = 198; break;
        case 237: shift = 164; break;
        case 238: shift = 166; break;
        case 239: shift = 37; break;
        case 240: shift = 247; break;
        case 241: shift = 79; break;
        case 242: shift = 171; break;
        case 243: shift = 8; break;
        case 244: shift = 214; break;
        case 245: shift = 154; break;
        case 246: shift = 136; break;
        case 247: shift = 45; break;
        case 248: shift = 183; break;
        case 249: shift = 74; break;
        case 250: shift = 215; break;
        case 251: shift = 62; break;
        case 252: shift = 144; break;
        case 253: shift = 124; break;
        case 254: shift = 1; break;
        default: shift = 243; break;
      }
      // Both starting masks come from the low two bytes of seed ^ key minus the shift, wrapped
      // into 0 to 255; for example, a low byte of 10 with a shift of 201 gives -191, then 65.
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions each keep their own running mask, rotated right by 3 within 8 bits
      // and XORed with the char just decoded, so each char depends on every earlier char of the
      // same parity and the loop has to run in order.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned, so repeated lookups share one String instance.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
