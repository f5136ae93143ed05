/*
 * Holds the subscription state for one account: the constructor works out whether the account is
 * the context's own account or a member, builds a list of form entries, seeds a flag map with each
 * form id set to false, and stores the FORMS, PERIOD and ENABLED values in the inherited keyed
 * state. refreshSubscription reads the current Subscription, collects the names of flags set to
 * true and marks RESULT pending. It then asks the LicenseActivator for a named or anonymous fetch,
 * depending on login state, and writes the outcome and any error back on the given executor. Most
 * calls take a long key made by XORing a caller key with a fixed constant. Message and form texts
 * come from a static string table that is decoded on first use.
 */
package com.dalvarel.session;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.n.O.O.reflect.LicenseListSource;
import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.n.login.ui.LoginState;
import com.n.login.ui.Notifier;
import com.n.O.O.reflect.ClassTable;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import com.obreto.text.LicenseActivator;
import com.plugin.core.license.session.ReadinessCheck;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a flag map and a form list to LicenseSessionBase, whose inherited setValue, getValue and
 * updateValue store and read the keyed values. It implements SubscriptionApi's refresh, flag and
 * readiness methods.
 */
public class SubscriptionManager extends LicenseSessionBase implements SubscriptionApi {
   /**
    * Runs the completion handler of each refresh, so RESULT and ERROR are written on this executor
    * rather than on the caller's thread.
    */
   @NotNull
   private final Executor executor;
   /**
    * Assigned at the end of the static initializer, after both string tables; refreshSubscription
    * uses it to log the blocked message before it throws.
    */
   private static final Logger logger;
   /**
    * True when the account equals the context's own account. It chooses the form list in
    * createForms, gives PERIOD the value 30 and turns ENABLED on.
    */
   private final boolean ownAccount;
   /**
    * Result of context.isMember(account). For an account that is not the owner it chooses between
    * the two reflective form lists, and on its own it is enough to turn ENABLED on.
    */
   private final boolean member;
   @NotNull
   private LicenseActivator activator;
   /**
    * Maps flag names to values in insertion order. It starts with one false entry per form id, and
    * putEntry adds or overwrites names. The insertion order is the order of the names that
    * refreshSubscription passes to fetch.
    */
   private final Map<String, Boolean> flags = new LinkedHashMap<>();
   /**
    * In createForms, a null subscription form id or the tips availability decides the owner's
    * list.
    */
   @NotNull
   private final ApplicationInfoEx appInfo;
   /**
    * Entries returned by createForms; initState passes them to a reflective call that yields the
    * FORMS value.
    */
   private final List<FormEntry> forms;
   /**
    * Fixed at construction by ReadinessCheck.evaluate; isReady returns it unchanged.
    */
   private final boolean ready;
   /**
    * The 21 packed entries filled by the static initializer; decryptString reads them by slot.
    */
   private static final String[] ENCRYPTED_STRINGS;
   /**
    * A cache parallel to the packed table, where a null slot means that entry has not been decoded
    * yet.
    */
   private static final String[] DECRYPTED_STRINGS;

   /**
    * Takes the application info directly, while the public constructor obtains it from
    * getApplicationInfo. The order of assignments matters: ownAccount, member and appInfo must be
    * set before createForms reads them, and forms must be set before the flag seeding and
    * initState.
    */
   SubscriptionManager(@NotNull Account account,
                       @NotNull Context context,
                       @NotNull Notifier notifier,
                       @NotNull Executor executor,
                       @NotNull ApplicationInfoEx appInfo,
                       long key,
                       @NotNull AppContext appContext
   ) {
      // Each consumer gets the caller's key XORed with its own constant, so the single key
      // parameter yields distinct values for the base class, the forms, the readiness check and
      // initState.
      super(account, context, notifier, key ^ 0x1ec4f4d77d46L, appContext);
      // Uses equals, so an equal Account that is a different instance still counts as the own
      // account.
      this.ownAccount = account.equals(context.getAccount());
      this.member = context.isMember(account);
      this.executor = executor;
      this.activator = new LicenseActivator(notifier, context, account);
      this.appInfo = appInfo;
      long formsKey = key ^ 0x23b3339887f0L;
      this.forms = createForms(formsKey, account, context);
      // Every form id starts false. Because refreshSubscription sends only true names, a new
      // manager sends an empty list until putEntry sets a flag. If two forms share an id, the map
      // keeps a single entry at the first position.
      this.forms.forEach(form -> this.flags.put(form.getId(), false));
      this.ready = ReadinessCheck.evaluate(account, key ^ 0x791552c2b49fL, context);
      // Runs last because it reads forms, ownAccount and member.
      this.initState(key ^ 0x6df862e8485bL);
   }

   /**
    * The key parameter comes before notifier here, unlike in the delegate constructor. The key is
    * XORed once more before delegation, so every key derived below starts from that result.
    */
   public SubscriptionManager(@NotNull Account account,
                              @NotNull Context context,
                              long key,
                              @NotNull Notifier notifier,
                              @NotNull Executor executor,
                              @NotNull AppContext appContext
   ) {
      this(account, context, notifier, executor, getApplicationInfo(), key ^ 0x338ee46b4120L, appContext);
   }

   /**
    * Stores three values under valueKey. FORMS gets the list returned by a reflective static call
    * on the forms. PERIOD gets Integer 30 only for the own account, otherwise null. ENABLED is
    * true for the owner or a member. For example, a member who is not the owner gets a null PERIOD
    * and ENABLED true.
    */
   private void initState(long key) {
      long valueKey = key ^ 0xe3b899cfbf2L;
      List formList;
      try {
         // ClassTable.args packs the forms into an argument array, and ClassTable.method resolves
         // a Method from the id and key. The receiver passed to invoke is null, so the resolved
         // method must be static.
         Object[] arguments = ClassTable.args(this.forms);
         Method method = ClassTable.method(-786196660615525485L, key);
         try {
            formList = (List) method.invoke(null, arguments);
         } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so that the exception thrown inside the invoked
            // method itself propagates.
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Rethrows any Throwable, checked ones included, without wrapping it; the throw keyword
         // only satisfies the compiler.
         throw sneakyThrow(thrown);
      }
      this.setValue(valueKey, FORMS, formList);
      this.setValue(valueKey, PERIOD, this.ownAccount ? Integer.valueOf(30) : null);
      this.setValue(valueKey, ENABLED, this.ownAccount || this.member);
   }

   /**
    * Throws IllegalStateException at once when the current Subscription is blocked. Otherwise the
    * returned stage completes after the handler has written RESULT and ERROR. Both handler
    * branches return null, so the stage completes normally even when the fetch fails, and callers
    * must read ERROR to tell the two cases apart.
    */
   @Override
   public CompletionStage<Void> refreshSubscription() {
      // A fixed base key; each use below gets its own XOR-derived key.
      long key = 5856119537314L;
      long stateKey = key ^ 0x638f36c5bdcL;
      long resultKey = key ^ 0x6c8abe33b026L;
      long anonymousKey = key ^ 0xef17f9ec6eeL;
      // Splits the 64-bit key into three parts for fetchAnonymous: the top 16 bits as a short,
      // bits 16 to 47 as an int, and the low 16 bits. For a key of 0x0001_0000_0002_0003 this
      // gives 1, 2 and 3.
      int anonymousHigh = (int)(anonymousKey >>> 48);
      int anonymousMiddle = (int)(anonymousKey << 16 >>> 32);
      int anonymousLow = (int)(anonymousKey << 48 >>> 48);
      long fetchKey = key ^ 0x41c32b0a954bL;
      // STATE must already hold a Subscription, because the next line calls isBlocked on it.
      Subscription subscription = (Subscription)this.getValue(stateKey, STATE);
      if (subscription.isBlocked()) {
         // The text is read from the string table, and the same text serves as the log entry and
         // the exception message.
         String reason = decryptString(2079163410 - (char) -10346, 2079163410 - (char) -27204, (int)key);
         logger.error(reason);
         throw new IllegalStateException(reason);
      } else {
         // Keeps only the names whose flag is true, in map order, and returns them as an
         // unmodifiable list through Stream.toList.
         List<String> keys = this.flags.entrySet()
            .stream()
            .filter(Map.Entry::getValue)
            .map(Map.Entry::getKey)
            .toList();
         // Set before the request starts, so readers see a pending outcome until the handler
         // replaces it.
         this.setValue(resultKey, SessionKeys.RESULT, Outcome.pending());
         // Only LOGGED_OUT takes the anonymous path, which sends no flag names; every other login
         // state fetches with the keys list.
         boolean loggedOut = subscription.getLoginStatus() == LoginState.LOGGED_OUT;
         // The lock covers starting the fetch and attaching the handler, so these steps do not
         // overlap with other code holding LOCK.
         synchronized(LOCK) {
            CompletableFuture request = !loggedOut
               ? this.activator.fetch(fetchKey, keys)
               : this.activator.fetchAnonymous((short)anonymousHigh, anonymousMiddle, anonymousLow);
            // handleAsync runs the handler on this.executor whether the fetch succeeded or failed,
            // and passes either the result or the throwable.
            return request.handleAsync(
               (BiFunction<LicenseListSource, Throwable, Void>) (result, error) -> {
                  // The handler derives its keys from its own fixed base rather than capturing the
                  // outer keys.
                  long handlerKey = 125190738618125L;
                  long valueKey = handlerKey ^ 0x1805f85e2989L;
                  long splitKey = handlerKey ^ 0x1d3157bf0f11L;
                  // Uses the same three-way split as the anonymous key, and splitLow is passed as
                  // the last argument of updateValue.
                  int splitHigh = (int)(splitKey >>> 48);
                  int splitMiddle = (int)(splitKey << 16 >>> 32);
                  int splitLow = (int)(splitKey << 48 >>> 48);
                  long failureKey = handlerKey ^ 0x48ffdb04b2f9L;
                  // On success it stores the result and resets ERROR to null, so an earlier
                  // failure does not stay visible next to a fresh result.
                  if (error == null) {
                     this.setValue(valueKey, SessionKeys.RESULT, Outcome.of(result));
                     this.updateValue(
                        (short)splitHigh, splitMiddle, SessionKeys.ERROR, null, splitLow
                     );
                     return null;
                  }

                  // On failure RESULT holds an outcome of null and ERROR wraps the throwable with
                  // its own key.
                  this.setValue(valueKey, SessionKeys.RESULT, Outcome.of((Object)null));
                  this.setValue(valueKey, SessionKeys.ERROR, Failure.of(error, failureKey));
                  return null;
               },
               this.executor
            );
         }
      }
   }

   /**
    * Adds or overwrites a flag and ignores the three key parts. A new name goes to the end of the
    * order sent by refreshSubscription, while an existing name keeps its position.
    */
   @Override
   public void putEntry(short keyHigh, int keyMiddle, int keyLow, String name, boolean value) {
      this.flags.put(name, value);
   }

   /**
    * A missing name and a false value both give false; the key is not read.
    */
   @Override
   public boolean isFlagSet(String name, long key) {
      return Boolean.TRUE.equals(this.flags.get(name));
   }

   @Override
   public boolean isReady() {
      return this.ready;
   }

   /**
    * Builds a tips entry, whose link includes the context's identifier for the account, and a
    * plain form entry, then picks a list. A non-owner gets a reflective list built from both
    * entries if a member, or one built with no arguments otherwise. An owner with a null form id
    * gets that same argument-free list. Any other owner gets a new list. For example, an owner
    * with a form id and no tips gets a single-element list holding the form entry.
    */
   @NotNull
   private List createForms(
      long key, @NotNull Account account, @NotNull Context context
   ) {
      FormEntry tipsEntry = new FormEntry(
         decryptString(489939660 - (char) -17718, -489939660 - -(char) -18172, (int)key),
         FeedbackUrlBuilder.build(
            decryptString(489939660 - (char) -17717, -489939660 - -27221, (int)key),
            context.getIdentifier(account)
         )
      );
      FormEntry formEntry = new FormEntry(
         decryptString(489939660 - (char) -17716, 489939660 - (char) -18102, (int)key),
         FeedbackUrlBuilder.build(
            decryptString(489939660 - (char) -17723, -489939660 - -(char) -20429, (int)key),
            new Object[0]
         )
      );
      // Reads ownAccount and member, so the constructor must have assigned both before calling
      // this method.
      if (!this.ownAccount) {
         List entries;
         try {
            Object[] arguments;
            Method method;
            if (this.member) {
               arguments = ClassTable.args(tipsEntry, formEntry);
               // The member path passes both entries to the resolved method, while the other path
               // resolves a different id with an empty argument array.
               method = ClassTable.method(4231198642461078805L, key);
            } else {
               arguments = ClassTable.noArgs();
               method = ClassTable.method(4242395328728498139L, key);
            }
            try {
               entries = (List) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
         return entries;
      } else {
         // With no subscription form id, the owner gets the same argument-free list as a
         // non-member.
         if (this.appInfo.getSubscriptionFormId() == null) {
            List entries;
            try {
               Object[] arguments = ClassTable.noArgs();
               Method method = ClassTable.method(4242395328728498139L, key);
               try {
                  entries = (List) method.invoke(null, arguments);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
            return entries;
         }
         List<FormEntry> entries = new ArrayList<>();
         // The tips entry comes first when present, so the form entry is always last in this list.
         if (this.appInfo.areSubscriptionTipsAvailable()) {
            entries.add(tipsEntry);
         }
         entries.add(formEntry);
         return entries;
      }
   }

   /**
    * Uses the live ApplicationInfo when an Application exists and the shadow instance from
    * ApplicationInfoImpl otherwise, so construction also works without a running application. The
    * cast requires the result to be an ApplicationInfoEx.
    */
   private static ApplicationInfoEx getApplicationInfo() {
      ApplicationInfo app =
         ApplicationManager.getApplication() != null
            ? ApplicationInfo.getInstance()
            : null;
      return (ApplicationInfoEx)(app != null ? app : ApplicationInfoImpl.getShadowInstance());
   }

   // Unpacks the encrypted string table; each packed text holds length-prefixed parts
   static {
      // Its size matches DECRYPTED_STRINGS, since both are indexed by the same slot.
      String[] table = new String[21];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Gives the length of the first part, and later lengths are read from the packed text. The
      // offset starts at -1 because each pass first steps past a length character.
      char partLength = '5';
      int offset = -1;
      int key = 48;
      boolean last = false;
      while (true) {
        if (packedLength == 0) break; // the packed data is empty: no entry to unpack
         offset++;
         char[] chars = packed.substring(offset, offset + partLength).toCharArray();
         int position = 0;
         do {
            int mask;
            // Each character is XORed with key XOR a mask chosen by position modulo 7, so the
            // masks repeat every seven characters. Position 8 gives 8 % 7 = 1 and mask 39, and
            // with key 48 the character is XORed with 48 ^ 39 = 23.
            switch (position % 7) {
               case 0:
                  mask = 103;
                  break;
               case 1:
                  mask = 39;
                  break;
               case 2:
                  mask = 37;
                  break;
               case 3:
                  mask = 67;
                  break;
               case 4:
                  mask = 126;
                  break;
               case 5:
                  mask = 63;
                  break;
               default:
                  mask = 50;
                  break;
            }
            chars[position] = (char)(chars[position] ^ (key ^ mask));
            position++;
         } while (position < chars.length);

         // Interned, so equal texts share one instance.
         table[count++] = new String(chars).intern();
         // While data remains, the character at offset gives the next part's length, and the
         // offset++ at the top of the loop steps past it.
         if ((offset += partLength) < packedLength) {
            partLength = packed.charAt(offset);
            continue;
         }

         // Stops after the second packed text has been consumed.
         if (last) {
            break;
         }

         // Switches to the second packed text, which has its own first length and key, and sets
         // last so the loop ends when that text runs out.
         packed = "";
         packedLength = "".length();
         partLength = '\u0015';
         offset = -1;
         key = 86;
         last = true;
      }

      // The logger is created only after both tables are in place.
      ENCRYPTED_STRINGS = table;
      DECRYPTED_STRINGS = new String[21];
      logger = Logger.getInstance(SubscriptionManager.class);
   }

   // Decrypts one entry of the string table on first use and caches it
   private static String decryptString(int index, int salt, int key) {
      // The slot is index ^ key ^ 0x12de masked to 16 bits, and it must fall inside the 21-entry
      // table, or the lookup throws ArrayIndexOutOfBoundsException.
      int slot = (index ^ key ^ 0x12de) & 0xffff;
      if (DECRYPTED_STRINGS[slot] == null) {
         char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
         int offset;
         // The low byte of the first character selects the offset, and the value 255 takes the
         // default branch.
         switch (chars[0] & 0xff) {
            case 0: offset = 79; break;
            case 1: offset = 91; break;
            case 2: offset = 104; break;
            case 3: offset = 175; break;
            case 4: offset = 195; break;
            case 5: offset = 57; break;
            case 6: offset = 164; break;
            case 7: offset = 244; break;
            case 8: offset = 125; break;
            case 9: offset = 172; break;
            case 10: offset = 5; break;
            case 11: offset = 66; break;
            case 12: offset = 137; break;
            case 13: offset = 167; break;
            case 14: offset = 25; break;
            case 15: offset = 0; break;
            case 16: offset = 222; break;
            case 17: offset = 46; break;
            case 18: offset = 138; break;
            case 19: offset = 121; break;
            case 20: offset = 199; break;
            case 21: offset = 242; break;
            case 22: offset = 165; break;
            case 23: offset = 131; break;
            case 24: offset = 247; break;
            case 25: offset = 186; break;
            case 26: offset = 53; break;
            case 27: offset = 81; break;
            case 28: offset = 85; break;
            case 29: offset = 236; break;
            case 30: offset = 198; break;
            case 31: offset = 147; break;
            case 32: offset = 6; break;
            case 33: offset = 148; break;
            case 34: offset = 92; break;
            case 35: offset = 226; break;
            case 36: offset = 215; break;
            case 37: offset = 19; break;
            case 38: offset = 58; break;
            case 39: offset = 30; break;
            case 40: offset = 184; break;
            case 41: offset = 192; break;
            case 42: offset = 20; break;
            case 43: offset = 118; break;
            case 44: offset = 43; break;
            case 45: offset = 7; break;
            case 46: offset = 139; break;
            case 47: offset = 105; break;
            case 48: offset = 213; break;
            case 49: offset = 182; break;
            case 50: offset = 54; break;
            case 51: offset = 29; break;
            case 52: offset = 34; break;
            case 53: offset = 146; break;
            case 54: offset = 17; break;
            case 55: offset = 217; break;
            case 56: offset = 95; break;
            case 57: offset = 219; break;
            case 58: offset = 109; break;
            case 59: offset = 160; break;
            case 60: offset = 10; break;
            case 61: offset = 141; break;
            case 62: offset = 221; break;
            case 63: offset = 127; break;
            case 64: offset = 129; break;
            case 65: offset = 254; break;
            case 66: offset = 49; break;
            case 67: offset = 50; break;
            case 68: offset = 135; break;
            case 69: offset = 75; break;
            case 70: offset = 42; break;
            case 71: offset = 64; break;
            case 72: offset = 31; break;
            case 73: offset = 41; break;
            case 74: offset = 140; break;
            case 75: offset = 11; break;
            case 76: offset = 136; break;
            case 77: offset = 174; break;
            case 78: offset = 200; break;
            case 79: offset = 185; break;
            case 80: offset = 187; break;
            case 81: offset = 13; break;
            case 82: offset = 203; break;
            case 83: offset = 32; break;
            case 84: offset = 90; break;
            case 85: offset = 112; break;
            case 86: offset = 37; break;
            case 87: offset = 44; break;
            case 88: offset = 103; break;
            case 89: offset = 18; break;
            case 90: offset = 159; break;
            case 91: offset = 15; break;
            case 92: offset = 100; break;
            case 93: offset = 237; break;
            case 94: offset = 93; break;
            case 95: offset = 204; break;
            case 96: offset = 99; break;
            case 97: offset = 84; break;
            case 98: offset = 209; break;
            case 99: offset = 176; break;
            case 100: offset = 83; break;
            case 101: offset = 153; break;
            case 102: offset = 130; break;
            case 103: offset = 4; break;
            case 104: offset = 133; break;
            case 105: offset = 56; break;
            case 106: offset = 161; break;
            case 107: offset = 123; break;
            case 108: offset = 119; break;
            case 109: offset = 188; break;
            case 110: offset = 77; break;
            case 111: offset = 156; break;
            case 112: offset = 96; break;
            case 113: offset = 73; break;
            case 114: offset = 169; break;
            case 115: offset = 239; break;
            case 116: offset = 51; break;
            case 117: offset = 71; break;
            case 118: offset = 78; break;
            case 119: offset = 210; break;
            case 120: offset = 205; break;
            case 121: offset = 170; break;
            case 122: offset = 120; break;
            case 123: offset = 61; break;
            case 124: offset = 255; break;
            case 125: offset = 60; break;
            case 126: offset = 245; break;
            case 127: offset = 227; break;
            case 128: offset = 233; break;
            case 129: offset = 230; break;
            case 130: offset = 16; break;
            case 131: offset = 8; break;
            case 132: offset = 94; break;
            case 133: offset = 40; break;
            case 134: offset = 193; break;
            case 135: offset = 248; break;
            case 136: offset = 163; break;
            case 137: offset = 229; break;
            case 138: offset = 235; break;
            case 139: offset = 224; break;
            case 140: offset = 171; break;
            case 141: offset = 74; break;
            case 142: offset = 114; break;
            case 143: offset = 72; break;
            case 144: offset = 106; break;
            case 145: offset = 216; break;
            case 146: offset = 232; break;
            case 147: offset = 168; break;
            case 148: offset = 231; break;
            case 149: offset = 52; break;
            case 150: offset = 126; break;
            case 151: offset = 150; break;
            case 152: offset = 134; break;
            case 153: offset = 33; break;
            case 154: offset = 157; break;
            case 155: offset = 173; break;
            case 156: offset = 27; break;
            case 157: offset = 108; break;
            case 158: offset = 155; break;
            case 159: offset = 35; break;
            case 160: offset = 246; break;
            case 161: offset = 190; break;
            case 162: offset = 110; break;
            case 163: offset = 207; break;
            case 164: offset = 86; break;
            case 165: offset = 181; break;
            case 166: offset = 234; break;
            case 167: offset = 113; break;
            case 168: offset = 111; break;
            case 169: offset = 65; break;
            case 170: offset = 1; break;
            case 171: offset = 212; break;
            case 172: offset = 102; break;
            case 173: offset = 62; break;
            case 174: offset = 250; break;
            case 175: offset = 22; break;
            case 176: offset = 202; break;
            case 177: offset = 183; break;
            case 178: offset = 12; break;
            case 179: offset = 70; break;
            case 180: offset = 191; break;
            case 181: offset = 24; break;
            case 182: offset = 166; break;
            case 183: offset = 97; break;
            case 184: offset = 206; break;
            case 185: offset = 241; break;
            case 186: offset = 48; break;
            case 187: offset = 21; break;
            case 188: offset = 117; break;
            case 189: offset = 2; break;
            case 190: offset = 28; break;
            case 191: offset = 132; break;
            case 192: offset = 23; break;
            case 193: offset = 218; break;
            case 194: offset = 143; break;
            case 195: offset = 154; break;
            case 196: offset = 253; break;
            case 197: offset = 149; break;
            case 198: offset = 47; break;
            case 199: offset = 208; break;
            case 200: offset = 211; break;
            case 201: offset = 223; break;
            case 202: offset = 151; break;
            case 203: offset = 116; break;
            case 204: offset = 101; break;
            case 205: offset = 201; break;
            case 206: offset = 67; break;
            case 207: offset = 80; break;
            case 208: offset = 240; break;
            case 209: offset = 45; break;
            case 210: offset = 68; break;
            case 211: offset = 214; break;
            case 212: offset = 225; break;
            case 213: offset = 178; break;
            case 214: offset = 142; break;
            case 215: offset = 87; break;
            case 216: offset = 145; break;
            case 217: offset = 59; break;
            case 218: offset = 89; break;
            case 219: offset = 238; break;
            case 220: offset = 26; break;
            case 221: offset = 98; break;
            case 222: offset = 107; break;
            case 223: offset = 63; break;
            case 224: offset = 9; break;
            case 225: offset = 189; break;
            case 226: offset = 249; break;
            case 227: offset = 122; break;
            case 228: offset = 243; break;
            case 229: offset = 36; break;
            case 230: offset = 251; break;
            case 231: offset = 196; break;
            case 232: offset = 197; break;
            case 233: offset = 228; break;
            case 234: offset = 55; break;
            case 235: offset = 39; break;
            case 236: offset = 69; break;
            case 237: offset = 144; break;
            case 238: offset = 124; break;
            case 239: offset = 3; break;
            case 240: offset = 194; break;
            case 241: offset = 152; break;
            case 242: offset = 128; break;
            case 243: offset = 177; break;
            case 244: offset = 158; break;
            case 245: offset = 14; break;
            case 246: offset = 88; break;
            case 247: offset = 220; break;
            case 248: offset = 162; break;
            case 249: offset = 252; break;
            case 250: offset = 82; break;
            case 251: offset = 38; break;
            case 252: offset = 179; break;
            case 253: offset = 115; break;
            case 254: offset = 76; break;
            default: offset = 180; break;
         }

         // Both starting keys come from salt ^ key: the low byte and the next byte, each reduced
         // by the offset and wrapped into 0 to 255. For mixed 0x1234 and offset 64, evenKey is 52
         // - 64 = -12, which becomes 244, and oddKey is 18 - 64 = -46, which becomes 210.
         int mixed = salt ^ key;
         int evenKey = (mixed & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate running keys. After each character is decoded, its
         // key is rotated right by 3 within a byte and XORed with that decoded character, so each
         // character depends on every earlier one of the same parity.
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         // Later calls for the same slot return this interned string without decoding it again.
         DECRYPTED_STRINGS[slot] = new String(chars).intern();
      }

      return DECRYPTED_STRINGS[slot];
   }

   /**
    * The erased generic cast lets a checked Throwable leave methods that do not declare it. The
    * method never returns normally, and its RuntimeException return type lets callers write throw
    * sneakyThrow(...) to end a branch.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
