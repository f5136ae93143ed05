/*
 * Builds a dialog that picks among the entries it is given, keyed by activation session kind, and
 * keeps its selection, status and message properties in step. The constructor checks the entry
 * list, maps session kinds to entries, takes the first LoginController as the fallback panel,
 * binds the derived properties and passes handleEntry to onPropertyChanged for selectedEntry. The
 * selected entry depends on the STATUS value and the selected session type, and the status message
 * is derived from the same STATUS value. refresh reloads STATUS for the current account, and
 * handleEntry activates a qualifying license listener at most once per dialog. Every base-class
 * call takes a long key that each method derives from its own key by XOR with a fixed constant;
 * refresh receives its key as 16, 32 and 16 bit parts, the same split the constructor uses when
 * passing a key to onPropertyChanged.
 */
package com.dalvarel.session;

import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.n.login.ui.LoginState;
import com.n.O.O.reflect.EmptyCheckValue;
import com.app.core.license.model.LicenseFieldValue;
import com.obreto.text.ActivationSession;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import com.dalvarel.common.data.FieldValue;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class LicenseDialog extends BaseDialog implements DialogListener {
    /**
     * Session kinds mapped to their entries in the fixed order FREE_USAGE, LICENSE, TRIAL; a kind
     * is absent when no entry of its type was supplied, so a lookup by that kind yields null.
     */
    private final Map<ActivationSession, Entry> entries;
    /**
     * The first LoginController in the supplied list; it becomes the selected entry whenever a
     * STATUS value is present.
     */
    private final LoginController panel;
    /**
     * Set once handleEntry has activated a license listener; every later call then returns at
     * once, so activation happens at most once per dialog.
     */
    private boolean done = false;

    /**
     * The key argument is only ever used XORed with a fixed constant, so each step gets its own
     * derived key and changing one constant affects only that step.
     */
    public LicenseDialog(@NotNull final Account account, @NotNull final Context context,
                         @NotNull final List<Entry> entries, final long key) {
        super(key ^ 0x1c463807c6c2L, account, context, AppContext.DIALOG);

        final long listenerKey = key ^ 0x181d4688335aL;
        final long changeKey = key ^ 0x3abf04fabb52L;

        // Runs before buildEntries and the panel lookup: an empty list, or one with no
        // LoginController or no LicenseListener, throws IllegalStateException here.
        validateEntries(entries, key ^ 0x469676dc02fbL);
        // Only the first entry of each recognised type is kept; further entries of the same type
        // are ignored.
        this.entries = buildEntries(entries);

        // The handler's key comes from two literals and does not depend on the constructor's key;
        // the consumer is handed to onPropertyChanged only after panel and entries are assigned.
        Consumer<Entry> consumer = entry -> handleEntry(0x72d700964e88L ^ 0x6abced78d543L, entry);
        // Picks the same first LoginController that validateEntries required; if none is found,
        // the exception message is two decoded strings placed around the account.
        panel = (LoginController) findFirstOfType(entries, LoginController.class).orElseThrow(() -> {
            long messageSeed = 83371072894265L;
            return new IllegalStateException(decryptString(-1462741200 - -29093, -1462741200 - -17194, (int) messageSeed) + account
                    + decryptString(-1462741200 - -29097, -1462741200 - -25204, (int) messageSeed));
        });

        // Binds the selected entry and the status message, then writes the initial available
        // types, selected type and message; panel and entries are already assigned, and the
        // binding functions read both.
        registerListeners(listenerKey);

        // changeKey is split into its top 16 bits, middle 32 bits and low 16 bits, the layout
        // refresh reassembles: 0x0001000200030004 gives the parts 0x0001, 0x00020003 and 0x0004.
        onPropertyChanged(selectedEntry, (short) (changeKey >>> 48), (int) (changeKey << 16 >>> 32),
                consumer, (int) (changeKey << 48 >>> 48));
    }

    /**
     * Reads the ACCOUNT property only to name the account in the messages; the checks run in the
     * order empty, LoginController, LicenseListener, so the first failing one decides which
     * exception is thrown.
     */
    private void validateEntries(@NotNull final List<Entry> entries, final long key) {
        final Account account = (Account) readProperty(key ^ 0x10ed7e5ccdf4L, DialogKeys.ACCOUNT);

        if (entries.isEmpty()) {
            throw new IllegalStateException(decryptString(153351900 - 8570, -153351900 - -6963, (int) key) + account
                    + decryptString(153351900 - 8569, -153351900 - -21047, (int) key));
        }

        // instanceof also accepts subclasses, which matches the isAssignableFrom test used later
        // to pick panel.
        if (!ContainerUtil.exists(entries, entry -> entry instanceof LoginController)) {
            throw new IllegalStateException(decryptString(153351900 - 8572, -153351900 - -6839, (int) key) + account
                    + decryptString(153351900 - 8571, 153351900 - 8407, (int) key));
        }

        if (!ContainerUtil.exists(entries, entry -> entry instanceof LicenseListener)) {
            throw new IllegalStateException(decryptString(153351900 - 8566, 153351900 - 28403, (int) key) + account
                    + decryptString(153351900 - 8565, 153351900 - 3855, (int) key));
        }
    }

    /**
     * Called only from the constructor; the three derived keys go to the selection binding, the
     * message derivation and all three initial writes, respectively.
     */
    private void registerListeners(final long key) {
        final long bindKey = key ^ 0x399f180f9cbdL, messageKey = key ^ 0x6ab75652fa01L, writeKey = key ^ 0x24d4035717afL;
        // The function receives a Subscription and an ActivationSession and returns the entry
        // stored in selectedEntry; the STATUS key and selectedType are the sources passed
        // alongside it.
        bindProperty(
            selectedEntry,
            DialogKeys.STATUS,
            selectedType,
            (BiFunction<Subscription, ActivationSession, Entry>) (activationSubscription, activationSession) -> {
                // While a status value is present the login controller is shown
                if (activationSubscription.getData() != null) {
                    return panel;
                }

                // Otherwise the entry mapped to the session kind is used; a kind with no supplied
                // entry, such as TRIAL without a TrialEntry, gives null.
                return entries.get(activationSession);
            },
            bindKey
        );

        // statusMessage follows the STATUS value: no value gives null, an invalid value gives one
        // message, a LicenseFieldValue whose condition holds gives another, and every other case
        // gives null.
        deriveProperty(
            messageKey,
            statusMessage,
            DialogKeys.STATUS,
            (Function<Subscription, String>) (activationSubscription) -> {
                long messageSeed = 127197982656367L;
                // Casting null succeeds, so a missing value reaches the null check below.
                FieldValue value = (FieldValue) activationSubscription.getData();

                if (value == null) {
                    return null;
                }

                // The invalid check comes before the type test, so an invalid LicenseFieldValue
                // gets the first message and its condition is never evaluated.
                if (value.isInvalid()) {
                    return FeedbackUrlBuilder.build(decryptString(1768789650 - 7185, 1768789650 - 32609, (int) messageSeed), new Object[0]);
                }

                if (!(value instanceof LicenseFieldValue)) {
                    return null;
                }

                LicenseFieldValue licenseValue = (LicenseFieldValue) value;

                // Boolean.TRUE.equals treats a null or false result from evaluate alike, so only
                // an explicit true produces the second message.
                if (Boolean.TRUE.equals(licenseValue.getCondition().evaluate(new EmptyCheckValue()))) {
                    return FeedbackUrlBuilder.build(decryptString(1768789650 - 7186, -1768789650 - -31630, (int) messageSeed), new Object[0]);
                }
                return null;
            }
        );

        // The list copies the map's keys in insertion order, so the available types are
        // FREE_USAGE, LICENSE, TRIAL minus any kind without an entry; LICENSE is always there
        // because validateEntries requires a LicenseListener.
        writeProperty(
            writeKey,
            availableTypes,
            new ArrayList<>(entries.keySet())
        );

        // LICENSE is selected first and is always a key of entries; the message is cleared after
        // its derivation is set up, using the same write key as the other initial writes.
        writeProperty(writeKey, selectedType, ActivationSession.LICENSE);
        writeProperty(writeKey, statusMessage, null);
    }

    /**
     * Reloads STATUS for the dialog's account; the key arrives in three parts to fit the short,
     * int, int signature.
     */
    @Override
    public void refresh(short keyHigh, int keyMid, int keyLow) {
        // The short fills bits 48 to 63, keyMid bits 16 to 47 and the low 16 bits of keyLow bits 0
        // to 15, with the shifts dropping any sign extension: (short) 1, 0x00020003 and 4 give
        // 0x0001000200030004.
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        final long accountKey = key ^ 0x345dcd02462aL, statusKey = key ^ 0x5eef805dadd0L;
        final Account account = (Account) readProperty(accountKey, DialogKeys.ACCOUNT);
        // Without an account nothing is written and STATUS keeps its previous value.
        if (account == null) return;
        writeProperty(statusKey, DialogKeys.STATUS, loadStatus(account));
    }

    /**
     * Returns early unless the entry is a LicenseListener whose SOURCE is Subscription, whose
     * session is logged in and whose SUBSCRIPTION has finished loading with no data or an empty
     * list; only then does it activate.
     */
    private void handleEntry(final long key, Entry entry) {
        final long attributeKey = key ^ 0x1b00656e7eb5L, loginKey = key ^ 0x6753e59202beL, activateKey = key ^ 0x1035e00803ebL;

        if (done) {
            return;
        }

        if (!(entry instanceof LicenseListener)) return;

        LicenseListener licenseListener = (LicenseListener) entry;

        // SOURCE is compared with != against LicenseSource.Subscription, so only that exact
        // instance lets the listener through.
        if (entry.getAttribute(attributeKey, LicenseListener.SOURCE) != LicenseSource.Subscription) {
            return;
        }

        // Requires the listener to also be a Session, since it is cast to one for the login check.
        if (!isLoggedIn((Session) licenseListener, loginKey)) return;

        // The same attribute key serves both the SOURCE and SUBSCRIPTION lookups.
        Subscription subscription = (Subscription) entry.getAttribute(attributeKey, LicenseListener.SUBSCRIPTION);

        // A subscription still loading is skipped without setting done, so a later call can still
        // activate this listener.
        if (subscription.isPending()) {
            return;
        }

        // Activate only when there is no data yet or the list of data is empty
        if (subscription.getData() != null && !((List) subscription.getData()).isEmpty()) {
            return;
        }

        // done is set only after activate returns, so an exception from activate leaves the dialog
        // able to try again.
        licenseListener.activate(activateKey);
        done = true;
    }

    /**
     * Logged in means the LOGIN_STATUS subscription exists, has finished loading and holds
     * LOGGED_IN, compared by reference; a missing or pending subscription counts as logged out.
     */
    private static boolean isLoggedIn(@NotNull final Session session, final long key) {
        final Subscription subscription = (Subscription) session.getAttribute(key ^ 0x7c5380fc7c0bL, Session.LOGIN_STATUS);

        return subscription != null && !subscription.isPending() && subscription.getData() == LoginState.LOGGED_IN;
    }

    /**
     * Fills the map in the fixed order FREE_USAGE, LICENSE, TRIAL from the first entry assignable
     * to LoginContext, LicenseListener or TrialEntry; one entry can fill several kinds if it
     * implements several of these types.
     */
    private Map<ActivationSession, Entry> buildEntries(@NotNull final List<Entry> entries) {
        final Map<ActivationSession, Entry> map = new LinkedHashMap<>();

        findFirstOfType(entries, LoginContext.class).ifPresent(entry -> map.put(ActivationSession.FREE_USAGE, entry));

        findFirstOfType(entries, LicenseListener.class).ifPresent(entry -> map.put(ActivationSession.LICENSE, entry));

        findFirstOfType(entries, TrialEntry.class).ifPresent(entry -> map.put(ActivationSession.TRIAL, entry));

        return map;
    }

    /**
     * Returns the first element whose runtime class is type or a subtype of it, or empty when none
     * matches; the raw Class lets callers pass any type and still get a plain Entry back.
     */
    private Optional<Entry> findFirstOfType(final List<Entry> list, final Class type) {
        return Optional.ofNullable(ContainerUtil.find(list, subEntry -> type.isAssignableFrom(subEntry.getClass())));
    }

    // Decodes one entry of the encrypted string table and caches the result
    private static String decryptString(int index, int seed, int key) {
        // Decodes a slot once and serves later calls from decodedStrings. The low byte of the
        // slot's first character picks an offset from the fixed switch, and two running keys, one
        // for even and one for odd positions, start from seed XOR key minus that offset.
        int offset;
        // Only the low 16 bits of the XOR choose the slot.
        int slot = (index ^ key ^ 0xfffffde8) & 0xffff;
        // A cached value is returned as is, with no check that seed and key match those used to
        // decode it.
        if (decodedStrings[slot] == null) {
            char[] arr = strings[slot].toCharArray();
            // The case labels run from 0 to 254, so the default covers only 255.
            switch (arr[0] & 0xff) {
                case  0:  offset = 191; break;
                case  1:  offset = 151; break;
                case  2:  offset = 96 ; break;
                case  3:  offset = 74 ; break;
                case  4:  offset = 195; break;
                case  5:  offset = 94 ; break;
                case  6:  offset = 156; break;
                case  7:  offset = 171; break;
                case  8:  offset = 67 ; break;
                case  9:  offset = 229; break;
                case 10:  offset = 101; break;
                case 11:  offset = 122; break;
                case 12:  offset = 51 ; break;
                case 13:  offset = 178; break;
                case 14:  offset = 168; break;
                case 15:  offset = 202; break;
                case 16:  offset = 237; break;
                case 17:  offset = 148; break;
                case 18:  offset = 25 ; break;
                case 19:  offset = 82 ; break;
                case 20:  offset = 176; break;
                case 21:  offset = 113; break;
                case 22:  offset = 130; break;
                case 23:  offset = 56 ; break;
                case 24:  offset = 252; break;
                case 25:  offset = 167; break;
                case 26:  offset = 251; break;
                case 27:  offset = 88 ; break;
                case 28:  offset = 80 ; break;
                case 29:  offset = 34 ; break;
                case 30:  offset = 199; break;
                case 31:  offset = 239; break;
                case 32:  offset = 180; break;
                case 33:  offset = 235; break;
                case 34:  offset = 37 ; break;
                case 35:  offset = 135; break;
                case 36:  offset = 73 ; break;
                case 37:  offset = 152; break;
                case 38:  offset = 102; break;
                case 39:  offset = 164; break;
                case 40:  offset = 172; break;
                case 41:  offset = 190; break;
                case 42:  offset = 173; break;
                case 43:  offset = 230; break;
                case 44:  offset = 159; break;
                case 45:  offset = 77 ; break;
                case 46:  offset = 54 ; break;
                case 47:  offset = 16 ; break;
                case 48:  offset = 143; break;
                case 49:  offset = 36 ; break;
                case 50:  offset = 3  ; break;
                case 51:  offset = 93 ; break;
                case 52:  offset = 233; break;
                case 53:  offset = 48 ; break;
                case 54:  offset = 160; break;
                case 55:  offset = 182; break;
                case 56:  offset = 118; break;
                case 57:  offset = 163; break;
                case 58:  offset = 125; break;
                case 59:  offset = 55 ; break;
                case 60:  offset = 242; break;
                case 61:  offset = 201; break;
                case 62:  offset = 157; break;
                case 63:  offset = 255; break;
                case 64:  offset = 145; break;
                case 65:  offset = 98 ; break;
                case 66:  offset = 69 ; break;
                case 67:  offset = 39 ; break;
                case 68:  offset = 165; break;
                case 69:  offset = 194; break;
                case 70:  offset = 91 ; break;
                case 71:  offset = 166; break;
                case 72:  offset = 12 ; break;
                case 73:  offset = 193; break;
                case 74:  offset = 24 ; break;
                case 75:  offset = 222; break;
                case 76:  offset = 13 ; break;
                case 77:  offset = 206; break;
                case 78:  offset = 203; break;
                case 79:  offset = 121; break;
                case 80:  offset = 208; break;
                case 81:  offset = 146; break;
                case 82:  offset = 136; break;
                case 83:  offset = 50 ; break;
                case 84:  offset = 63 ; break;
                case 85:  offset = 209; break;
                case 86:  offset = 40 ; break;
                case 87:  offset = 28 ; break;
                case 88:  offset = 141; break;
                case 89:  offset = 139; break;
                case 90:  offset = 198; break;
                case 91:  offset = 225; break;
                case 92:  offset = 187; break;
                case 93:  offset = 144; break;
                case 94:  offset = 103; break;
                case 95:  offset = 76 ; break;
                case 96:  offset = 126; break;
                case 97:  offset = 27 ; break;
                case 98:  offset = 52 ; break;
                case 99:  offset = 68 ; break;
                case 100:  offset = 154; break;
                case 101:  offset = 234; break;
                case 102:  offset = 70 ; break;
                case 103:  offset = 107; break;
                case 104:  offset = 218; break;
                case 105:  offset = 119; break;
                case 106:  offset = 95 ; break;
                case 107:  offset = 128; break;
                case 108:  offset = 0  ; break;
                case 109:  offset = 2  ; break;
                case 110:  offset = 47 ; break;
                case 111:  offset = 129; break;
                case 112:  offset = 217; break;
                case 113:  offset = 9  ; break;
                case 114:  offset = 14 ; break;
                case 115:  offset = 112; break;
                case 116:  offset = 241; break;
                case 117:  offset = 158; break;
                case 118:  offset = 65 ; break;
                case 119:  offset = 183; break;
                case 120:  offset = 226; break;
                case 121:  offset = 204; break;
                case 122:  offset = 181; break;
                case 123:  offset = 29 ; break;
                case 124:  offset = 196; break;
                case 125:  offset = 142; break;
                case 126:  offset = 38 ; break;
                case 127:  offset = 246; break;
                case 128:  offset = 10 ; break;
                case 129:  offset = 212; break;
                case 130:  offset = 238; break;
                case 131:  offset = 42 ; break;
                case 132:  offset = 177; break;
                case 133:  offset = 162; break;
                case 134:  offset = 161; break;
                case 135:  offset = 232; break;
                case 136:  offset = 60 ; break;
                case 137:  offset = 57 ; break;
                case 138:  offset = 84 ; break;
                case 139:  offset = 185; break;
                case 140:  offset = 5  ; break;
                case 141:  offset = 32 ; break;
                case 142:  offset = 108; break;
                case 143:  offset = 49 ; break;
                case 144:  offset = 174; break;
                case 145:  offset = 66 ; break;
                case 146:  offset = 59 ; break;
                case 147:  offset = 249; break;
                case 148:  offset = 105; break;
                case 149:  offset = 186; break;
                case 150:  offset = 223; break;
                case 151:  offset = 100; break;
                case 152:  offset = 170; break;
                case 153:  offset = 106; break;
                case 154:  offset = 124; break;
                case 155:  offset = 19 ; break;
                case 156:  offset = 17 ; break;
                case 157:  offset = 227; break;
                case 158:  offset = 71 ; break;
                case 159:  offset = 216; break;
                case 160:  offset = 35 ; break;
                case 161:  offset = 133; break;
                case 162:  offset = 120; break;
                case 163:  offset = 33 ; break;
                case 164:  offset = 43 ; break;
                case 165:  offset = 22 ; break;
                case 166:  offset = 75 ; break;
                case 167:  offset = 115; break;
                case 168:  offset = 123; break;
                case 169:  offset = 6  ; break;
                case 170:  offset = 58 ; break;
                case 171:  offset = 236; break;
                case 172:  offset = 247; break;
                case 173:  offset = 254; break;
                case 174:  offset = 97 ; break;
                case 175:  offset = 184; break;
                case 176:  offset = 215; break;
                case 177:  offset = 250; break;
                case 178:  offset = 87 ; break;
                case 179:  offset = 21 ; break;
                case 180:  offset = 109; break;
                case 181:  offset = 15 ; break;
                case 182:  offset = 86 ; break;
                case 183:  offset = 31 ; break;
                case 184:  offset = 53 ; break;
                case 185:  offset = 62 ; break;
                case 186:  offset = 213; break;
                case 187:  offset = 7  ; break;
                case 188:  offset = 240; break;
                case 189:  offset = 228; break;
                case 190:  offset = 155; break;
                case 191:  offset = 138; break;
                case 192:  offset = 110; break;
                case 193:  offset = 30 ; break;
                case 194:  offset = 132; break;
                case 195:  offset = 221; break;
                case 196:  offset = 243; break;
                case 197:  offset = 149; break;
                case 198:  offset = 131; break;
                case 199:  offset = 64 ; break;
                case 200:  offset = 90 ; break;
                case 201:  offset = 200; break;
                case 202:  offset = 244; break;
                case 203:  offset = 214; break;
                case 204:  offset = 85 ; break;
                case 205:  offset = 220; break;
                case 206:  offset = 197; break;
                case 207:  offset = 44 ; break;
                case 208:  offset = 188; break;
                case 209:  offset = 83 ; break;
                case 210:  offset = 134; break;
                case 211:  offset = 99 ; break;
                case 212:  offset = 20 ; break;
                case 213:  offset = 18 ; break;
                case 214:  offset = 207; break;
                case 215:  offset = 189; break;
                case 216:  offset = 116; break;
                case 217:  offset = 219; break;
                case 218:  offset = 224; break;
                case 219:  offset = 153; break;
                case 220:  offset = 1  ; break;
                case 221:  offset = 231; break;
                case 222:  offset = 46 ; break;
                case 223:  offset = 114; break;
                case 224:  offset = 117; break;
                case 225:  offset = 179; break;
                case 226:  offset = 205; break;
                case 227:  offset = 248; break;
                case 228:  offset = 92 ; break;
                case 229:  offset = 8  ; break;
                case 230:  offset = 26 ; break;
                case 231:  offset = 45 ; break;
                case 232:  offset = 150; break;
                case 233:  offset = 211; break;
                case 234:  offset = 111; break;
                case 235:  offset = 23 ; break;
                case 236:  offset = 89 ; break;
                case 237:  offset = 78 ; break;
                case 238:  offset = 4  ; break;
                case 239:  offset = 147; break;
                case 240:  offset = 192; break;
                case 241:  offset = 245; break;
                case 242:  offset = 127; break;
                case 243:  offset = 137; break;
                case 244:  offset = 72 ; break;
                case 245:  offset = 210; break;
                case 246:  offset = 104; break;
                case 247:  offset = 81 ; break;
                case 248:  offset = 169; break;
                case 249:  offset = 41 ; break;
                case 250:  offset = 11 ; break;
                case 251:  offset = 140; break;
                case 252:  offset = 253; break;
                case 253:  offset = 61 ; break;
                case 254:  offset = 175; break;
                default:  offset = 79 ; break;
            }
            final int mixed = seed ^ key;
            // Each running key starts from one byte of seed XOR key minus the offset, wrapped into
            // 0 to 255: a low byte of 10 with offset 30 gives 10 - 30 + 256 = 236.
            int evenKey = (mixed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key is built the same way from the second byte, bits 8 to 15.
            int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded by separate chains, and the first character,
            // which chose the offset, is decoded too.
            for (int i = 0; i < arr.length; ++i) {
                switch (i % 2) {
                    case 0:
                        arr[i] ^= (char) evenKey;
                        // The key rotates right by three within eight bits and is mixed with the
                        // decoded character, so each character depends on all earlier ones of the
                        // same parity: 1 rotates to 32, and 0x80 to 0x10.
                        evenKey = ((0xFF & (evenKey >>> 3 | evenKey << 5)) ^ (0xFF & arr[i]));
                        break;
                    case 1:
                        arr[i] ^= (char) oddKey;
                        oddKey = ((0xFF & (oddKey >>> 3 | oddKey << 5)) ^ (0xFF & arr[i]));
                        break;
                }
            }
            // Interning lets equal decoded strings share one instance.
            decodedStrings[slot] = new String(arr).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Encoded entries, filled once by the static initialiser and read by slot in decryptString.
     */
    private static final String[] strings;
    /**
     * Decoded copies of strings, each filled on its first decryptString call for that slot.
     */
    private static final String[] decodedStrings;

    // Builds the encrypted string table from two length-prefixed data blocks
    static {
        // Holds up to 19 unpacked entries; count is the next free index.
        final String[] array = new String[19];
        int count = 0;
        String data = "";
        int length = "".length();
        // The first segment of each block has a preset length, 18 here and 10 for the second
        // block; each later segment takes its length from the character just before it.
        int segmentLength = 18;
        // Starts at -1 because position is incremented before each read, which puts the first
        // segment at index 0 and skips the length character before each later one.
        int position = -1;
        int key = 54;
        boolean lastBlock = false;
        while (true) {
          if (length == 0) break; // the packed data is empty: no entry to unpack
            position++;
            final char[] charArray = data.substring(position, position + segmentLength).toCharArray();
            int i = 0;
            // the first character is always processed
            do {
                int mask;
                // The mask cycles through seven values by position and is combined with the block
                // key before the XOR, so the same character decodes differently in each block and
                // at each position mod 7.
                switch (i % 7) {
                    case 0:
                        mask = 95;
                        break;
                    case 1:
                        mask = 57;
                        break;
                    case 2:
                        mask = 75;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ (key ^ mask));
                i++;
            } while (i < charArray.length);
            array[count++] = new String(charArray).intern();
            // position now points at the next length character; while that is still inside the
            // block, it sets the next segment's length and the loop continues.
            if ((position += segmentLength) < length) {
                segmentLength = data.charAt(position);
                continue;
            }
            // When the second block is used up the loop ends; after the first block, the state is
            // reset for the second one with key 79 and a first length of 10.
            if (lastBlock) {
                break;
            }
            data = "";
            length = "".length();
            segmentLength = '\n';
            position = -1;
            key = 79;
            lastBlock = true;
        }
        strings = array;
        // Sized like the entry table, with one cache cell per entry.
        decodedStrings = new String[19];
    }
}
