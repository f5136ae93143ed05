/*
 * Stores a license value in a file and reads it back for the AssetStore interface. write emits two
 * marker bytes, then a type prefix and payload as two-byte little-endian chars; readFileContent
 * skips those two bytes and rebuilds the chars, and read or load choose how to parse the text by
 * its prefix. Prefixes, log texts and the logger name are taken from a string pool unpacked in the
 * static initializer and decoded on first use by decrypt. Some calls go through reflective Method
 * objects from ClassTable, and sourcePath is what gets read while targetPath is what gets written
 * and deleted.
 */
package com.n.O.O.reflect;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import com.dalvarel.client.core.LicenseException;
import com.dalvarel.common.data.FieldValue;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileLicenseStorage implements AssetStore {
  private static final Logger LOG;

  private static final String PRESET_TEXT;
  private static final String PRESET_LABEL;
  private static final String PRESET_TAG;
  private static final String PRESET_NOTE;

  // Encoded string pool and the lazily decoded strings, both addressed by index.
  private static final String[] STRING_POOL;
  private static final String[] STRING_CACHE;

  // Per-position masks used when unpacking the string pool.
  private static final int[] MASKS = {37, 121, 35, 96, 67, 38, 108};

  // Substitution table selected by the first char of an encoded string.
  private static final int[] KEY_TABLE = {
    133, 53, 82, 127, 249, 236, 248, 137, 118, 196,
    31, 98, 239, 12, 1, 153, 17, 253, 11, 23,
    90, 171, 146, 121, 126, 55, 240, 140, 235, 139,
    0, 226, 47, 244, 34, 159, 52, 148, 181, 40,
    65, 27, 124, 112, 6, 125, 173, 168, 134, 51,
    72, 69, 221, 149, 223, 202, 8, 48, 25, 167,
    104, 57, 91, 73, 213, 32, 161, 117, 109, 128,
    2, 129, 39, 9, 10, 136, 174, 64, 99, 151,
    87, 44, 160, 13, 86, 169, 232, 63, 15, 50,
    220, 5, 145, 42, 198, 212, 179, 246, 230, 166,
    59, 154, 108, 188, 7, 93, 191, 214, 238, 106,
    164, 187, 217, 131, 114, 205, 170, 45, 234, 141,
    46, 228, 115, 193, 85, 58, 102, 204, 76, 130,
    176, 100, 107, 231, 207, 189, 224, 172, 14, 138,
    74, 89, 30, 252, 216, 209, 147, 143, 22, 201,
    142, 56, 3, 251, 155, 60, 120, 211, 24, 200,
    18, 77, 158, 250, 182, 49, 254, 78, 222, 95,
    67, 70, 41, 20, 247, 35, 241, 96, 4, 144,
    183, 71, 225, 113, 88, 180, 94, 210, 218, 219,
    66, 255, 203, 122, 215, 186, 227, 26, 245, 33,
    199, 163, 68, 62, 19, 79, 162, 190, 83, 28,
    178, 116, 150, 21, 92, 110, 119, 208, 80, 81,
    175, 152, 156, 242, 97, 177, 157, 185, 132, 37,
    229, 16, 192, 105, 84, 36, 206, 111, 123, 43,
    135, 184, 38, 101, 233, 243, 197, 29, 54, 237,
    103, 61, 194, 75, 165, 195
  };

  static {
    // Only the low 32 bits of this seed, via the int cast, serve as the key for every decrypt call
    // in this block; each method uses its own seed the same way.
    long seed = 35645185416199L;
    String[] pool = new String[24];
    // unpack returns the next free slot, so the second call appends after the first batch; decrypt
    // can only address indexes below the array size of 24.
    int count = unpack(pool, 0, "", 4, 114);
    unpack(pool, count, "", 18, 57);
    STRING_POOL = pool;
    STRING_CACHE = new String[24];
    // These decrypt calls read STRING_POOL and STRING_CACHE, so both must be assigned before this
    // point.
    PRESET_TEXT = decrypt(-1251815057, -1251826420, (int) seed);
    PRESET_LABEL = decrypt(-1251815058, -1251823954, (int) seed);
    PRESET_TAG = decrypt(-1251815059, -1251822523, (int) seed);
    PRESET_NOTE = decrypt(-1251815060, 1251825292, (int) seed);
    // The logger name is itself a pool string, so LOG can only be created after the pool exists.
    LOG = Logger.getInstance(decrypt(-1251849570 - -(char) -31018, -1251849570 - -20935, (int) seed));
  }

  /**
   * Supplies the product code to both license-building paths.
   */
  @NotNull
  private final Account productInfo;
  /**
   * validFrom and validUntil are passed unchanged to every license built while parsing.
   */
  private final Date validFrom;
  private final Date validUntil;
  /**
   * First candidate in load's fallback, tried before the environment variable and the system
   * property.
   */
  private final String environmentKey;
  /**
   * read and load parse this path, while exists2, delete and write use targetPath, so the two can
   * refer to different files.
   */
  private final String sourcePath;
  private final String targetPath;

  public FileLicenseStorage(@NotNull Account productInfo, Date validFrom, Date validUntil, @Nullable String environmentKey, @NonNls String sourcePath, @NonNls String targetPath) {
    this.productInfo = productInfo;
    this.sourcePath = sourcePath;
    this.targetPath = targetPath;
    this.validFrom = validFrom;
    this.validUntil = validUntil;
    this.environmentKey = environmentKey;
  }

  @Override
  public boolean exists2() {
    // Checks targetPath, so true does not mean read will find sourcePath when the paths differ.
    return new File(targetPath).exists();
  }

  @Override
  public boolean delete() {
    return FileUtil.delete(new File(targetPath));
  }

  @Override
  public void write(FieldValue f) throws LicenseStoreException {
    // Any FieldValue that is none of the three handled types leaves a file holding only the two
    // marker bytes; any failure, including from the reflective calls, is logged and rethrown
    // wrapped in LicenseStoreWriteException after the stream is closed.
    long seed = 121991551436230L;
    try {
      try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(targetPath))) {
        // readFileContent discards exactly two leading bytes, so this header must stay two bytes
        // long.
        stream.write(0xff);
        stream.write(0xff);

        if (f instanceof LicenseResult) {
          // The prefix and key go out as one string with no length field; readers find the key
          // only by matching the prefix.
          writeString(stream, decrypt(-1595384040 - -(char) -5726, -1595384040 - -(char) -579, (int) seed) + ((LicenseResult)f).getKey());
        }
        else if (f instanceof AgreementProvider) {
          // writeString adds no terminator, so this prefix and the payload written next end up as
          // one continuous string in the file.
          writeString(stream, decrypt(-1595384040 - -(char) -5725, -1595384040 - -(char) -4241, (int) seed));

          Object[] noArgs = ClassTable.noArgs();
          Object reflector = invoke(ClassTable.method(-4208453421392738923L, seed), null, noArgs);
          Object[] serialized = ClassTable.args(serialize((AgreementProvider)f));
          // The serialized bytes are turned into a String by a method fetched reflectively and
          // called on the object returned by a static no-arg method.
          String payload = (String)invoke(ClassTable.method(-4201384895941571486L, seed), reflector, serialized);
          writeString(stream, payload);
        }
        else if (f instanceof LicenseKey) {
          writeString(stream, decrypt(-1595384040 - -(char) -5728, -1595252970 + -(char) -260, (int) seed));
          writeString(stream, f.getValue());
        }
      }
    }
    catch (Throwable e) {
      LOG.info(decrypt(-1595384040 - -(char) -5727, -1595252970 + -(char) -5839, (int) seed) + e.getMessage());
      throw new LicenseStoreWriteException(this, e);
    }
  }

  /**
   * Writes three UTF fields in the order id, key, encoded data; decodeLicense reads them back in
   * that order.
   */
  private static byte[] serialize(AgreementProvider provider) throws IOException {
    long seed = 134103974309548L;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (DataOutputStream out = new DataOutputStream(buf)) {
      out.writeUTF(provider.getId());
      String name = provider.getKey();
      // writeUTF throws on null, so a null key or data is stored as an empty string instead.
      out.writeUTF(name != null ? name : "");

      EncodedAsset pd = provider.getEncodedAsset();
      Object[] noArgs = ClassTable.noArgs();
      // The encoded text is fetched reflectively from EncodedAsset with no arguments.
      String data = (String)invoke(ClassTable.method(7986288813191397605L, seed), pd, noArgs);
      out.writeUTF(data != null ? data : "");
    }
    return buf.toByteArray();
  }

  @Nullable
  private FieldValue parseLicense(String content) {
    long seed = 23398983830923L;
    // The two prefixes are tested in order, the first match wins and is stripped by its length;
    // text matching neither gives null, and both builders can also return null on failure.
    if (content.startsWith(decrypt(-1966050 + -(char) -213, 1966050 + (char) -9249, (int) seed))) {
      return decodeLicense(content.substring(decrypt(-1966050 + -(char) -213, 1966050 + (char) -9249, (int) seed).length()), validFrom, validUntil);
    }
    else if (content.startsWith(decrypt(-1966050 + -(char) -212, -1966050 + -(char) -25079, (int) seed))) {
      return createRecord(content.substring(decrypt(-1966050 + -(char) -212, -1966050 + -(char) -25079, (int) seed).length()), validFrom, validUntil);
    }

    return null;
  }

  // Writes each char as two bytes, low byte first.
  private static void writeString(OutputStream stream, String s) throws IOException {
    // No length or terminator is written, so successive calls simply concatenate and the reader
    // decodes pairs until end of file.
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      byte lowByte = (byte)((c & 0xff));
      byte highByte = (byte)((c >> 8) & 0xff);
      stream.write(lowByte);
      stream.write(highByte);
    }
  }

  @Override
  public @Nullable FieldValue read() {
    // A missing file yields null silently; any other failure is logged by message only and also
    // yields null, so callers cannot tell an absent license from an unreadable one.
    try {
      return parseLicense(readFileContent());
    }
    catch (FileNotFoundException e) {
      return null;
    }
    catch (Throwable e) {
      LOG.info(e.getMessage());
      return null;
    }
  }

  @Nullable
  @Override
  public LicenseResult load() {
    // Only the token form is parsed here; an IOException, including a missing file, switches to
    // the environmentKey, environment variable and system property fallbacks in that order, each
    // kept only if normalizeKey accepts it.
    long seed = 68101704778093L;
    try {
      return parseToken(readFileContent());
    }
    catch (IOException e) {
      String val = normalizeKey(environmentKey);
      if (val == null) val = normalizeKey(EnvironmentUtil.getValue(decrypt(-703321620 + -(char) -25131, -703321620 - 14502, (int) seed)));
      if (val == null) val = normalizeKey(System.getProperty(decrypt(-703321620 + -(char) -25130, 703321620 + 26463, (int) seed), null));
      // LicenseResult.parse gets null if no candidate is accepted; an exception thrown inside this
      // handler is not caught by the Throwable clause below and propagates.
      return LicenseResult.parse(val);
    }
    catch (Throwable e) {
      return null;
    }
  }

  private static @Nullable String normalizeKey(@Nullable String val) {
    long seed = 19482510095613L;
    if (val == null) return null;

    // The trimmed, lowercased form is what gets returned and parsed, not the original value;
    // anything not starting with one of the two pool prefixes becomes null.
    String str = Strings.toLowerCase(val.strip());
    return str.startsWith(decrypt(-538435560 - -22897, 538435560 + 5049, (int) seed)) || str.startsWith(decrypt(-538435560 - -22896, 538435560 + 3026, (int) seed)) ? str : null;
  }

  @Nullable
  private static LicenseResult parseToken(String text) {
    long seed = 55849543578717L;
    // Only the first token is examined; empty text or text made only of delimiters gives null.
    StringTokenizer toks = new StringTokenizer(text, decrypt(-2083881930 - -(char) -17163, 2083881930 - (char) -12021, (int) seed));
    if (!toks.hasMoreElements()) return null;

    String key = (String)toks.nextElement();
    if (key == null) return null;
    String prefix = decrypt(-2083881930 - -(char) -17164, -2083881930 - -(char) -15571, (int) seed);
    if (!key.startsWith(prefix)) return null;
    return LicenseResult.parse(key.substring(prefix.length()));
  }

  private String readFileContent() throws IOException {
    // The first two bytes are dropped unchecked, then each byte pair becomes (high << 8) + low, so
    // bytes 0x41 0x00 give 'A'; an odd trailing byte is dropped and an empty file gives an empty
    // string.
    try (InputStream is = new BufferedInputStream(new FileInputStream(sourcePath))) {
      is.read();
      is.read();

      StringBuilder sb = new StringBuilder();
      while (true) {
        int lowByte = is.read();
        if (lowByte != -1) {
          int highByte = is.read();
          if (highByte != -1) {
            sb.append((char)((highByte << 8) + lowByte));
            continue;
          }
        }
        break;
      }

      return sb.toString();
    }
  }

  /**
   * The parameters shadow the fields of the same name and receive the same values from
   * parseLicense.
   */
  private License2 createRecord(String key, final Date validFrom, final Date validUntil) {
    long seed = 68210639605886L;
    try {
      // An invalid key makes the constructor throw LicenseException, which is logged with its
      // details joined by a pool separator, and null is returned.
      return new License2(key, productInfo.getProductCode(), validFrom, validUntil);
    }
    catch (LicenseException s) {
      String load = s.getDetails();
      StringBuilder msg = new StringBuilder(s.getMessage());
      if (load != null) {
        msg.append(decrypt(2030929650 + (char) -27108, 2030929650 + (char) -32036, (int) seed)).append(load);
      }
      LOG.info(msg.toString());
      return null;
    }
  }

  private AgreementProvider decodeLicense(String content, Date validFrom, Date validUntil) {
    long seed = 1162678396361L;
    try {
      Object[] noArgs = ClassTable.noArgs();
      Object receiver = invoke(ClassTable.method(7320414842897618204L, seed), null, noArgs);
      Object[] contentArgs = ClassTable.args(content);
      // A second reflective method turns the text back into bytes, the counterpart of the
      // conversion in write.
      byte[] bytes = (byte[])invoke(ClassTable.method(7327746350341149093L, seed), receiver, contentArgs);
      try (DataInputStream pn = new DataInputStream(new ByteArrayInputStream(bytes))) {
        String paid = pn.readUTF();
        String nameOnLicense = pn.readUTF();
        String encodedPublicData = pn.readUTF();
        // The first UTF field read, the id written first by serialize, is passed as
        // createLicense's second argument and the name as its first.
        return LicenseClient.createLicense(nameOnLicense, paid, productInfo.getProductCode(), validFrom, validUntil, new EncodedAsset(encodedPublicData));
      }
    }
    catch (LicenseException s) {
      String load = s.getDetails();
      StringBuilder msg = new StringBuilder(s.getMessage());
      if (load != null) {
        msg.append(decrypt(1257747720 + 13232, 1257747720 + 9182, (int) seed)).append(load);
      }
      LOG.info(msg.toString());
      return null;
    }
    catch (Throwable e) {
      // Any other failure is logged with a fixed pool message that drops the exception's own text.
      LOG.info(decrypt(1257747720 + 13235, 1257747720 - 7275, (int) seed));
      return null;
    }
  }

  //<editor-fold desc="Helpers.">
  // Invokes the method, passing on the target's own exception instead of the reflective wrapper.
  private static Object invoke(Method method, Object target, Object[] args) {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping lets callers' catch clauses, such as decodeLicense's LicenseException handler,
      // see the target's own exception rather than InvocationTargetException.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked exceptions are rethrown without being declared; the
    // RuntimeException return type only lets callers write throw, since this never returns.
    throw (T) thrown;
  }

  // Splits a packed string into chunks (each following chunk is preceded by its length char) and unmasks each one.
  private static int unpack(String[] pool, int count, String packed, int firstLength, int key) {
    int length = firstLength;
    int start = 0;
    while (true) {
      // Chunk lengths after the first are read as raw char values from the packed text.
      char[] chars = packed.substring(start, start + length).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        // The mask position j restarts at 0 in each chunk; for example j = 8 uses MASKS[1] = 121,
        // so with key 114 the char is XORed with 114 ^ 121 = 11.
        chars[j] = (char) (chars[j] ^ (key ^ MASKS[j % 7]));
      }
      pool[count++] = new String(chars).intern();
      start += length;
      if (start >= packed.length()) return count;
      length = packed.charAt(start);
      start++;
    }
  }

  private static String decrypt(int id, int salt, int key) {
    // Only the low 16 bits select the slot, and each slot is decoded once, then cached and
    // interned.
    int index = (id ^ key ^ 0xffff8d7c) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = STRING_POOL[index].toCharArray();
      // The shift comes from the still-encoded first char, read before the loop changes it.
      int shift = KEY_TABLE[chars[0] & 0xff];

      int mixed = salt ^ key;
      // even and odd start from the low and high bytes of salt ^ key minus the shift, wrapped into
      // 0..255; a low byte of 10 with shift 40 gives -30 + 256 = 226.
      int even = (mixed & 0xff) - shift;
      if (even < 0) even += 256;

      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) odd += 256;

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          // After each char the running key is rotated right by 3 within 8 bits and XORed with the
          // decoded char, so 1 becomes 32 before the XOR and each output depends on the chars
          // before it of the same parity.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }

      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }
  //</editor-fold>
}
