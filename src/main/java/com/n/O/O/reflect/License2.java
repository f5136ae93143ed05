/*
 * License2 is an immutable license account holding a subject, a code, start and end dates and a
 * LicenseValidator, all fixed by the constructor. The constructor rejects null arguments through
 * fail, runs checks on the subject through reflectively looked-up methods and may check a signed
 * token read from the validator. It stores the validator only after every check passes. Most
 * accessors then build a request object (Query, Lookup, NullValue, Permission) and interpret the
 * validator's answer. Many branches depend on whether ControlFlags.current() is null, and every
 * text constant comes from a masked table that decode unpacks lazily.
 */
package com.n.O.O.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.app.common.account.AccountBase;
import com.dalvarel.client.core.LicenseException;
import org.jetbrains.annotations.NotNull;

/**
 * Instances never change after construction, and if any check in the constructor throws, no
 * instance is returned to the caller.
 */
public final class License2 extends AccountBase implements Account {
    @NotNull
    private final String subject;
    @NotNull
    private final String code;
    @NotNull
    private final Date endDate;
    @NotNull
    private final Date startDate;
    /**
     * Assigned as the last step of the constructor, so a non-null value means every constructor
     * check passed; getStore still guards it with fail index 4.
     */
    private final LicenseValidator store;
    /**
     * Filled once by the static block with 14 masked entries; decode reads it by the index it
     * derives, so an index outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ENCRYPTED;
    /**
     * Lazily filled cache of the same length as ENCRYPTED; a null slot means that entry has not
     * been decoded yet.
     */
    private static final String[] DECODED;

    // Unpacks the masked string table: two blocks of length-prefixed chunks.
    static {
        String[] decoded = new String[14];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk has a fixed length, and each later chunk's length is read from the char
        // that directly follows the previous chunk.
        int chunkLength = 6;
        // Starting at -1 lets the increment at the top of the loop skip the length char: with
        // chunk length 6 the first chunk is chars 0 to 5, char 6 holds the next length, and the
        // next chunk starts at 7.
        int position = -1;
        int mask = 106;
        boolean secondBlock = false;
        while (true) {
            if (dataLength == 0) break; // the packed data is empty: no entry to unpack
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int salt;
                // The salt repeats with period 7 over the chunk's char index, so char 7 is
                // unmasked with the same salt as char 0, and the block's mask is mixed into every
                // char.
                switch (i % 7) {
                    case 0:
                        salt = 47;
                        break;
                    case 1:
                        salt = 87;
                        break;
                    case 2:
                        salt = 60;
                        break;
                    case 3:
                        salt = 35;
                        break;
                    case 4:
                        salt = 116;
                        break;
                    case 5:
                        salt = 6;
                        break;
                    default:
                        salt = 19;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (mask ^ salt));
                i++;
            } while (i < chars.length);
            // count is never checked against the 14 slots, so the two blocks together must yield
            // at most 14 chunks.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // Reaching the end of the second block ends unpacking; reaching the end of the first
            // switches to the second block.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            // The second block restarts at position -1 with its own first chunk length and its own
            // mask, so the two blocks are unmasked with different keys.
            chunkLength = 21;
            position = -1;
            mask = 12;
            secondBlock = true;
        }
        ENCRYPTED = decoded;
        // Every cache slot starts null, so each entry is decoded the first time decode asks for
        // it.
        DECODED = new String[14];
    }

    /**
     * endDate is neither annotated nor checked, so it may be null and is passed on as is to Query
     * in checkValid.
     */
    public License2(@NotNull String subject, @NotNull String code, @NotNull Date startDate, Date endDate) throws LicenseException {
        try {
            // This key is passed to each ClassTable.method lookup and, truncated to int, to
            // decode; a different key would select different methods and table entries.
            long key = 57528258383086L;
            // signKey is derived from key by XOR and used only as an argument to the verify call.
            long signKey = key ^ 0x5598f9db7e6aL;
            // Whether probe is null chooses between two behaviours in several branches below and
            // in the accessors.
            int[] probe = ControlFlags.current();
            // fail always throws, so no field is ever assigned a null subject, code or start date;
            // indices 0 to 2 select the parameter form of its message.
            if (subject == null) {
                fail(0);
            }

            if (code == null) {
                fail(1);
            }

            if (startDate == null) {
                fail(2);
            }

            this.subject = subject;
            this.code = code;
            this.startDate = startDate;
            this.endDate = endDate;
            // Seeding from System.nanoTime gives a different Random for each construction, so
            // coinToss can differ from one call to the next.
            Random random = new Random(System.nanoTime());

            Object[] noArgs = ClassTable.noArgs();
            Method randomMethod = ClassTable.method(-3702828122660552364L, key);
            boolean coinToss;
            try {
                // The reflective call is made on the Random with no arguments and its result is
                // taken as a Boolean; an InvocationTargetException is unwrapped so the underlying
                // throwable reaches the outer catch.
                coinToss = ((Boolean) randomMethod.invoke(random, noArgs)).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // First integrity check on the subject
            boolean flagged = coinToss;
            // This check runs only when probe is non-null and coinToss came out true; otherwise
            // flagged keeps the coin toss value.
            if (probe != null && flagged) {
                Boolean expected = Boolean.TRUE;
                Class functionType = Function.class;
                // The factory is called statically with a null first argument, an array holding
                // Function.class and Handlers.handler, and its result is cast to Function.
                Object[] factoryArgs = ClassTable.args(null, new Class[]{Function.class}, Handlers.handler);
                Method factory = ClassTable.method(-3696537784586737573L, key);

                Object created;
                try {
                    created = factory.invoke(null, factoryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Function function = (Function) functionType.cast(created);
                Object[] applyArgs = ClassTable.args(subject);
                Method apply = ClassTable.method(-3698887683878936069L, key);

                Object applied;
                try {
                    // The created Function is applied to subject by reflection, and its output is
                    // wrapped in a new LicenseValidator and validated with a Context.
                    applied = apply.invoke(function, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // flagged becomes true only when that validation returns Boolean.TRUE.
                flagged = expected.equals(new LicenseValidator(applied).validate(new Context()));
            }

            // Any true value left in flagged aborts construction with a LicenseException.
            if (flagged) {
                throw new LicenseException("");
            }

            // This validator, built from subject, is the one stored at the end and used by every
            // accessor.
            LicenseValidator store = new LicenseValidator(subject);
            Object state = store.validate(new Context());
            if (probe != null) {
                // With a non-null probe the Context validation must give exactly Boolean.TRUE, and
                // the state used for the marker is then replaced by a NullValue validation.
                if (state != Boolean.TRUE) {
                    throw new LicenseException("");
                }

                state = store.validate(new NullValue());
            }

            char marker = Codec.markerOf(Codec.parse(String.valueOf(state)));
            int result = "".charAt(0);
            if (probe != null) {
                if (result != marker) {
                    if ("".charAt(0) != marker || !Boolean.TRUE.equals(store.validate(new Permission2()))) {
                        throw new LicenseException("");
                    }

                    // The token comes from a ConsentForm validation and must begin with one table
                    // entry; a different entry's length gives the offset where the signature part
                    // starts.
                    String token = String.valueOf(store.validate(new ConsentForm()));
                    if (!token.startsWith(decode(-1466411160 - 13244, 1466411160 - 5603, (int) key))) {
                        throw new LicenseException("");
                    }

                    // 58 is ':', the end of the signature part
                    int end = token.indexOf(58, decode(-1466411160 - 13243, -1466411160 - -6088, (int) key).length());
                    // Requiring end to be greater than that offset guarantees the signature part
                    // between the offset and the colon holds at least one char.
                    if (end <= decode(-1466411160 - 13243, -1466411160 - -6088, (int) key).length()) {
                        throw new LicenseException("");
                    }

                    Object[] decoderArgs = ClassTable.noArgs();
                    Method decoderFactory = ClassTable.method(-3702784642403659043L, key);
                    Object decoder;
                    try {
                        // A decoder object is created by a static reflective call with no
                        // arguments and is then used as the target of the decode method.
                        decoder = decoderFactory.invoke(null, decoderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // Only the chars between the offset and the colon are encoded as UTF-8 and
                    // handed to the decoder, which returns the raw signature bytes.
                    Object[] signatureArgs = ClassTable.args(token.substring(decode(-1466411160 - 13243, -1466411160 - -6088,
                            (int) key).length(), end).getBytes(StandardCharsets.UTF_8));
                    Method decodeMethod = ClassTable.method(-3687281788345434838L, key);
                    byte[] signature;
                    try {
                        signature = (byte[]) decodeMethod.invoke(decoder, signatureArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // The verify call receives a Decryptor built from this object and the
                    // signature, the derived signKey and the UTF-8 bytes of Constants.keyText(); a
                    // false result aborts construction.
                    Object[] verifyArgs = ClassTable.args(new Decryptor(this, signature), signKey, Constants.keyText().getBytes(StandardCharsets.UTF_8));
                    Method verifyMethod = ClassTable.method(-3702707685511754435L, key);
                    boolean verified;
                    try {
                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (!verified) {
                        throw new LicenseException("");
                    }
                }

                // After the token checks pass, the coin toss decides whether the second subject
                // check below runs: 0 runs it, 1 skips it.
                result = coinToss ? 1 : 0;
            }

            // Second integrity check on the subject
            if (probe == null || result == 0) {
                if (probe != null) {
                    Boolean expected = Boolean.TRUE;
                    Class functionType = Function.class;
                    Object[] factoryArgs = ClassTable.args(null, new Class[]{Function.class}, Handlers.handler);
                    Method factory = ClassTable.method(-3696537784586737573L, key);

                    Object created;
                    try {
                        created = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Function function = (Function) functionType.cast(created);
                    Object[] applyArgs = ClassTable.args(subject);
                    Method apply = ClassTable.method(-3698887683878936069L, key);

                    Object applied;
                    try {
                        applied = apply.invoke(function, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // result is set to 1 when the reflective Function output validates to
                    // Boolean.TRUE, which then aborts construction.
                    result = expected.equals(new LicenseValidator(applied).validate(new Context())) ? 1 : 0;
                }

                // Any nonzero result reaching this point aborts construction with a
                // LicenseException.
                if (result != 0) {
                    throw new LicenseException("");
                }
            }

            // Storing the validator last means getStore can never observe a partly checked object.
            this.store = store;
        } catch (Throwable thrown) {
            // Every throwable, LicenseException included, is rethrown unchanged; writing throw
            // before the call tells the compiler this path ends, which keeps the final fields
            // definitely assigned.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public String getSubject() {
        String subject = this.subject;
        if (subject == null) {
            // Indices 3 to 6 select the return-value form of the message, so a null here raises
            // IllegalStateException instead of IllegalArgumentException.
            fail(3);
        }

        return subject;
    }

    @Override
    @NotNull
    public LicenseValidator getStore() {
        LicenseValidator store = this.store;
        if (store == null) {
            fail(4);
        }

        return store;
    }

    @Override
    @NotNull
    public String getCode() {
        String code = this.code;
        if (code == null) {
            fail(5);
        }

        return code;
    }

    @Override
    @NotNull
    public Date getStartDate() {
        Date startDate = this.startDate;
        if (startDate == null) {
            fail(6);
        }

        return startDate;
    }

    @Override
    public boolean isValid() {
        // isValid is the strict form of checkValid.
        return this.checkValid(true);
    }

    @Override
    public boolean checkValid(boolean strict) {
        int[] probe = ControlFlags.current();
        Boolean expected = Boolean.TRUE;
        // The Query carries the code from getCode, the raw start and end date fields and the
        // strict flag, and matches is true only for Boolean.TRUE.
        boolean matches = expected.equals(this.store.validate(new Query(this.getCode(), this.startDate, this.endDate, strict)));
        // With a non-null probe the answer is inverted, so the same validator reply yields
        // opposite results in the two modes.
        return probe != null ? !matches : matches;
    }

    @Override
    public Date getEndTime() {
        // Whatever the validator returns for a Lookup of the code is cast to Date, so a non-Date
        // reply throws ClassCastException and a null reply gives null.
        return (Date)this.store.validate(new Lookup(this.getCode()));
    }

    @Override
    public String getDisplayName() {
        // describe is not shown here, so the display name comes entirely from that inherited
        // method.
        return this.describe();
    }

    private char computeFlag() {
        // The validator's reply to a NullValue is turned into text, parsed by Codec and reduced to
        // one flag char; going through getStore raises IllegalStateException if the store were
        // null.
        return Codec.flagOf(Codec.parse(String.valueOf(this.getStore().validate(new NullValue()))));
    }

    @Override
    public boolean isEnabled() {
        int[] probe = ControlFlags.current();
        char flag = this.computeFlag();
        // With a non-null probe the result is true only for the flag 'E'; otherwise it is the low
        // bit of the flag char, and since 'E' is 69, which is odd, it gives true while 'F' at 70
        // gives false.
        return ((probe != null ? (flag == 'E' ? 1 : 0) : flag) & 1) != 0;
    }

    @Override
    public boolean isFrozen() {
        int[] probe = ControlFlags.current();
        char flag = this.computeFlag();
        // With a non-null probe only 'F' gives true; otherwise the low bit decides, so 'F' at 70
        // gives false even without a probe.
        return ((probe != null ? (flag == 'F' ? 1 : 0) : flag) & 1) != 0;
    }

    @Override
    public boolean isAllowed() {
        // Only an exact Boolean.TRUE reply to a Permission request counts as allowed; null or any
        // other object gives false.
        return Boolean.TRUE.equals(this.store.validate(new Permission()));
    }

    @Override
    public boolean isPremium() {
        int[] probe = ControlFlags.current();
        char flag = this.computeFlag();
        // With a non-null probe only 'P' gives true; otherwise the low bit decides, and 'P' at 80
        // is even, so it gives false.
        return ((probe != null ? (flag == 'P' ? 1 : 0) : flag) & 1) != 0;
    }

    @Override
    public boolean isRevoked() {
        // The result is constant and never consults the validator.
        return false;
    }

    @Override
    public boolean isOwner() {
        int[] probe = ControlFlags.current();
        char flag = this.computeFlag();
        // With a non-null probe only 'O' gives true; otherwise the low bit decides, and 'O' at 79
        // is odd, so it also gives true.
        return ((probe != null ? (flag == 'O' ? 1 : 0) : flag) & 1) != 0;
    }

    @Override
    public int getLevel() {
        // The level is constant and never consults the validator.
        return 0;
    }

    @Override
    public Date getCreatedAt() {
        int[] probe = ControlFlags.current();
        Date createdAt = Codec.dateOf(String.valueOf(this.store.validate(new NullValue())));
        // With a non-null probe a missing creation date is replaced by the current time; without
        // one Codec.dateOf's null is returned as is.
        return probe != null && createdAt == null ? new Date() : createdAt;
    }

    // Reports a null @NotNull value: indices 0-2 are parameters, 3-6 are return values.
    private static void fail(int index) {
        // This key, truncated to int, selects the table entries used for the message format and
        // its arguments.
        long key = 91543035054467L;
        int[] probe = ControlFlags.current();
        // Indices 3 to 6 come from the accessors and describe a null return value; 0 to 2 come
        // from the constructor and describe a null argument.
        boolean returnValue = index >= 3 && index <= 6;
        String format = returnValue
                ? decode(-102103530 - 8020, 102103530 + 24126, (int) key)
                : decode(-102103530 - 8019, -102103530 - 4188, (int) key);

        int size = index;
        if (probe != null) {
            // With a non-null probe the argument array has two slots for a return-value message
            // and three for a parameter message, matching args[2] being filled only for
            // parameters.
            size = returnValue ? 2 : 3;
        }

        Object[] args = new Object[size];
        if (probe != null) {
            // args[0] is chosen by index only when probe is non-null, with indices 3 to 6 sharing
            // one entry.
            switch (index) {
                case 1:
                    args[0] = decode(-102103530 - 8018, -102103530 - 18894, (int) key);
                    break;
                case 2:
                    args[0] = decode(-102103530 - 8015, 102103530 + 1960, (int) key);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    args[0] = decode(-102103530 - 8016, -102103530 - 19417, (int) key);
                    break;
                default:
                    args[0] = decode(-102103530 - 8017, -102103530 - 15837, (int) key);
                    break;
            }
        }

        // When probe is non-null each case breaks after its own assignment; otherwise control
        // falls through, so later assignments overwrite args[1] and the case 6 entry wins.
        switch (index) {
            default:
                args[1] = decode(-102103530 - 8013, -102103530 - 24036, (int) key);
                if (probe != null) {
                    break;
                }
            case 3:
                args[1] = decode(-102103530 - 8014, -102103530 - 23246, (int) key);
                if (probe != null) {
                    break;
                }
            case 4:
                args[1] = decode(-102103530 - 8011, 102103530 + 30270, (int) key);
                if (probe != null) {
                    break;
                }
            case 5:
                args[1] = decode(-102103530 - 8012, -102103530 - 25714, (int) key);
                if (probe != null) {
                    break;
                }
            case 6:
                args[1] = decode(-102103530 - 8009, -102103530 - 5872, (int) key);
                break;
        }

        // Only the parameter form of the message takes a third argument.
        if (!returnValue) {
            args[2] = decode(-102103530 - 8010, 102103530 + 13644, (int) key);
        }

        String message = String.format(format, args);
        RuntimeException exception;
        // The exception type follows the same split as the format: IllegalStateException for
        // return values and IllegalArgumentException for arguments, and the method never returns
        // normally.
        if (returnValue) {
            exception = new IllegalStateException(message);
        } else {
            exception = new IllegalArgumentException(message);
        }

        throw exception;
    }

    // Decodes and caches an entry of the masked string table.
    private static String decode(int id, int mask, int key) {
        // Only the low 16 bits of the mixed id and key are kept, and the result must land in 0 to
        // 13 to address the table.
        int index = (id ^ key ^ 0xffffef42) & 0xffff;
        // Each entry is decoded at most once per slot, and later calls return the cached interned
        // string.
        if (DECODED[index] == null) {
            char[] chars = ENCRYPTED[index].toCharArray();
            int seed;
            // The seed comes from a fixed lookup on the low byte of the entry's first char, so
            // entries with different first chars are unmasked with different starting keys.
            switch (chars[0] & 0xff) {
                case 0: seed = 205; break;
                case 1: seed = 151; break;
                case 2: seed = 17; break;
                case 3: seed = 32; break;
                case 4: seed = 67; break;
                case 5: seed = 252; break;
                case 6: seed = 103; break;
                case 7: seed = 4; break;
                case 8: seed = 75; break;
                case 9: seed = 196; break;
                case 10: seed = 18; break;
                case 11: seed = 74; break;
                case 12: seed = 7; break;
                case 13: seed = 254; break;
                case 14: seed = 233; break;
                case 15: seed = 174; break;
                case 16: seed = 214; break;
                case 17: seed = 213; break;
                case 18: seed = 93; break;
                case 19: seed = 87; break;
                case 20: seed = 219; break;
                case 21: seed = 153; break;
                case 22: seed = 226; break;
                case 23: seed = 38; break;
                case 24: seed = 80; break;
                case 25: seed = 170; break;
                case 26: seed = 118; break;
                case 27: seed = 207; break;
                case 28: seed = 250; break;
                case 29: seed = 121; break;
                case 30: seed = 52; break;
                case 31: seed = 169; break;
                case 32: seed = 228; break;
                case 33: seed = 48; break;
                case 34: seed = 216; break;
                case 35: seed = 100; break;
                case 36: seed = 63; break;
                case 37: seed = 81; break;
                case 38: seed = 229; break;
                case 39: seed = 22; break;
                case 40: seed = 192; break;
                case 41: seed = 249; break;
                case 42: seed = 85; break;
                case 43: seed = 11; break;
                case 44: seed = 224; break;
                case 45: seed = 110; break;
                case 46: seed = 163; break;
                case 47: seed = 62; break;
                case 48: seed = 90; break;
                case 49: seed = 239; break;
                case 50: seed = 166; break;
                case 51: seed = 232; break;
                case 52: seed = 26; break;
                case 53: seed = 191; break;
                case 54: seed = 23; break;
                case 55: seed = 248; break;
                case 56: seed = 97; break;
                case 57: seed = 132; break;
                case 58: seed = 35; break;
                case 59: seed = 243; break;
                case 60: seed = 185; break;
                case 61: seed = 91; break;
                case 62: seed = 137; break;
                case 63: seed = 198; break;
                case 64: seed = 46; break;
                case 65: seed = 10; break;
                case 66: seed = 94; break;
                case 67: seed = 144; break;
                case 68: seed = 83; break;
                case 69: seed = 99; break;
                case 70: seed = 123; break;
                case 71: seed = 184; break;
                case 72: seed = 55; break;
                case 73: seed = 158; break;
                case 74: seed = 152; break;
                case 75: seed = 199; break;
                case 76: seed = 177; break;
                case 77: seed = 189; break;
                case 78: seed = 49; break;
                case 79: seed = 1; break;
                case 80: seed = 13; break;
                case 81: seed = 237; break;
                case 82: seed = 156; break;
                case 83: seed = 255; break;
                case 84: seed = 20; break;
                case 85: seed = 109; break;
                case 86: seed = 29; break;
                case 87: seed = 236; break;
                case 88: seed = 135; break;
                case 89: seed = 6; break;
                case 90: seed = 180; break;
                case 91: seed = 73; break;
                case 92: seed = 88; break;
                case 93: seed = 113; break;
                case 94: seed = 15; break;
                case 95: seed = 78; break;
                case 96: seed = 203; break;
                case 97: seed = 164; break;
                case 98: seed = 34; break;
                case 99: seed = 247; break;
                case 100: seed = 98; break;
                case 101: seed = 92; break;
                case 102: seed = 95; break;
                case 103: seed = 16; break;
                case 104: seed = 178; break;
                case 105: seed = 131; break;
                case 106: seed = 69; break;
                case 107: seed = 221; break;
                case 108: seed = 202; break;
                case 109: seed = 244; break;
                case 110: seed = 181; break;
                case 111: seed = 197; break;
                case 112: seed = 134; break;
                case 113: seed = 240; break;
                case 114: seed = 28; break;
                case 115: seed = 61; break;
                case 116: seed = 77; break;
                case 117: seed = 235; break;
                case 118: seed = 230; break;
                case 119: seed = 60; break;
                case 120: seed = 133; break;
                case 121: seed = 112; break;
                case 122: seed = 50; break;
                case 123: seed = 245; break;
                case 124: seed = 84; break;
                case 125: seed = 223; break;
                case 126: seed = 136; break;
                case 127: seed = 193; break;
                case 128: seed = 201; break;
                case 129: seed = 160; break;
                case 130: seed = 36; break;
                case 131: seed = 143; break;
                case 132: seed = 53; break;
                case 133: seed = 82; break;
                case 134: seed = 79; break;
                case 135: seed = 127; break;
                case 136: seed = 33; break;
                case 137: seed = 253; break;
                case 138: seed = 238; break;
                case 139: seed = 47; break;
                case 140: seed = 114; break;
                case 141: seed = 225; break;
                case 142: seed = 76; break;
                case 143: seed = 148; break;
                case 144: seed = 5; break;
                case 145: seed = 188; break;
                case 146: seed = 8; break;
                case 147: seed = 187; break;
                case 148: seed = 157; break;
                case 149: seed = 2; break;
                case 150: seed = 204; break;
                case 151: seed = 42; break;
                case 152: seed = 37; break;
                case 153: seed = 117; break;
                case 154: seed = 122; break;
                case 155: seed = 65; break;
                case 156: seed = 217; break;
                case 157: seed = 168; break;
                case 158: seed = 138; break;
                case 159: seed = 70; break;
                case 160: seed = 208; break;
                case 161: seed = 209; break;
                case 162: seed = 3; break;
                case 163: seed = 215; break;
                case 164: seed = 31; break;
                case 165: seed = 172; break;
                case 166: seed = 54; break;
                case 167: seed = 182; break;
                case 168: seed = 105; break;
                case 169: seed = 64; break;
                case 170: seed = 101; break;
                case 171: seed = 210; break;
                case 172: seed = 0; break;
                case 173: seed = 227; break;
                case 174: seed = 242; break;
                case 175: seed = 106; break;
                case 176: seed = 40; break;
                case 177: seed = 139; break;
                case 178: seed = 161; break;
                case 179: seed = 140; break;
                case 180: seed = 116; break;
                case 181: seed = 176; break;
                case 182: seed = 183; break;
                case 183: seed = 68; break;
                case 184: seed = 111; break;
                case 185: seed = 173; break;
                case 186: seed = 212; break;
                case 187: seed = 167; break;
                case 188: seed = 56; break;
                case 189: seed = 124; break;
                case 190: seed = 162; break;
                case 191: seed = 141; break;
                case 192: seed = 45; break;
                case 193: seed = 146; break;
                case 194: seed = 145; break;
                case 195: seed = 24; break;
                case 196: seed = 12; break;
                case 197: seed = 130; break;
                case 198: seed = 96; break;
                case 199: seed = 246; break;
                case 200: seed = 171; break;
                case 201: seed = 179; break;
                case 202: seed = 251; break;
                case 203: seed = 241; break;
                case 204: seed = 200; break;
                case 205: seed = 186; break;
                case 206: seed = 66; break;
                case 207: seed = 165; break;
                case 208: seed = 27; break;
                case 209: seed = 86; break;
                case 210: seed = 25; break;
                case 211: seed = 149; break;
                case 212: seed = 57; break;
                case 213: seed = 72; break;
                case 214: seed = 39; break;
                case 215: seed = 175; break;
                case 216: seed = 211; break;
                case 217: seed = 14; break;
                case 218: seed = 119; break;
                case 219: seed = 104; break;
                case 220: seed = 206; break;
                case 221: seed = 120; break;
                case 222: seed = 218; break;
                case 223: seed = 107; break;
                case 224: seed = 222; break;
                case 225: seed = 155; break;
                case 226: seed = 147; break;
                case 227: seed = 150; break;
                case 228: seed = 190; break;
                case 229: seed = 59; break;
                case 230: seed = 125; break;
                case 231: seed = 128; break;
                case 232: seed = 108; break;
                case 233: seed = 9; break;
                case 234: seed = 126; break;
                case 235: seed = 71; break;
                case 236: seed = 102; break;
                case 237: seed = 154; break;
                case 238: seed = 89; break;
                case 239: seed = 21; break;
                case 240: seed = 43; break;
                case 241: seed = 129; break;
                case 242: seed = 194; break;
                case 243: seed = 159; break;
                case 244: seed = 44; break;
                case 245: seed = 19; break;
                case 246: seed = 195; break;
                case 247: seed = 142; break;
                case 248: seed = 231; break;
                case 249: seed = 220; break;
                case 250: seed = 115; break;
                case 251: seed = 41; break;
                case 252: seed = 30; break;
                case 253: seed = 58; break;
                case 254: seed = 234; break;
                default: seed = 51; break;
            }

            // The even positions start from the low byte of mask XOR key, and the odd positions
            // start from its second byte.
            int combined = mask ^ key;
            // Subtracting the seed wraps into 0 to 255: a low byte of 10 with seed 205 gives 10 -
            // 205 = -195, plus 256 gives 61.
            int evenKey = (combined & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((combined & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate running keys, so each char's key depends only on
            // earlier chars of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and XORed with the char just
                    // unmasked, so key 1 becomes 32 before the XOR; a wrong char at one position
                    // corrupts every later char of that parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interning means repeated lookups of the same entry return the same String instance.
            DECODED[index] = new String(chars).intern();
        }

        return DECODED[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at runtime,
        // so the original throwable is thrown as is; the RuntimeException return type exists only
        // so callers can write throw before the call.
        throw (T) thrown;
    }
}
