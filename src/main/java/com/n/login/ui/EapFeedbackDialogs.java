/*
 * Opens the IDE's login, EAP feedback and consent dialogs and turns their outcome into
 * asynchronous results. Public entry points XOR a long key with a fixed constant, sometimes split
 * it into short, int and int parts, and pass it to buildDialog or buildConsentDialog; these hand a
 * Supplier to instantiateDialog, which creates the dialog through a method looked up in ClassTable
 * and then sets size, colours, title and a window listener. submitFeedback shows the dialog on the
 * Swing event thread and returns a CompletableFuture that a FutureCallback on the notifier
 * completes. Reflective calls unwrap InvocationTargetException and rethrow through sneakyThrow,
 * and dialog titles come from a string table that decodeString decodes lazily into stringCache.
 */
package com.n.login.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.n.plugin.login.api.FeedbackClient;
import com.n.O.O.reflect.Listener;
import com.n.O.O.reflect.Promise;
import com.n.O.O.reflect.ClassTable;
import com.n.O.O.reflect.Result;
import com.n.plugin.login.model.LoginResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapFeedbackDialogs {
  /**
   * Raw entries filled once by the static initializer; decodeString reads them by slot, so a slot
   * must fall within its 15 entries.
   */
  private static final String[] encodedStrings;
  /**
   * Decoded strings, indexed by the same slot as encodedStrings; a null entry means that slot has
   * not been decoded yet.
   */
  private static final String[] stringCache;

  // Unpacks the two blocks of the string table read by decodeString.
  static {
    // Both blocks write into this one array, so together they may hold at most 15 entries before
    // the array overflows.
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char segmentLength = '\u0012';
    int position = -1;
    int seed = 60;
    boolean lastBlock = false;
    while (true) {
      if (packedLength == 0) break; // the packed data is empty: no entry to unpack
      position++;
      char[] cs = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask = switch (index % 7) {
          case 0 -> 115;
          case 1 -> 59;
          case 2 -> 60;
          case 3 -> 46;
          case 4 -> 70;
          case 5 -> 91;
          default -> 67;
        };
        // Each char is XORed with the block seed combined with a mask that cycles with the char's
        // position modulo 7.
        cs[index] = (char) (cs[index] ^ (seed ^ mask));
        index++;
      } while (index < cs.length);
      decoded[count++] = new String(cs).intern();
      position += segmentLength;
      // The char right after a segment holds the next segment's length; running past the end of
      // the block switches once to the second block, and the second pass ends the loop.
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
      } else if (!lastBlock) {
        lastBlock = true;
        packed = "";
        packedLength = ""
            .length();
        segmentLength = '\u0014';
        position = -1;
        seed = 79;
      } else {
        break;
      }
    }
    encodedStrings = decoded;
    stringCache = new String[15];
  }

  public static void showEapFeedbackDialog(FeedbackClient client, long key, @NotNull @NlsSafe String versionName) {
    // Each hop XORs the key with its own constant before passing it on, so a caller must supply
    // the key expected at the entry point it uses.
    long dialogKey = key ^ 0x2f5d4c7bb3d8L;
    showFeedbackDialog(client, LoginContext.EAPContext, dialogKey, versionName);
  }

  public static void showConsentDialog(short keyHigh, int keyMid, int keyLow, @NotNull @NlsSafe String versionName) {
    // Rebuilds a long from three parts: keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and
    // keyLow bits 0 to 15; the shifts drop the sign extension of each cast, so parts 0x1, 0x2, 0x3
    // give 0x0001_00000002_0003.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long consentKey = key ^ 0x255b87ebe29L;
    long dialogKey = key ^ 0x3170d73786e9L;
    // Splits the long the other way, so the parts rebuild to the same value in buildConsentDialog:
    // top 16 bits, middle 32 bits and low 16 bits.
    int dialogKeyHigh = (int) (dialogKey >>> 48);
    int dialogKeyMid = (int) (dialogKey << 16 >>> 32);
    int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
    Consent consent = findConsent(consentKey);
    // When no consent is found, no dialog is built and the splash screen stays as it is.
    if (consent != null) {
      DialogWrapper dialogWrapper = buildConsentDialog(versionName, consent, (short) dialogKeyHigh, dialogKeyMid, dialogKeyLow);
      // The splash screen is hidden before show(), so it is gone when the dialog appears.
      SplashManagerKt.hideSplash();
      dialogWrapper.show();
    }
  }

  public static void showFeedbackForVersion(FeedbackClient client, LoginContext context, long key) {
    showFeedbackDialog(client, context, key ^ 0x2c9323dd4073L, getAppVersion());
  }

  public static void showFeedbackDialog(FeedbackClient client, LoginContext context, long key, @NotNull @NlsSafe String versionName) {
    long dialogKey = key ^ 0x416ebb9aa4e9L;
    DialogWrapper dialogWrapper = createEapDialog(client, context, dialogKey, versionName);
    SplashManagerKt.hideSplash();
    dialogWrapper.show();
  }

  public static void showDialogWithVersion(Notifier notifier, boolean initial, long key, @Nullable String message) {
    showWrappedDialog(notifier, initial, key ^ 0x6f4680c9bf75L, message, getAppVersion());
  }

  public static void showWrappedDialog(Notifier notifier, boolean initial, long key, @Nullable String message, @NotNull @NlsSafe String versionName) {
    long dialogKey = key ^ 0x44222edef250L;
    int dialogKeyHigh = (int) (dialogKey >>> 48);
    int dialogKeyMid = (int) (dialogKey << 16 >>> 32);
    int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
    long statusKey = key ^ 0x4c1a319ea7a2L;
    // The login context here is always ManualLoginContext, whatever the caller's context.
    DialogWrapper dialogWrapper = buildDialog(notifier, (short) dialogKeyHigh, dialogKeyMid, LoginContext.ManualLoginContext, dialogKeyLow, versionName);
    // The notifier gets its status before show(), so the dialog opens already showing the initial
    // flag and message.
    notifier.showStatus(initial, message, statusKey);
    dialogWrapper.show();
  }

  public static CompletableFuture requestFeedbackFuture(@Nullable String message, FeedbackClient client, Listener listener, Map map, long key) {
    try {
      Promise promise = client.send(message, listener, map);
      // The supplier blocks on promise.get() whenever it runs, and it is passed together with the
      // application executor service to the resolved static method, whose return value becomes the
      // result.
      Object[] args = ClassTable.args((Supplier<Result>) () -> (Result) promise.get(), AppExecutorUtil.getAppExecutorService());
      // The target method is resolved at runtime from its encoded id.
      Method method = ClassTable.method(-4972068181176212540L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping the InvocationTargetException lets callers see the original exception rather
        // than the reflection wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static CompletableFuture<Result<LoginResponse>> submitFeedback(FeedbackClient client, Listener listener, @NotNull @NlsSafe String versionName,
      Map<@NotNull String, @NotNull String> parameters) {
    return submitFeedbackAsync(client, listener, true, null, versionName, parameters);
  }

  private static CompletableFuture<Result<LoginResponse>> submitFeedbackAsync(FeedbackClient client, Listener listener, boolean initial, @Nullable String message,
      @NotNull @NlsSafe String versionName, Map<@NotNull String, @NotNull String> parameters) {
    // The future is returned uncompleted; it completes only when the notifier reports a result
    // through FutureCallback.
    CompletableFuture completableFuture = new CompletableFuture<>();
    // Creating the notifier and showing the dialog are posted to the Swing event thread, so the
    // caller can call this method from any thread without blocking.
    SwingUtilities.invokeLater(() -> {
      long key = 50775535849064L;
      long callbackKey = key ^ 0x6d67cf067ba4L;
      long dialogKey = key ^ 0x181e573c440L;
      Notifier notifier = new FeedbackNotifier(client, listener);
      notifier.setResultCallback(new FutureCallback(completableFuture), callbackKey);
      // A fresh FeedbackNotifier is built on each call, so a repeated submission never reuses an
      // earlier callback.
      showWrappedDialog(notifier, initial, dialogKey, message, versionName);
    });
    return completableFuture;
  }

  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  // True when the result, its value or the value's payload is missing, or when the result reports an error.
  private static boolean isResponseInvalid(Result<LoginResponse> result) {
    // The null checks come first, so getValue and getPayload are only called on non-null objects
    // before isError is asked.
    if (result == null || result.getValue() == null || ((LoginResponse) result.getValue()).getPayload() == null) {
      return true;
    }
    return result.isError();
  }

  @Nullable
  static Consent findConsent(long key) {
    try {
      // Only the first component of the value returned by getConsents for the EAP feedback
      // condition is used, as a List.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] iteratorArgs = ClassTable.noArgs();
      // The list is walked through three methods resolved with the same key: the first must return
      // an Iterator, the second a Boolean and the third the element, which is cast to Consent.
      Method iteratorMethod = ClassTable.method(8542924870769192741L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hasNextArgs = ClassTable.noArgs();
      Method hasNextMethod = ClassTable.method(8542089638267441274L, key);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An empty list yields null, which showConsentDialog treats as nothing to show.
      if (!hasNext) {
        return null;
      }
      Object[] nextArgs = ClassTable.noArgs();
      Method nextMethod = ClassTable.method(8541769494822163393L, key);
      Object consent;
      try {
        consent = nextMethod.invoke(iterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) consent;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static DialogWrapper createEapDialog(FeedbackClient client, LoginContext context, long key, @NotNull @NlsSafe String versionName) {
    // The result is split into parts and rebuilt inside buildDialog, where it is XORed again
    // before it reaches instantiateDialog.
    long dialogKey = key ^ 0x18454236c9bcL;
    int dialogKeyHigh = (int) (dialogKey >>> 48);
    int dialogKeyMid = (int) (dialogKey << 16 >>> 32);
    int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
    // Always builds a new FeedbackNotifier with Listener.EAP, whatever listener the caller has.
    return buildDialog(new FeedbackNotifier(client, Listener.EAP), (short) dialogKeyHigh, dialogKeyMid, context, dialogKeyLow, versionName);
  }

  private static DialogWrapper buildDialog(Notifier notifier, short keyHigh, int keyMid, LoginContext context, int keyLow, @NotNull @NlsSafe String versionName) {
    long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6a1fda420eebL;
    // The DialogFactory is created inside the Supplier, so it is only built when instantiateDialog
    // invokes the supplier, and its key comes from XORing two fixed constants.
    return instantiateDialog(versionName, () -> new DialogFactory(notifier, context, versionName, 0x7b587053da2aL ^ 0x2505691b8797L), key);
  }

  private static DialogWrapper buildConsentDialog(@NotNull @NlsSafe String versionName, Consent consent, short keyHigh, int keyMid, int keyLow) {
    long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x45876d8578eaL;
    // As in buildDialog, the ConsentDialog is created only when the supplier is invoked, with a
    // key from two XORed constants.
    return instantiateDialog(versionName, () -> new ConsentDialog(0x59ef43b7c2f2L ^ 0xa30faa0e58aL, versionName, consent), key);
  }

  private static DialogWrapper instantiateDialog(@NotNull @NlsSafe String versionName, @NotNull Supplier supplier, long key) {
    try {
      Object[] args = ClassTable.noArgs();
      // The method resolved from this id is invoked on the supplier with no arguments, and its
      // result must be a DialogWrapper or the cast below throws ClassCastException.
      Method method = ClassTable.method(3939533084995607929L, key);
      Object created;
      try {
        created = method.invoke(supplier, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DialogWrapper dialogWrapper = (DialogWrapper) created;
      // Each dialog gets the same fixed 600 by 500 size, the theme background on both panes and no
      // resizing.
      dialogWrapper.setSize(600, 500);
      dialogWrapper.getContentPanel().setBackground(JBColor.background());
      dialogWrapper.getRootPane().setBackground(JBColor.background());
      dialogWrapper.setResizable(false);
      // The title text is looked up in IdeBundle under the decoded key, with versionName as its
      // only argument; the low 32 bits of key select the table slot.
      dialogWrapper.setTitle(IdeBundle.message(decodeString(-136837080 - 27572, 136837080 + 24234, (int) key), new Object[]{versionName}));
      // The window listener is attached after the dialog exists, since getWindow() needs the
      // created dialog.
      dialogWrapper.getWindow().addWindowListener(new WrapperWindowListener(dialogWrapper));
      return dialogWrapper;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Result awaitResult(Promise promise) {
    // Waits at most 30000 ms; if the promise has not completed by then, get throws out of this
    // method.
    return (Result) promise.get(30000L, TimeUnit.MILLISECONDS);
  }

  private static CompletionStage submitWithFallback(FeedbackClient client, Listener listener, String versionName, Map map, Result result) {
    try {
      long key = 115091252043858L;
      // An invalid result opens the dialog again with initial set to false and the result's
      // message, which gives a new future for that retry.
      if (isResponseInvalid(result)) {
        return submitFeedbackAsync(client, listener, false, result.getMessage(), versionName, map);
      }
      // A valid result is passed as the only argument to a static method resolved through
      // ClassTable, and its return value becomes the stage.
      Object[] args = ClassTable.args(result);
      Method method = ClassTable.method(-2305790052138270052L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index, key and a constant XORed together; with the fixed
    // arguments in instantiateDialog it must land in 0 to 14, or the array reads fail.
    int slot = (index ^ key ^ 0xffffaae7) & 0xffff;
    if (stringCache[slot] == null) {
      char[] cs = encodedStrings[slot].toCharArray();
      // The first char's low byte picks a value from a 256-entry table, which is subtracted from
      // both starting keys below.
      int shift = switch (cs[0] & 0xff) {
        case 0 -> 67; case 1 -> 154; case 2 -> 35; case 3 -> 23; case 4 -> 108; case 5 -> 134; case 6 -> 138; case 7 -> 98;
        case 8 -> 255; case 9 -> 173; case 10 -> 239; case 11 -> 58; case 12 -> 129; case 13 -> 202; case 14 -> 212; case 15 -> 135;
        case 16 -> 208; case 17 -> 183; case 18 -> 15; case 19 -> 118; case 20 -> 60; case 21 -> 13; case 22 -> 113; case 23 -> 216;
        case 24 -> 7; case 25 -> 30; case 26 -> 25; case 27 -> 201; case 28 -> 163; case 29 -> 153; case 30 -> 107; case 31 -> 206;
        case 32 -> 76; case 33 -> 235; case 34 -> 155; case 35 -> 207; case 36 -> 83; case 37 -> 133; case 38 -> 250; case 39 -> 84;
        case 40 -> 245; case 41 -> 51; case 42 -> 251; case 43 -> 49; case 44 -> 252; case 45 -> 161; case 46 -> 120; case 47 -> 40;
        case 48 -> 197; case 49 -> 16; case 50 -> 32; case 51 -> 71; case 52 -> 68; case 53 -> 218; case 54 -> 189; case 55 -> 159;
        case 56 -> 247; case 57 -> 14; case 58 -> 228; case 59 -> 78; case 60 -> 41; case 61 -> 170; case 62 -> 151; case 63 -> 142;
        case 64 -> 144; case 65 -> 213; case 66 -> 180; case 67 -> 192; case 68 -> 33; case 69 -> 219; case 70 -> 225; case 71 -> 188;
        case 72 -> 238; case 73 -> 190; case 74 -> 211; case 75 -> 75; case 76 -> 253; case 77 -> 52; case 78 -> 220; case 79 -> 63;
        case 80 -> 61; case 81 -> 139; case 82 -> 119; case 83 -> 9; case 84 -> 200; case 85 -> 115; case 86 -> 37; case 87 -> 12;
        case 88 -> 64; case 89 -> 194; case 90 -> 137; case 91 -> 44; case 92 -> 48; case 93 -> 227; case 94 -> 165; case 95 -> 11;
        case 96 -> 117; case 97 -> 34; case 98 -> 5; case 99 -> 185; case 100 -> 17; case 101 -> 95; case 102 -> 158; case 103 -> 193;
        case 104 -> 150; case 105 -> 111; case 106 -> 226; case 107 -> 128; case 108 -> 50; case 109 -> 43; case 110 -> 157; case 111 -> 162;
        case 112 -> 29; case 113 -> 103; case 114 -> 18; case 115 -> 26; case 116 -> 53; case 117 -> 248; case 118 -> 178; case 119 -> 0;
        case 120 -> 127; case 121 -> 93; case 122 -> 99; case 123 -> 65; case 124 -> 59; case 125 -> 22; case 126 -> 28; case 127 -> 181;
        case 128 -> 237; case 129 -> 175; case 130 -> 100; case 131 -> 186; case 132 -> 205; case 133 -> 240; case 134 -> 136; case 135 -> 57;
        case 136 -> 229; case 137 -> 209; case 138 -> 179; case 139 -> 21; case 140 -> 148; case 141 -> 123; case 142 -> 38; case 143 -> 204;
        case 144 -> 164; case 145 -> 187; case 146 -> 160; case 147 -> 90; case 148 -> 72; case 149 -> 130; case 150 -> 224; case 151 -> 96;
        case 152 -> 2; case 153 -> 196; case 154 -> 114; case 155 -> 210; case 156 -> 249; case 157 -> 176; case 158 -> 182; case 159 -> 80;
        case 160 -> 152; case 161 -> 215; case 162 -> 42; case 163 -> 132; case 164 -> 92; case 165 -> 82; case 166 -> 254; case 167 -> 56;
        case 168 -> 81; case 169 -> 214; case 170 -> 124; case 171 -> 140; case 172 -> 110; case 173 -> 143; case 174 -> 147; case 175 -> 191;
        case 176 -> 243; case 177 -> 88; case 178 -> 234; case 179 -> 177; case 180 -> 141; case 181 -> 106; case 182 -> 87; case 183 -> 244;
        case 184 -> 168; case 185 -> 45; case 186 -> 233; case 187 -> 94; case 188 -> 39; case 189 -> 241; case 190 -> 156; case 191 -> 66;
        case 192 -> 86; case 193 -> 101; case 194 -> 85; case 195 -> 195; case 196 -> 169; case 197 -> 6; case 198 -> 10; case 199 -> 54;
        case 200 -> 217; case 201 -> 166; case 202 -> 89; case 203 -> 55; case 204 -> 203; case 205 -> 167; case 206 -> 125; case 207 -> 198;
        case 208 -> 116; case 209 -> 8; case 210 -> 69; case 211 -> 199; case 212 -> 47; case 213 -> 222; case 214 -> 4; case 215 -> 46;
        case 216 -> 1; case 217 -> 3; case 218 -> 62; case 219 -> 149; case 220 -> 174; case 221 -> 31; case 222 -> 20; case 223 -> 131;
        case 224 -> 104; case 225 -> 36; case 226 -> 77; case 227 -> 122; case 228 -> 70; case 229 -> 236; case 230 -> 242; case 231 -> 246;
        case 232 -> 126; case 233 -> 172; case 234 -> 232; case 235 -> 146; case 236 -> 24; case 237 -> 74; case 238 -> 79; case 239 -> 223;
        case 240 -> 109; case 241 -> 73; case 242 -> 230; case 243 -> 27; case 244 -> 105; case 245 -> 184; case 246 -> 102; case 247 -> 171;
        case 248 -> 97; case 249 -> 19; case 250 -> 112; case 251 -> 231; case 252 -> 121; case 253 -> 145; case 254 -> 91;
        default -> 221;
      };
      int mixed = seed ^ key;
      // The subtraction wraps modulo 256, so a mixed low byte of 200 with 250 subtracted gives -50
      // and then 206.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key starts from the second byte of seed XOR key, put through the same
      // wrapping subtraction.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Chars at even and odd positions each use their own running key, so each sequence depends
      // only on its own earlier chars.
      for (int i = 0; i < cs.length; i++) {
        if (i % 2 == 0) {
          cs[i] = (char) (cs[i] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then mixed with the just-decoded char;
          // a key of 0x01 rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[i]) & 0xff;
        } else {
          cs[i] = (char) (cs[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[i]) & 0xff;
        }
      }
      // The result is stored, so each slot is decoded at most once and later calls return the
      // cached string.
      stringCache[slot] = new String(cs).intern();
    }
    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked, so checked exceptions pass through, and the
    // RuntimeException return type lets callers write throw sneakyThrow(...) to end the path for
    // the compiler.
    throw (T) thrown;
  }
}
