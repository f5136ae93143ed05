/*
 * Provides static helpers for big-integer work: drawing non-negative random values of bounded bit
 * length from a SecureRandom, picking a value between two bounds, and two routines that check and
 * size a pair of BigIntegers before passing them to IntArrayOps as int word arrays built by
 * BigIntCodec. Nearly every BigInteger operation goes through invoke on a Method that ClassTable
 * resolves from a numeric id and the caller's long key, and each public method derives further
 * keys from that key by XOR. randomInRange, passesPrimeTest, powMod and randomBytes each read
 * FlowState.current() once, and a non-null result takes a path that skips the argument checks. The
 * static initializer must run first, because it fills the string table that decryptString reads
 * and builds the shared constants the methods use.
 */
package com.jetbrains.crypto.prime;

import com.jetbrains.crypto.lib.core.math.arith.words.BigIntCodec;
import com.jetbrains.crypto.lib.core.math.arith.words.IntArrayOps;
import com.dalvarel.client.core.AppServices;
import com.n.O.O.reflect.ClassTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Has only static members, so its state is the constants and string table set once by the static
 * initializer, plus the decoded-string cache that fills as strings are requested.
 */
public final class PrimalityTester {

    /**
     * Built in the static initializer by a resolved static call with argument 0; randomInRange
     * passes it as the lower bound when it recurses.
     */
    public static final BigInteger ZERO;
    /**
     * Built the same way from argument 1; passesPrimeTest compares the reduced value against it to
     * return true early.
     */
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    private static final BigInteger THREE;
    /**
     * Parsed in base 16 from an entry of the string table, so encryptedStrings must be assigned
     * before this field.
     */
    private static final BigInteger HEX_CONSTANT;
    /**
     * Integer read by a resolved no-argument call on the object that another resolved call
     * produces from 743.
     */
    private static final int ROUNDS;
    /**
     * Eight entries filled by the static initializer in chunk order; decryptString reads entries
     * by index and never writes to this array.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache with the same eight slots as encryptedStrings: a null slot means the entry has not
     * been decoded yet, and a filled slot is returned as it is on every later call.
     */
    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table, then resolves the constants reflectively.
    static {
        // This key seeds every ClassTable lookup in the initializer and, cast to int, the
        // decryptString call for HEX_CONSTANT.
        long key = 57670808761171L;
        String[] table = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Each chunk's length is stored in the char just before it; the first block's opening
        // length is given here, and later lengths come from packed.charAt at the end of each
        // chunk.
        char chunkLength = '#';
        int offset = -1;
        // The salt is XORed with the seven-entry mask cycle below; the second block uses a
        // different salt, so the two blocks are XORed with different streams.
        int salt = 33;
        boolean secondBlock = false;
        // Runs once per chunk and adds one table entry per chunk in order; the first block ends by
        // switching to the second, and the second block ends at the break.
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask repeats every seven chars, so char j is XORed with salt ^ mask(j % 7);
                // at j = 9, for example, 9 % 7 = 2 selects the third mask.
                switch (j % 7) {
                    case 0: mask = 54; break;
                    case 1: mask = 123; break;
                    case 2: mask = 46; break;
                    case 3: mask = 90; break;
                    case 4: mask = 2; break;
                    case 5: mask = 124; break;
                    default: mask = 62; break;
                }
                chars[j] = (char) (chars[j] ^ (salt ^ mask));
                j++;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            // Moves offset to the end of the chunk; while data remains, the char there is the next
            // chunk's length, and the loop's offset++ then steps past it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            // Switches to the second block with its own first chunk length and salt; offset
            // restarts at -1 because the loop increments it before each read.
            packed = "";
            packedLength = "".length();
            chunkLength = '\u001c';
            offset = -1;
            salt = 112;
            secondBlock = true;
        }
        // Both arrays have eight slots, so every index that decryptString computes must fall
        // between 0 and 7.
        encryptedStrings = table;
        decryptedStrings = new String[8];
        // The constants are built only after the string table is assigned, since HEX_CONSTANT
        // below already reads it through decryptString.
        ZERO = (BigInteger) invoke(ClassTable.method(-874621680737956735L, key), null,
                ClassTable.args(0L));
        ONE = (BigInteger) invoke(ClassTable.method(-874621680737956735L, key), null,
                ClassTable.args(1L));
        TWO = (BigInteger) invoke(ClassTable.method(-874621680737956735L, key), null,
                ClassTable.args(2L));
        THREE = (BigInteger) invoke(ClassTable.method(-874621680737956735L, key), null,
                ClassTable.args(3L));
        HEX_CONSTANT = new BigInteger(decryptString(-2012055570 - 30811, 2012055570 + (char) -13364, (int) key), 16);
        // ROUNDS takes two chained calls: the first turns 743 into an object, and the second,
        // resolved from another id, returns the Integer stored in the field.
        Object roundsValue = invoke(ClassTable.method(-874621680737956735L, key), null,
                ClassTable.args(743L));
        ROUNDS = (Integer) invoke(ClassTable.method(-874226657554922061L, key), roundsValue,
                ClassTable.noArgs());
    }

    /**
     * Returns a value between min and max. It compares the bounds, may recurse on a range shifted
     * to start at ZERO, then retries random draws, and falls back to a single draw offset from
     * min. key selects the resolved methods; recursionKey equals key, and randomKey is derived by
     * XOR and passed to randomBigInteger.
     */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random, long key) {
        long recursionKey = key ^ 0L;
        long randomKey = key ^ 0x23632c7f087L;
        int[] guard = FlowState.current();
        // comparison is the int the resolved method returns for min against max: zero returns min,
        // a positive value throws IllegalArgumentException, and a negative value goes on.
        int comparison = (Integer) invoke(ClassTable.method(5283381687600801115L, key), min,
                ClassTable.args(max));
        int bits = comparison;
        if (guard == null) {
            if (bits >= 0) {
                if (comparison <= 0) {
                    return min;
                }
                throw new IllegalArgumentException(decryptString(-1262204100 - -(char) -1571,
                        1262204100 - (char) -18716, (int) key));
            }
            // bits and maxBits are int measures returned by the same no-argument resolved method
            // for min and for max.
            bits = (Integer) invoke(ClassTable.method(5283686955175362366L, key), min,
                    ClassTable.noArgs());
            int maxBits = (Integer) invoke(ClassTable.method(5283686955175362366L, key), max,
                    ClassTable.noArgs());
            // When min's measure is more than half of max's, the value derived from max and min
            // becomes the upper bound of a recursive call with ZERO as the lower bound, and that
            // result is combined with min. For example, measures 60 and 100 take this path because
            // 60 > 50, while 40 and 100 do not.
            if (bits > maxBits / 2) {
                BigInteger range = (BigInteger) invoke(ClassTable.method(5283764057413137714L, key), max,
                        ClassTable.args(min));
                BigInteger offset = randomInRange(ZERO, range, random, recursionKey);
                return (BigInteger) invoke(ClassTable.method(5283602947206139826L, key), offset,
                        ClassTable.args(min));
            }
            // bits doubles as the loop start, so resetting it to zero allows up to 1000 draws;
            // under a non-null guard the loop starts at the comparison value instead.
            bits = 0;
        }

        // Each draw has up to max's measure in bits and is kept only if both comparisons place it
        // at or above min and at or below max; any other draw is discarded.
        for (int attempt = bits; attempt < 1000; attempt++) {
            int maxBits = (Integer) invoke(ClassTable.method(5283686955175362366L, key), max,
                    ClassTable.noArgs());
            BigInteger candidate = randomBigInteger(maxBits, randomKey, random);
            // With a non-null guard, the first draw ends the loop without being checked, and
            // control passes to the fallback below.
            if (guard != null) {
                break;
            }
            int lower = (Integer) invoke(ClassTable.method(5283381687600801115L, key), candidate,
                    ClassTable.args(min));
            if (lower >= 0) {
                int upper = (Integer) invoke(ClassTable.method(5283381687600801115L, key), candidate,
                        ClassTable.args(max));
                if (upper <= 0) {
                    return candidate;
                }
            }
        }

        // Reached when all draws miss or under a guard: one draw, one bit shorter than the measure
        // of the value derived from max and min, is combined with min and returned with no range
        // check.
        Object range = invoke(ClassTable.method(5283764057413137714L, key), max,
                ClassTable.args(min));
        int rangeBits = (Integer) invoke(ClassTable.method(5283686955175362366L, key), range,
                ClassTable.noArgs()) - 1;
        BigInteger offset = randomBigInteger(rangeBits, randomKey, random);
        return (BigInteger) invoke(ClassTable.method(5283602947206139826L, key), offset,
                ClassTable.args(min));
    }

    /**
     * Checks primeCandidate and adjusts value, then returns the result of IntArrayOps.test on word
     * arrays of both, except for the early true below.
     */
    public static boolean passesPrimeTest(BigInteger primeCandidate, BigInteger value, long key) {
        // codecKey is derived from key by XOR and given to BigIntCodec.toWords for both arrays.
        long codecKey = key ^ 0x749229fa7157L;
        int[] guard = FlowState.current();
        // Resolved boolean check on primeCandidate with argument 0; a false result makes the
        // unguarded path throw IllegalArgumentException.
        boolean odd = (Boolean) invoke(ClassTable.method(-6478640282511245738L, key), primeCandidate,
                ClassTable.args(0));
        int bits;
        // With a non-null guard every check is skipped, and the word width comes from value
        // instead of primeCandidate.
        if (guard != null) {
            bits = (Integer) invoke(ClassTable.method(-6478859675242901381L, key), value,
                    ClassTable.noArgs());
        } else {
            if (!odd) {
                throw new IllegalArgumentException(decryptString(-1126546650 + -(char) -26418,
                        1126546650 + (char) -31992, (int) key));
            }
            int sign = (Integer) invoke(ClassTable.method(-6479550457618159518L, key), primeCandidate,
                    ClassTable.noArgs());
            // The resolved int must be exactly 1; both 0 and -1 throw ArithmeticException.
            if (sign != 1) {
                throw new ArithmeticException(decryptString(-1126546650 + -(char) -26419,
                        -1126546650 + -(char) -31231, (int) key));
            }
            int valueSign = (Integer) invoke(ClassTable.method(-6479550457618159518L, key), value,
                    ClassTable.noArgs());
            // value is reduced against primeCandidate when its sign-like int is negative or its
            // bit measure is larger; an equal measure leaves it as it is. For example, measures 70
            // against 64 reduce it, while 64 against 64 do not.
            boolean reduce = valueSign < 0;
            if (!reduce) {
                int valueBits = (Integer) invoke(ClassTable.method(-6478859675242901381L, key), value,
                        ClassTable.noArgs());
                int candidateBits = (Integer) invoke(ClassTable.method(-6478859675242901381L, key),
                        primeCandidate, ClassTable.noArgs());
                reduce = valueBits > candidateBits;
            }
            if (reduce) {
                value = (BigInteger) invoke(ClassTable.method(-6480476202813906291L, key), value,
                        ClassTable.args(primeCandidate));
            }
            // If the reduced value matches ONE by the resolved boolean method, true is returned
            // without calling IntArrayOps.test.
            boolean matchesOne = (Boolean) invoke(ClassTable.method(-6480675357184411939L, key), value,
                    ClassTable.args(ONE));
            if (matchesOne) {
                return true;
            }
            // Both arrays are built with primeCandidate's measure as the width, so the two share
            // the same width.
            bits = (Integer) invoke(ClassTable.method(-6478859675242901381L, key), primeCandidate,
                    ClassTable.noArgs());
        }
        return IntArrayOps.test(BigIntCodec.toWords(codecKey, bits, primeCandidate),
                BigIntCodec.toWords(codecKey, bits, value));
    }

    /**
     * Draws bytes with a key derived by XOR and reads them with signum 1, so the first byte's top
     * bit counts as magnitude and the result is never negative. For arguments of at least 1 it is
     * below 2 to the power approximateBitLength and may have fewer bits.
     */
    public static BigInteger randomBigInteger(int approximateBitLength, long key, SecureRandom random) {
        byte rnd[] = randomBytes(approximateBitLength, key ^ 0x540f638abd8fL, random);
        return new BigInteger(1, rnd);
    }

    private static byte[] randomBytes(int approximateBitLength, long key, SecureRandom random)
            throws IllegalArgumentException {
        int[] guard = FlowState.current();
        int nBytes;
        if (guard != null) {
            nBytes = approximateBitLength;
        } else {
            // Lengths below 1 throw before any array is created.
            if (approximateBitLength < 1) {
                throw new IllegalArgumentException(decryptString(-444065160 - 4705, -444065160 - -22506, (int) key));
            }
            // Rounds up to whole bytes: 12 bits give (12 + 7) / 8 = 2 bytes, and 8 bits give 1.
            nBytes = (approximateBitLength + Byte.SIZE - 1) / Byte.SIZE;
        }
        byte[] bytes = new byte[nBytes];
        random.nextBytes(bytes);
        // Clears the unused high bits of the leading byte so that at most approximateBitLength
        // bits can be set. For 12 bits, 8 * 2 - 12 = 4, and 0xff >>> 4 = 0x0f keeps four bits, so
        // the value is below 4096; for 16 bits the shift is 0 and every bit stays.
        bytes[0] &= 0xff >>> (Byte.SIZE * nBytes - approximateBitLength);
        return bytes;
    }

    /**
     * Runs the same checks as passesPrimeTest, with base in the role of primeCandidate and modulus
     * in the role of value. IntArrayOps.montMul then fills a result array from the two word
     * arrays, and that array is read back as the returned BigInteger.
     */
    public static BigInteger powMod(BigInteger base, long key, BigInteger modulus) {
        long codecKey = key ^ 0x1d736573cd5dL;
        int[] guard = FlowState.current();
        boolean odd = (Boolean) invoke(ClassTable.method(1881755998321427036L, key), base,
                ClassTable.args(0));
        int bits;
        if (guard != null) {
            bits = (Integer) invoke(ClassTable.method(1881412360623811697L, key), modulus,
                    ClassTable.noArgs());
        } else {
            // If base fails the resolved boolean check with argument 0, IllegalArgumentException
            // is thrown; a sign-like int other than 1 throws ArithmeticException.
            if (!odd) {
                throw new IllegalArgumentException(decryptString(-263188560 - -1703, -263188560 - 3517, (int) key));
            }
            int sign = (Integer) invoke(ClassTable.method(1882059140469789800L, key), base,
                    ClassTable.noArgs());
            if (sign != 1) {
                throw new ArithmeticException(decryptString(-263188560 - -1700, 263188560 - 966, (int) key));
            }
            int valueSign = (Integer) invoke(ClassTable.method(1882059140469789800L, key), modulus,
                    ClassTable.noArgs());
            // modulus is reduced against base when its resolved sign is negative or its measure is
            // larger, by the same rule as in passesPrimeTest.
            boolean reduce = valueSign < 0;
            if (!reduce) {
                int valueBits = (Integer) invoke(ClassTable.method(1881412360623811697L, key), modulus,
                        ClassTable.noArgs());
                int baseBits = (Integer) invoke(ClassTable.method(1881412360623811697L, key), base,
                        ClassTable.noArgs());
                reduce = valueBits > baseBits;
            }
            if (reduce) {
                modulus = (BigInteger) invoke(ClassTable.method(1881045436877119111L, key), modulus,
                        ClassTable.args(base));
            }
            bits = (Integer) invoke(ClassTable.method(1881412360623811697L, key), base,
                    ClassTable.noArgs());
        }
        int[] baseWords = BigIntCodec.toWords(codecKey, bits, base);
        int[] modulusWords = BigIntCodec.toWords(codecKey, bits, modulus);
        // resultWords gets the same length as baseWords, and both input arrays use base's measure
        // as the width.
        int length = baseWords.length;
        int[] resultWords = BigIntCodec.allocWords(length);

        int resultLength;
        int[] words;
        // Under a guard montMul is not called, and the result is read from baseWords with length
        // 0.
        if (guard != null) {
            resultLength = 0;
            words = baseWords;
        } else {
            // A zero return from montMul throws ArithmeticException; any other return has
            // resultWords read back using the full length.
            if (0 == IntArrayOps.montMul(baseWords, modulusWords, resultWords)) {
                throw new ArithmeticException(decryptString(-263188560 - -1701, 263188560 - 12812, (int) key));
            }
            resultLength = length;
            words = resultWords;
        }
        BigInteger result = BigIntCodec.fromWords(resultLength, words);
        // Only the guarded path increments the AppServices counter, which is read and written back
        // in two separate calls.
        if (guard != null) {
            int count = AppServices.getCounter();
            count++;
            AppServices.setCounter(count);
        }
        return result;
    }

    // Calls a resolved method and passes on whatever it throws unchanged.
    private static Object invoke(Method method, Object target, Object[] arguments) {
        // InvocationTargetException is unwrapped so that callers see the called method's own
        // exception; the throw keywords satisfy the compiler, since rethrowUnchecked never returns
        // normally.
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
        } catch (IllegalAccessException e) {
            // An IllegalAccessException from an inaccessible Method is itself rethrown without
            // being declared.
            throw rethrowUnchecked(e);
        }
    }

    // Strings are stored encrypted and decoded once on first use.
    private static String decryptString(int k1, int k2, int key) {
        // The index is k1 XOR the int key XOR 0xcc7, kept to 16 bits; callers must pick k1 so that
        // it lands in one of the eight slots, or the array read throws. For example, if k1 ^ key
        // is 0xcc5, then 0xcc5 ^ 0xcc7 = 2, which selects slot 2.
        int index = (k1 ^ key ^ 0xcc7) & 0xffff;
        // Only a null slot triggers decoding, and the decoded text is stored in the shared array
        // before it is returned.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int first;
            // The low byte of the first stored char selects a value from a fixed 256-case mapping,
            // and that value is subtracted from both key bytes below.
            switch (chars[0] & 0xff) {
                case 0: first = 130; break;
                case 1: first = 131; break;
                case 2: first = 236; break;
                case 3: first = 84; break;
                case 4: first = 11; break;
                case 5: first = 92; break;
                case 6: first = 143; break;
                case 7: first = 199; break;
                case 8: first = 90; break;
                case 9: first = 253; break;
                case 10: first = 191; break;
                case 11: first = 205; break;
                case 12: first = 185; break;
                case 13: first = 175; break;
                case 14: first = 94; break;
                case 15: first = 179; break;
                case 16: first = 32; break;
                case 17: first = 153; break;
                case 18: first = 180; break;
                case 19: first = 237; break;
                case 20: first = 85; break;
                case 21: first = 82; break;
                case 22: first = 208; break;
                case 23: first = 3; break;
                case 24: first = 0; break;
                case 25: first = 50; break;
                case 26: first = 20; break;
                case 27: first = 164; break;
                case 28: first = 178; break;
                case 29: first = 56; break;
                case 30: first = 26; break;
                case 31: first = 230; break;
                case 32: first = 196; break;
                case 33: first = 51; break;
                case 34: first = 231; break;
                case 35: first = 1; break;
                case 36: first = 124; break;
                case 37: first = 27; break;
                case 38: first = 120; break;
                case 39: first = 71; break;
                case 40: first = 158; break;
                case 41: first = 133; break;
                case 42: first = 100; break;
                case 43: first = 75; break;
                case 44: first = 15; break;
                case 45: first = 187; break;
                case 46: first = 77; break;
                case 47: first = 224; break;
                case 48: first = 117; break;
                case 49: first = 168; break;
                case 50: first = 35; break;
                case 51: first = 219; break;
                case 52: first = 106; break;
                case 53: first = 13; break;
                case 54: first = 66; break;
                case 55: first = 6; break;
                case 56: first = 217; break;
                case 57: first = 245; break;
                case 58: first = 47; break;
                case 59: first = 212; break;
                case 60: first = 252; break;
                case 61: first = 74; break;
                case 62: first = 79; break;
                case 63: first = 110; break;
                case 64: first = 76; break;
                case 65: first = 10; break;
                case 66: first = 61; break;
                case 67: first = 138; break;
                case 68: first = 19; break;
                case 69: first = 204; break;
                case 70: first = 7; break;
                case 71: first = 87; break;
                case 72: first = 203; break;
                case 73: first = 115; break;
                case 74: first = 220; break;
                case 75: first = 226; break;
                case 76: first = 194; break;
                case 77: first = 14; break;
                case 78: first = 170; break;
                case 79: first = 139; break;
                case 80: first = 70; break;
                case 81: first = 223; break;
                case 82: first = 174; break;
                case 83: first = 59; break;
                case 84: first = 192; break;
                case 85: first = 216; break;
                case 86: first = 68; break;
                case 87: first = 91; break;
                case 88: first = 93; break;
                case 89: first = 58; break;
                case 90: first = 211; break;
                case 91: first = 188; break;
                case 92: first = 147; break;
                case 93: first = 126; break;
                case 94: first = 169; break;
                case 95: first = 193; break;
                case 96: first = 116; break;
                case 97: first = 181; break;
                case 98: first = 111; break;
                case 99: first = 43; break;
                case 100: first = 107; break;
                case 101: first = 176; break;
                case 102: first = 235; break;
                case 103: first = 232; break;
                case 104: first = 29; break;
                case 105: first = 118; break;
                case 106: first = 64; break;
                case 107: first = 34; break;
                case 108: first = 104; break;
                case 109: first = 96; break;
                case 110: first = 210; break;
                case 111: first = 39; break;
                case 112: first = 67; break;
                case 113: first = 183; break;
                case 114: first = 166; break;
                case 115: first = 60; break;
                case 116: first = 62; break;
                case 117: first = 127; break;
                case 118: first = 99; break;
                case 119: first = 239; break;
                case 120: first = 78; break;
                case 121: first = 53; break;
                case 122: first = 206; break;
                case 123: first = 52; break;
                case 124: first = 160; break;
                case 125: first = 202; break;
                case 126: first = 146; break;
                case 127: first = 8; break;
                case 128: first = 83; break;
                case 129: first = 167; break;
                case 130: first = 177; break;
                case 131: first = 184; break;
                case 132: first = 197; break;
                case 133: first = 134; break;
                case 134: first = 119; break;
                case 135: first = 4; break;
                case 136: first = 2; break;
                case 137: first = 249; break;
                case 138: first = 73; break;
                case 139: first = 42; break;
                case 140: first = 189; break;
                case 141: first = 200; break;
                case 142: first = 201; break;
                case 143: first = 97; break;
                case 144: first = 105; break;
                case 145: first = 148; break;
                case 146: first = 209; break;
                case 147: first = 25; break;
                case 148: first = 172; break;
                case 149: first = 140; break;
                case 150: first = 251; break;
                case 151: first = 57; break;
                case 152: first = 171; break;
                case 153: first = 162; break;
                case 154: first = 238; break;
                case 155: first = 16; break;
                case 156: first = 122; break;
                case 157: first = 36; break;
                case 158: first = 222; break;
                case 159: first = 81; break;
                case 160: first = 49; break;
                case 161: first = 145; break;
                case 162: first = 244; break;
                case 163: first = 173; break;
                case 164: first = 80; break;
                case 165: first = 157; break;
                case 166: first = 46; break;
                case 167: first = 241; break;
                case 168: first = 248; break;
                case 169: first = 24; break;
                case 170: first = 141; break;
                case 171: first = 254; break;
                case 172: first = 198; break;
                case 173: first = 207; break;
                case 174: first = 123; break;
                case 175: first = 132; break;
                case 176: first = 101; break;
                case 177: first = 154; break;
                case 178: first = 128; break;
                case 179: first = 250; break;
                case 180: first = 218; break;
                case 181: first = 17; break;
                case 182: first = 243; break;
                case 183: first = 95; break;
                case 184: first = 186; break;
                case 185: first = 65; break;
                case 186: first = 161; break;
                case 187: first = 247; break;
                case 188: first = 125; break;
                case 189: first = 240; break;
                case 190: first = 114; break;
                case 191: first = 215; break;
                case 192: first = 149; break;
                case 193: first = 31; break;
                case 194: first = 103; break;
                case 195: first = 54; break;
                case 196: first = 63; break;
                case 197: first = 165; break;
                case 198: first = 113; break;
                case 199: first = 86; break;
                case 200: first = 156; break;
                case 201: first = 135; break;
                case 202: first = 152; break;
                case 203: first = 89; break;
                case 204: first = 98; break;
                case 205: first = 142; break;
                case 206: first = 227; break;
                case 207: first = 246; break;
                case 208: first = 221; break;
                case 209: first = 30; break;
                case 210: first = 28; break;
                case 211: first = 45; break;
                case 212: first = 72; break;
                case 213: first = 22; break;
                case 214: first = 151; break;
                case 215: first = 121; break;
                case 216: first = 55; break;
                case 217: first = 12; break;
                case 218: first = 41; break;
                case 219: first = 48; break;
                case 220: first = 109; break;
                case 221: first = 150; break;
                case 222: first = 136; break;
                case 223: first = 228; break;
                case 224: first = 155; break;
                case 225: first = 190; break;
                case 226: first = 21; break;
                case 227: first = 233; break;
                case 228: first = 195; break;
                case 229: first = 225; break;
                case 230: first = 108; break;
                case 231: first = 33; break;
                case 232: first = 5; break;
                case 233: first = 182; break;
                case 234: first = 9; break;
                case 235: first = 88; break;
                case 236: first = 102; break;
                case 237: first = 38; break;
                case 238: first = 214; break;
                case 239: first = 137; break;
                case 240: first = 23; break;
                case 241: first = 69; break;
                case 242: first = 229; break;
                case 243: first = 163; break;
                case 244: first = 255; break;
                case 245: first = 144; break;
                case 246: first = 242; break;
                case 247: first = 44; break;
                case 248: first = 18; break;
                case 249: first = 37; break;
                case 250: first = 234; break;
                case 251: first = 40; break;
                case 252: first = 112; break;
                case 253: first = 213; break;
                case 254: first = 129; break;
                default: first = 159; break;
            }
            // part1 is the low byte of k2 ^ key minus first, and part2 is the next byte minus
            // first, each wrapped into 0 to 255; a key byte of 10 with first 20 gives -10 + 256 =
            // 246.
            int part1 = ((k2 ^ key) & 0xff) - first;
            if (part1 < 0) {
                part1 += 256;
            }
            int part2 = (((k2 ^ key) & 0xffff) >>> 8) - first;
            if (part2 < 0) {
                part2 += 256;
            }
            // Even positions use part1 and odd positions use part2. After each XOR, the stream
            // byte is rotated left by five within eight bits and mixed with the decoded char, so
            // each output depends on all earlier chars of the same parity. For example, part1 = 1
            // becomes (1 << 5) | (1 >>> 3) = 32 before that XOR.
            for (int i = 0; i < chars.length; i++) {
                if ((i % 2) == 0) {
                    chars[i] = (char) (chars[i] ^ part1);
                    part1 = ((part1 << 5) | (part1 >>> 3)) ^ chars[i];
                    part1 &= 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ part2);
                    part2 = ((part2 << 5) | (part2 >>> 3)) ^ chars[i];
                    part2 &= 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, and the cast to T is erased, so any
        // Throwable, checked or not, leaves this method unchanged; the RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }
}
