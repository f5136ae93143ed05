/*
 * Runs the license and login flow for an IntelliJ platform plugin: it opens a modal login dialog,
 * may first show an activation dialog or a trial notice, works out a license type, and records
 * settings, account and license data with Statistics. The static helpers take keys either as one
 * long or split into short, int and int parts that are put back into a long, and each step gets
 * its own subkey by XOR with a constant. Many steps go through methods looked up by numeric id in
 * ClassTable and called by reflection; an InvocationTargetException is unwrapped so callers see
 * the callee's own exception. Dialog titles and labels come from a 12-entry encoded table that the
 * static initializer unpacks and decryptString decodes on first use and caches. Most branches
 * depend on whether ConfigTokens.getTokens() returns null.
 */
package com.obreto.text;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.ClassTable;
import com.lanberio.events.LicenseType;
import com.lanberio.events.Statistics;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter that drives the license dialogs through showDialog; the other static members build the
 * dialogs, compute labels and the license type, and report statistics, and they share only the two
 * string tables below.
 */
@Deprecated(forRemoval = true, since = "2024.3")
public class LicenseDialogPresenter implements DialogPresenter {

  /**
   * Packed entries filled once by the static initializer; decryptString reads one entry by index
   * and decodes it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; a slot stays null until decryptString first decodes
   * that index, and later calls return the cached string.
   */
  private static final String[] decodedStrings;

  /**
   * Opens the login dialog in every branch that does not return early; the branches decide whether
   * an activation dialog, a chain of reflective calls or a trial notice comes first.
   */
  @Override
  public void showDialog(long key, Context context) {
    // Every checked exception, including the unwrapped target of a reflective call, reaches the
    // catch below and is rethrown unchanged.
    try {
      // Each subkey is the caller's key XORed with its own constant, so one key passed in gives
      // six different values for the calls below, and each value goes to only one call.
      long mainDialogKey = key ^ 0x4c7fb2cdddfbL;
      long flagKey = key ^ 0x2f424d037fccL;
      long loginKey = key ^ 0x5d4f7b27ad82L;
      long noticeKey = key ^ 0x538b2a59c069L;
      long trialCheckKey = key ^ 0x7dc321e8bc89L;
      long trialDialogKey = key ^ 0x4dccee1f3020L;

      // A null result from getTokens selects the fuller branches throughout this class, so it is
      // read once here and tested several times.
      String[] tokens = ConfigTokens.getTokens();
      AppServices servicesHolder = AppServices.getInstance();
      // The key is split into its top 16 bits, its middle 32 bits and its low 16 bits; for
      // 0x0001000000020003 the parts are 1, 2 and 3, and createMainDialog puts them back into the
      // same long.
      LoginContext loginContext = createMainDialog((short) (mainDialogKey >>> 48), (int) (mainDialogKey << 16 >>> 32), context, (int) (mainDialogKey << 48 >>> 48));
      // With tokens null, a set flag skips every other dialog and goes straight to login;
      // otherwise consent decides whether the activation branch runs.
      boolean isFlagSet = servicesHolder.isFlagSet(flagKey);
      if (tokens == null) {
        if (isFlagSet) {
          loginContext.login(loginKey);
          return;
        }
        // Only reached when the flag is clear, so consent alone can open the activation dialog in
        // this case.
        isFlagSet = ConsentProvider.isConsentGiven();
      }
      if (isFlagSet) {
        // Built through createFrame, which makes the dialog modal, non-resizable and at least 670
        // pixels wide before init is called here.
        ActivationDialog activationDialog = createFrame(context);
        activationDialog.init();
        // The exit code starts as 1 when shouldShowNotice reports true and as 0 otherwise.
        int exitCode = shouldShowNotice(noticeKey, context) ? 1 : 0;
        // With tokens null, a true notice check ends the flow here with no login, and only
        // otherwise is the dialog's real exit code used.
        if (tokens == null) {
          if (exitCode != 0) {
            return;
          }
          exitCode = activationDialog.getExitCode();
        }
        // The value 3 can only come from getExitCode, because the code set on the line above is 0
        // or 1; returning here ends the flow with no login.
        if (exitCode == 3) {
          return;
        }
        ActivationSession session = activationDialog.getSession();
        // Only the tokens-null path runs the session chain; with tokens present the flow falls
        // through to the trial-notice step below.
        if (tokens == null) {
          if (session != null) {
            // the account is passed through methods that are resolved by id at runtime
            Object[] accountArgs = ClassTable.packArgs(context.getAccount());
            // The method id and the caller's key together select the method; it is invoked
            // statically, with a null receiver, on the packed account.
            Method wrapMethod = ClassTable.getMethod(-1703386475736832176L, key);
            Object wrappedAccount;
            try {
              wrappedAccount = wrapMethod.invoke(null, accountArgs);
            } catch (InvocationTargetException e) {
              // Unwrapping makes the callee's own exception reach the outer catch, not the
              // reflection wrapper.
              throw e.getTargetException();
            }
            // The login function gets its own key, formed by XOR of two constants, separate from
            // loginKey.
            Object[] loginArgs = ClassTable.packArgs((Function<Account, ConfigTokens>) it ->
              loginContext.login(it, 0x6CB4A0BEE363L ^ 0x1343C3F72E40L));
            // The resolved method runs on the wrapped account with the login function, so its
            // result depends on the account value produced by the step above.
            Method mapMethod = ClassTable.getMethod(-1703342158868753335L, key);
            Object mapped;
            try {
              mapped = mapMethod.invoke(wrappedAccount, loginArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The session is captured from the enclosing scope and handed to register on whatever
            // configuration the previous step produced.
            Object[] registerArgs = ClassTable.packArgs((Consumer<ConfigTokens>) config ->
              config.register(0x10949E3F8BABL ^ 0x791EA43085E0L, session));
            Method consumeMethod = ClassTable.getMethod(-1703236663971729143L, key);
            try {
              consumeMethod.invoke(mapped, registerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Runs whether or not a session existed, so the login dialog follows the activation
          // dialog in both cases.
          loginContext.login(loginKey);
          return;
        }
      }
      Account account = context.getAccount();
      // The same license check as in the activation branch, run again here for the notice
      // decision.
      boolean showNotice = shouldShowNotice(noticeKey, context);
      if (tokens == null) {
        // With tokens null, the notice shows only when shouldShowNotice is false and
        // TrialNoticeDialog.shouldShow agrees; otherwise the check's result is used directly.
        showNotice = !showNotice && TrialNoticeDialog.shouldShow(account, trialCheckKey);
      }
      if (showNotice) {
        // The notice gets its own subkey and the account name from the context, and is shown
        // before the login dialog.
        new TrialNoticeDialog(trialDialogKey, context.getAccountName(account)).show();
      }
      // Last step of the path that did not return earlier, so the login dialog opens after any
      // trial notice.
      loginContext.login(loginKey);
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw only tells the compiler that this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a boolean from the account by a chain of reflective calls: wrap the account, look up its
   * license info, then its field value, then an active flag, and finally pass a false default to
   * the last method.
   */
  private static boolean shouldShowNotice(long key, Context context) {
    try {
      // the account is passed through methods that are resolved by id at runtime
      Object[] accountArgs = ClassTable.packArgs(context.getAccount());
      // Called with a null receiver, like the wrap steps in the other methods, so it is looked up
      // as a static method.
      Method wrapMethod = ClassTable.getMethod(2897231338523961145L, key);
      Object account;
      try {
        account = wrapMethod.invoke(null, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each later step is invoked on the previous step's result, with a one-argument function
      // that moves the value one level further.
      Object[] licenseInfoArgs = ClassTable.packArgs((Function<Account, LicenseInfo>) context::getLicenseInfo);
      Method licenseInfoMethod = ClassTable.getMethod(2897451595303719968L, key);
      Object licenseInfo;
      try {
        licenseInfo = licenseInfoMethod.invoke(account, licenseInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fieldValueArgs = ClassTable.packArgs((Function<LicenseInfo, FieldValue>) LicenseInfo::getFieldValue);
      // The same method id and key as the license-info step, so one resolved method serves all
      // three mapping steps.
      Method fieldValueMethod = ClassTable.getMethod(2897451595303719968L, key);
      Object fieldValue;
      try {
        fieldValue = fieldValueMethod.invoke(licenseInfo, fieldValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With tokens null the active flag is inverted, so that branch sees the opposite of
      // isActive.
      Object[] activeValueArgs = ClassTable.packArgs((Function<FieldValue, Boolean>) it -> {
        String[] tokens = ConfigTokens.getTokens();
        boolean active = it.isActive();
        if (tokens == null) {
          active = !active;
        }
        return active;
      });
      Method activeValueMethod = ClassTable.getMethod(2897451595303719968L, key);
      Object activeValue;
      try {
        activeValue = activeValueMethod.invoke(fieldValue, activeValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The false passed here is the default given to the last method, together with the value
      // from the mapping chain.
      Object[] defaultArgs = ClassTable.packArgs(Boolean.valueOf(false));
      Method resultMethod = ClassTable.getMethod(2882627444160856490L, key);
      Object result;
      try {
        result = resultMethod.invoke(activeValue, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The result is unboxed into the boolean return, so the last method must return a non-null
      // Boolean or this line throws.
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs first so getSize reports the laid-out size, then widens the dialog to at least 670
   * pixels while keeping the packed height.
   */
  private static ActivationDialog createFrame(Context context) {
    ActivationDialog activationDialog = new ActivationDialog(context);
    activationDialog.pack();
    Dimension size = activationDialog.getSize();
    activationDialog.setSize(Math.max(size.width, 670), size.height);
    activationDialog.setModal(true);
    activationDialog.setResizable(false);
    return activationDialog;
  }

  /**
   * Puts the split key back together, builds a modal login dialog keyed by XOR with a constant,
   * sets its title from an entry of the string table, and gives it a floor of 800 by 540 pixels.
   */
  @NotNull
  private static LoginContext createMainDialog(short keyHigh, int keyMid, Context context, int keyLow) {
    // The high part is shifted to bits 48 to 63, the middle part is sign-extended, shifted up and
    // brought back down to bits 16 to 47, and the low part is masked to 16 bits; for parts 1, 2
    // and 3 the result is 0x0001000000020003.
    long key = (long) keyHigh << 48 | (((long) keyMid << 32) >>> 16) | ((long) keyLow << 48) >>> 48;
    LoginContext loginContext = new LoginContext(key ^ 0x3cf0124e24ceL, context);
    loginContext.setModal(true);
    // Only the low 32 bits of the key go to decryptString, where they pick the table slot together
    // with the first argument and take part in the decoding key.
    loginContext.setTitle(FeedbackUrlBuilder.build(decryptString(-1350152070 - -4178, 1350152070 - 10306, (int) key), new Object[0]));
    // Packing before getPreferredSize gives the laid-out size, which the next lines only raise and
    // never shrink.
    loginContext.pack();
    Dimension preferredSize = loginContext.getPreferredSize();
    // The floors pass through JBUI.scale, so the 800 by 540 minimum grows with the display scale.
    preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
    preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
    loginContext.setSize(preferredSize.width, preferredSize.height);
    // Sets the same 800 by 540 floor as the window minimum, so the user cannot shrink the window
    // below it.
    loginContext.getWindow().setMinimumSize(new JBDimension(800, 540));
    return loginContext;
  }

  /**
   * Returns the account name, or the IDE version name when the name step gives nothing; a blank
   * result becomes a fixed table string and a long one is shortened before formatting.
   */
  @Nls
  @NotNull
  static String getVersionLabel(short keyHigh, int keyMid, Context app, int keyLow) {
    try {
      // Same reassembly of the split key as in createMainDialog.
      long key = (((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16)  | ((long) keyLow << 48) >>> 48);
      // the account is passed through methods that are resolved by id at runtime
      Object[] accountArgs = ClassTable.packArgs(app.getAccount());
      Method wrapMethod = ClassTable.getMethod(-7413071263474706925L, key);
      Object account;
      try {
        account = wrapMethod.invoke(null, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps the wrapped account to its name through the context.
      Object[] nameArgs = ClassTable.packArgs((Function<Account, String>) app::getAccountName);
      Method nameMethod = ClassTable.getMethod(-7413027632163248886L, key);
      Object accountName;
      try {
        accountName = nameMethod.invoke(account, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier is passed lazily, so the version name is read only if the resolved method
      // calls it.
      Object[] fallbackArgs = ClassTable.packArgs((Supplier<String>) () -> {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
      });
      Method fallbackMethod = ClassTable.getMethod(-7365127090039122328L, key);
      Object labelValue;
      try {
        labelValue = fallbackMethod.invoke(accountName, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast requires the resolved method to return a String or null.
      String label = (String) labelValue;
      // A null, empty or all-blank label takes this branch, and the table string is built with no
      // arguments.
      if (StringUtil.isEmptyOrSpaces(label)) {
        return FeedbackUrlBuilder.build(decryptString(774099420 + (char) -1383, -774099420 + -(char) -18507, (int) key), new Object[0]);
      }
      // Labels longer than 25 characters keep their first 24 and get a suffix from the table; a
      // 30-character name becomes 24 characters plus the suffix, and a 25-character name is kept
      // whole.
      if (label.length() > 25) {
        label = label.substring(0, 24) + decryptString(774099420 + (char) -1382, 774099420 + (char) -8318, (int) key);
      }
      // The label is passed as the one argument when the table string is formatted.
      return FeedbackUrlBuilder.build(decryptString(774099420 + (char) -1381, 774099420 + (char) -10465, (int) key), label);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a modal two-button message built from four table strings and returns true only when the
   * button clicked is the confirm button.
   */
  private static boolean showProductConfirm(Component component, long key) {
    String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
    String messageText = FeedbackUrlBuilder.build(decryptString(-270004200 - 24390, 270004200 + 9888, (int) key), new Object[0]);
    // Only the title is formatted with an argument, the full product name from
    // ApplicationNamesInfo.
    String title = FeedbackUrlBuilder.build(decryptString(-270004200 - 24389, -270004200 - 29320, (int) key), fullProductName);
    String confirmText = FeedbackUrlBuilder.build(decryptString(-270004200 - 24392, 270004200 + 20649, (int) key), new Object[0]);
    String cancelText = FeedbackUrlBuilder.build(decryptString(-270004200 - 24391, -270004200 - 28623, (int) key), new Object[0]);

    // The cancel text is passed before the confirm text in the buttons call.
    MessageDialogBuilder.Message message = new MessageDialogBuilder.Message(title, messageText);
    message.buttons(cancelText, confirmText);
    // The comparison is by button text, with the confirm text as the receiver so a null result
    // from show gives false.
    return confirmText.equals(message.show(null, component));
  }

  /**
   * Maps the account's license to a LicenseType, checking in this order: no account, then, with
   * tokens null, missing info, trial, missing field value and student, before choosing OpenSource
   * or Pro.
   */
  static LicenseType getLicenseType(Context context) {
    String[] tokens = ConfigTokens.getTokens();
    Account account = context.getAccount();
    // Handled before the tokens check, so a missing account gives None on both branches.
    if (account == null) {
      return LicenseType.None;
    }
    LicenseInfo licenseInfo = context.getLicenseInfo(account);
    // The null checks and the trial check run only when tokens is null.
    if (tokens == null) {
      if (licenseInfo == null) {
        return LicenseType.None;
      }
      if (licenseInfo.isTrial()) {
        return LicenseType.Trial;
      }
    }
    // With tokens present this line is reached with no null check on licenseInfo.
    FieldValue fieldValue = licenseInfo.getFieldValue();
    boolean openSource;
    if (tokens == null) {
      if (fieldValue == null) {
        return LicenseType.None;
      }
      if (fieldValue.isStudent()) {
        return LicenseType.Student;
      }
      openSource = fieldValue.isOpenSource();
    } else {
      openSource = fieldValue.isStudent();
    }
    // For example, with tokens null, a non-trial, non-student license whose field value is open
    // source gives OpenSource, and any other license that reaches this line gives Pro.
    return openSource ? LicenseType.OpenSource : LicenseType.Pro;
  }

  /**
   * Records the settings flag, whether an account exists and a boolean from the context's items,
   * using a subkey derived from the caller's key.
   */
  static void reportUsage(Context context, long key) {
    try {
      // Subkey for the record call, separate from the key that looks up the items method.
      long recordKey = key ^ 0x2E7B959F6CE7L;
      String[] tokens = ConfigTokens.getTokens();
      boolean enabled = context.getSettings().isEnabled();
      boolean hasAccount = context.getAccount() != null;
      Collection<?> items = context.getItems();
      // The resolved method takes no arguments and is invoked on the items collection itself, and
      // its Boolean result is unboxed.
      Object[] noArgs = ClassTable.noArgs();
      Method itemsMethod = ClassTable.getMethod(-1273478580725094892L, key);
      boolean hasItems;
      try {
        hasItems = (Boolean) itemsMethod.invoke(items, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With tokens null the item flag is inverted, the same rule as for the active flag in
      // shouldShowNotice.
      if (tokens == null) {
        hasItems = !hasItems;
      }
      // Argument order follows the overload with the settings flag first and the subkey second.
      Statistics.getInstance().record(
        enabled, recordKey, hasAccount, hasItems
      );
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reassembles the split key, XORs it with a constant and records the settings flag together with
   * the result of getLicenseType.
   */
  static void reportLicenseType(short keyHigh, int keyMid, Context context, int keyLow) {
    // The reassembly matches createMainDialog; the XOR is applied to the whole rebuilt long.
    long key = (((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16) | ((long) keyLow << 48) >>> 48) ^ 0x5b88c1825639L;
    boolean enabled = context.getSettings().isEnabled();
    LicenseType licenseType = getLicenseType(context);
    Statistics.getInstance().record(enabled, licenseType, key);
  }

  // decodes the string table; the encoded data comes in two parts with their own key and first length
  static {
    // The table size must match the entry count of both parts together, and decodedStrings below
    // is sized the same.
    String[] strings = new String[12];
    int index = 0;
    String sourceStr = "";
    int srcLen = "".length();
    // Length of the first entry of the first part; each later length is read from the character
    // after the entry before it.
    char charLen = '\u0015';
    int readPos = -1;
    int key = 68;
    boolean lastPart = false;

    while (true) {
      if (srcLen == 0) break; // the packed data is empty: no entry to unpack
      // readPos starts at -1 and stops on each length character, so this increment moves to the
      // first character of the entry.
      readPos++;
      // Copies one entry of charLen characters; the substring throws if the stored length runs
      // past the end of the part.
      char[] dataArr = sourceStr.substring(readPos, readPos + charLen).toCharArray();
      int procIdx = 0;
      do {
        int keyMask;
        // The mask repeats every seven characters; the character at position 8 uses the case-1
        // mask, because 8 % 7 = 1.
        switch (procIdx % 7) {
          case 0:
            keyMask = 101;
            break;
          case 1:
            keyMask = 73;
            break;
          case 2:
            keyMask = 50;
            break;
          case 3:
            keyMask = 53;
            break;
          case 4:
            keyMask = 122;
            break;
          case 5:
            keyMask = 115;
            break;
          default:
            keyMask = 8;
            break;
        }
        // Each character is XORed with the part's key combined with the position mask, so the same
        // masks serve both parts and only the key differs.
        dataArr[procIdx] = (char) (dataArr[procIdx] ^ (key ^ keyMask));
        procIdx++;
      } while (procIdx < dataArr.length);

      // Entries are stored in read order, so the index of a string is its place across the first
      // part and then the second.
      strings[index++] = new String(dataArr).intern();
      // After the entry, readPos points at the next length character; while it is still inside the
      // part, that character becomes the next length.
      if ((readPos += charLen) < srcLen) {
        charLen = sourceStr.charAt(readPos);
        continue;
      }
      // The second part ends the loop; after the first part, the state is reset below for the
      // second.
      if (lastPart) {
        break;
      }
      // Resets to the second part with its own first length of 19 and key 12, and marks it as the
      // last.
      sourceStr = "";
      srcLen = "".length();
      charLen = '\u0013';
      readPos = -1;
      key = 12;
      lastPart = true;
    }
    // Assigned only after both parts are unpacked, so decryptString sees a complete table.
    encodedStrings = strings;
    // Same size as the packed table, and all slots start null so that decryptString decodes each
    // on first use.
    decodedStrings = new String[12];
  }

  // decodes and caches one entry of the string table
  private static String decryptString(int keyA, int keyB, int keyC) {
    // The slot index comes from keyA, keyC and a constant; keyB is used only in the decoding key.
    int tableIdx = 21820 ^ keyA ^ keyC;
    // Only the low 16 bits count, and they must be below the table length of 12 or the array
    // access throws.
    int idx = tableIdx & 65535;
    // Decoding happens once per slot; later calls return the cached string whatever keyB and keyC
    // are, since the cache is keyed by index alone.
    if (decodedStrings[idx] == null) {
      char[] xorBytes = encodedStrings[idx].toCharArray();
      int starterKey;
      // The low byte of the entry's first character selects a starter value; an empty entry would
      // throw here, since the first character is read without a length check.
      switch (xorBytes[0] & 255) {
        case 0:
          starterKey = 198;
          break;
        case 1:
          starterKey = 92;
          break;
        case 2:
          starterKey = 30;
          break;
        case 3:
          starterKey = 76;
          break;
        case 4:
          starterKey = 156;
          break;
        case 5:
          starterKey = 184;
          break;
        case 6:
          starterKey = 47;
          break;
        case 7:
          starterKey = 66;
          break;
        case 8:
          starterKey = 114;
          break;
        case 9:
          starterKey = 183;
          break;
        case 10:
          starterKey = 110;
          break;
        case 11:
          starterKey = 44;
          break;
        case 12:
          starterKey = 223;
          break;
        case 13:
          starterKey = 140;
          break;
        case 14:
          starterKey = 89;
          break;
        case 15:
          starterKey = 54;
          break;
        case 16:
          starterKey = 59;
          break;
        case 17:
          starterKey = 123;
          break;
        case 18:
          starterKey = 107;
          break;
        case 19:
          starterKey = 243;
          break;
        case 20:
          starterKey = 217;
          break;
        case 21:
          starterKey = 2;
          break;
        case 22:
          starterKey = 49;
          break;
        case 23:
          starterKey = 117;
          break;
        case 24:
          starterKey = 113;
          break;
        case 25:
          starterKey = 111;
          break;
        case 26:
          starterKey = 228;
          break;
        case 27:
          starterKey = 252;
          break;
        case 28:
          starterKey = 237;
          break;
        case 29:
          starterKey = 226;
          break;
        case 30:
          starterKey = 190;
          break;
        case 31:
          starterKey = 197;
          break;
        case 32:
          starterKey = 121;
          break;
        case 33:
          starterKey = 102;
          break;
        case 34:
          starterKey = 206;
          break;
        case 35:
          starterKey = 73;
          break;
        case 36:
          starterKey = 137;
          break;
        case 37:
          starterKey = 118;
          break;
        case 38:
          starterKey = 36;
          break;
        case 39:
          starterKey = 210;
          break;
        case 40:
          starterKey = 16;
          break;
        case 41:
          starterKey = 187;
          break;
        case 42:
          starterKey = 8;
          break;
        case 43:
          starterKey = 129;
          break;
        case 44:
          starterKey = 68;
          break;
        case 45:
          starterKey = 179;
          break;
        case 46:
          starterKey = 57;
          break;
        case 47:
          starterKey = 1;
          break;
        case 48:
          starterKey = 69;
          break;
        case 49:
          starterKey = 24;
          break;
        case 50:
          starterKey = 33;
          break;
        case 51:
          starterKey = 72;
          break;
        case 52:
          starterKey = 162;
          break;
        case 53:
          starterKey = 163;
          break;
        case 54:
          starterKey = 244;
          break;
        case 55:
          starterKey = 41;
          break;
        case 56:
          starterKey = 14;
          break;
        case 57:
          starterKey = 180;
          break;
        case 58:
          starterKey = 56;
          break;
        case 59:
          starterKey = 43;
          break;
        case 60:
          starterKey = 241;
          break;
        case 61:
          starterKey = 98;
          break;
        case 62:
          starterKey = 205;
          break;
        case 63:
          starterKey = 19;
          break;
        case 64:
          starterKey = 130;
          break;
        case 65:
          starterKey = 4;
          break;
        case 66:
          starterKey = 142;
          break;
        case 67:
          starterKey = 125;
          break;
        case 68:
          starterKey = 253;
          break;
        case 69:
          starterKey = 138;
          break;
        case 70:
          starterKey = 182;
          break;
        case 71:
          starterKey = 175;
          break;
        case 72:
          starterKey = 160;
          break;
        case 73:
          starterKey = 109;
          break;
        case 74:
          starterKey = 239;
          break;
        case 75:
          starterKey = 245;
          break;
        case 76:
          starterKey = 133;
          break;
        case 77:
          starterKey = 225;
          break;
        case 78:
          starterKey = 112;
          break;
        case 79:
          starterKey = 234;
          break;
        case 80:
          starterKey = 78;
          break;
        case 81:
          starterKey = 93;
          break;
        case 82:
          starterKey = 104;
          break;
        case 83:
          starterKey = 28;
          break;
        case 84:
          starterKey = 83;
          break;
        case 85:
          starterKey = 53;
          break;
        case 86:
          starterKey = 63;
          break;
        case 87:
          starterKey = 79;
          break;
        case 88:
          starterKey = 46;
          break;
        case 89:
          starterKey = 119;
          break;
        case 90:
          starterKey = 215;
          break;
        case 91:
          starterKey = 204;
          break;
        case 92:
          starterKey = 103;
          break;
        case 93:
          starterKey = 189;
          break;
        case 94:
          starterKey = 144;
          break;
        case 95:
          starterKey = 139;
          break;
        case 96:
          starterKey = 3;
          break;
        case 97:
          starterKey = 248;
          break;
        case 98:
          starterKey = 174;
          break;
        case 99:
          starterKey = 91;
          break;
        case 100:
          starterKey = 105;
          break;
        case 101:
          starterKey = 10;
          break;
        case 102:
          starterKey = 191;
          break;
        case 103:
          starterKey = 25;
          break;
        case 104:
          starterKey = 202;
          break;
        case 105:
          starterKey = 146;
          break;
        case 106:
          starterKey = 195;
          break;
        case 107:
          starterKey = 196;
          break;
        case 108:
          starterKey = 37;
          break;
        case 109:
          starterKey = 67;
          break;
        case 110:
          starterKey = 242;
          break;
        case 111:
          starterKey = 169;
          break;
        case 112:
          starterKey = 178;
          break;
        case 113:
          starterKey = 221;
          break;
        case 114:
          starterKey = 11;
          break;
        case 115:
          starterKey = 246;
          break;
        case 116:
          starterKey = 149;
          break;
        case 117:
          starterKey = 131;
          break;
        case 118:
          starterKey = 213;
          break;
        case 119:
          starterKey = 23;
          break;
        case 120:
          starterKey = 164;
          break;
        case 121:
          starterKey = 159;
          break;
        case 122:
          starterKey = 124;
          break;
        case 123:
          starterKey = 27;
          break;
        case 124:
          starterKey = 145;
          break;
        case 125:
          starterKey = 122;
          break;
        case 126:
          starterKey = 152;
          break;
        case 127:
          starterKey = 29;
          break;
        case 128:
          starterKey = 207;
          break;
        case 129:
          starterKey = 186;
          break;
        case 130:
          starterKey = 171;
          break;
        case 131:
          starterKey = 212;
          break;
        case 132:
          starterKey = 172;
          break;
        case 133:
          starterKey = 235;
          break;
        case 134:
          starterKey = 13;
          break;
        case 135:
          starterKey = 157;
          break;
        case 136:
          starterKey = 136;
          break;
        case 137:
          starterKey = 132;
          break;
        case 138:
          starterKey = 32;
          break;
        case 139:
          starterKey = 61;
          break;
        case 140:
          starterKey = 81;
          break;
        case 141:
          starterKey = 153;
          break;
        case 142:
          starterKey = 224;
          break;
        case 143:
          starterKey = 85;
          break;
        case 144:
          starterKey = 192;
          break;
        case 145:
          starterKey = 62;
          break;
        case 146:
          starterKey = 176;
          break;
        case 147:
          starterKey = 128;
          break;
        case 148:
          starterKey = 97;
          break;
        case 149:
          starterKey = 214;
          break;
        case 150:
          starterKey = 232;
          break;
        case 151:
          starterKey = 71;
          break;
        case 152:
          starterKey = 126;
          break;
        case 153:
          starterKey = 250;
          break;
        case 154:
          starterKey = 99;
          break;
        case 155:
          starterKey = 60;
          break;
        case 156:
          starterKey = 199;
          break;
        case 157:
          starterKey = 22;
          break;
        case 158:
          starterKey = 240;
          break;
        case 159:
          starterKey = 249;
          break;
        case 160:
          starterKey = 211;
          break;
        case 161:
          starterKey = 50;
          break;
        case 162:
          starterKey = 147;
          break;
        case 163:
          starterKey = 106;
          break;
        case 164:
          starterKey = 193;
          break;
        case 165:
          starterKey = 229;
          break;
        case 166:
          starterKey = 203;
          break;
        case 167:
          starterKey = 173;
          break;
        case 168:
          starterKey = 34;
          break;
        case 169:
          starterKey = 95;
          break;
        case 170:
          starterKey = 116;
          break;
        case 171:
          starterKey = 0;
          break;
        case 172:
          starterKey = 42;
          break;
        case 173:
          starterKey = 64;
          break;
        case 174:
          starterKey = 148;
          break;
        case 175:
          starterKey = 143;
          break;
        case 176:
          starterKey = 233;
          break;
        case 177:
          starterKey = 227;
          break;
        case 178:
          starterKey = 216;
          break;
        case 179:
          starterKey = 31;
          break;
        case 180:
          starterKey = 7;
          break;
        case 181:
          starterKey = 231;
          break;
        case 182:
          starterKey = 194;
          break;
        case 183:
          starterKey = 75;
          break;
        case 184:
          starterKey = 45;
          break;
        case 185:
          starterKey = 127;
          break;
        case 186:
          starterKey = 170;
          break;
        case 187:
          starterKey = 80;
          break;
        case 188:
          starterKey = 158;
          break;
        case 189:
          starterKey = 58;
          break;
        case 190:
          starterKey = 200;
          break;
        case 191:
          starterKey = 38;
          break;
        case 192:
          starterKey = 88;
          break;
        case 193:
          starterKey = 6;
          break;
        case 194:
          starterKey = 84;
          break;
        case 195:
          starterKey = 165;
          break;
        case 196:
          starterKey = 222;
          break;
        case 197:
          starterKey = 155;
          break;
        case 198:
          starterKey = 134;
          break;
        case 199:
          starterKey = 20;
          break;
        case 200:
          starterKey = 40;
          break;
        case 201:
          starterKey = 5;
          break;
        case 202:
          starterKey = 154;
          break;
        case 203:
          starterKey = 51;
          break;
        case 204:
          starterKey = 115;
          break;
        case 205:
          starterKey = 86;
          break;
        case 206:
          starterKey = 151;
          break;
        case 207:
          starterKey = 26;
          break;
        case 208:
          starterKey = 100;
          break;
        case 209:
          starterKey = 120;
          break;
        case 210:
          starterKey = 208;
          break;
        case 211:
          starterKey = 101;
          break;
        case 212:
          starterKey = 77;
          break;
        case 213:
          starterKey = 181;
          break;
        case 214:
          starterKey = 251;
          break;
        case 215:
          starterKey = 150;
          break;
        case 216:
          starterKey = 65;
          break;
        case 217:
          starterKey = 74;
          break;
        case 218:
          starterKey = 82;
          break;
        case 219:
          starterKey = 18;
          break;
        case 220:
          starterKey = 135;
          break;
        case 221:
          starterKey = 48;
          break;
        case 222:
          starterKey = 87;
          break;
        case 223:
          starterKey = 108;
          break;
        case 224:
          starterKey = 255;
          break;
        case 225:
          starterKey = 238;
          break;
        case 226:
          starterKey = 209;
          break;
        case 227:
          starterKey = 218;
          break;
        case 228:
          starterKey = 9;
          break;
        case 229:
          starterKey = 201;
          break;
        case 230:
          starterKey = 141;
          break;
        case 231:
          starterKey = 70;
          break;
        case 232:
          starterKey = 55;
          break;
        case 233:
          starterKey = 94;
          break;
        case 234:
          starterKey = 219;
          break;
        case 235:
          starterKey = 220;
          break;
        case 236:
          starterKey = 247;
          break;
        case 237:
          starterKey = 177;
          break;
        case 238:
          starterKey = 90;
          break;
        case 239:
          starterKey = 254;
          break;
        case 240:
          starterKey = 188;
          break;
        case 241:
          starterKey = 52;
          break;
        case 242:
          starterKey = 35;
          break;
        case 243:
          starterKey = 39;
          break;
        case 244:
          starterKey = 12;
          break;
        case 245:
          starterKey = 166;
          break;
        case 246:
          starterKey = 161;
          break;
        case 247:
          starterKey = 21;
          break;
        case 248:
          starterKey = 185;
          break;
        case 249:
          starterKey = 15;
          break;
        case 250:
          starterKey = 230;
          break;
        case 251:
          starterKey = 96;
          break;
        case 252:
          starterKey = 167;
          break;
        case 253:
          starterKey = 168;
          break;
        case 254:
          starterKey = 17;
          break;
        default:
          starterKey = 236;
          break;
      }

      // The low byte of keyB XOR keyC feeds the even positions and the second byte feeds the odd
      // positions.
      int mixedKey = keyB ^ keyC;
      // Subtraction modulo 256: a low byte of 10 with a starter of 30 gives -20, which the
      // correction below turns into 236.
      int evenKey = (mixedKey & 255) - starterKey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same rule applied to bits 8 to 15, kept apart from the even key so both run independently.
      int oddKey = ((mixedKey & 65535) >>> 8) - starterKey;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions keep separate running keys, and the first character is decoded here
      // too, after it has picked the starter.
      for (int i = 0; i < xorBytes.length; i++) {
        char chX = xorBytes[i];
        if (i % 2 == 0) {
          xorBytes[i] = (char) (chX ^ evenKey);
          // The key is rotated right by three bits within one byte and then mixed with the
          // character just decoded, so each character depends on those before it and an entry can
          // only be decoded in order from its start.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ xorBytes[i]) & 255;
        } else {
          xorBytes[i] = (char) (chX ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ xorBytes[i]) & 255;
        }
      }
      // Interned so that repeat calls for one slot return the same instance.
      decodedStrings[idx] = new String(xorBytes).intern();
    }
    // Returns the cached entry, filled either now or on an earlier call.
    return decodedStrings[idx];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Java infers T as RuntimeException at call sites such as throw sneakyThrow(thrown), and the
    // cast is erased, so the original throwable, checked or not, is thrown unchanged; the declared
    // return type only lets callers write throw in front of the call.
    throw (T) thrown;
  }
}
