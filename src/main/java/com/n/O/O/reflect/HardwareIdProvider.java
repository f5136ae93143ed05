/*
 * Builds a per-machine identifier and marks it according to whether the host looks like a virtual
 * machine. buildMachineId asks MachineIdManager for a salted anonymized id, hashes its UTF-8 bytes
 * and formats the hash through two methods looked up in ClassTable, then prepends one of two
 * markers chosen by isVirtualMachine. isVirtualMachine gets a manufacturer/model pair from
 * readSystemInfo, which dispatches on the current OS to a WMI, IOKit or file-based reader and
 * turns any failure there into null. Every literal string comes from decodeString, which decodes
 * entries of the table filled once by the static initializer and caches each result. Most null
 * checks and the empty-salt check apply only when ControlFlags.current() returns non-null.
 */
package com.n.O.O.reflect;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.COMUtils;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;
import com.sun.jna.platform.win32.WinNT;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Per-machine identifier built from the platform's anonymized machine id, prefixed by a marker
 * chosen from manufacturer and model info read per platform (Windows: WMI; macOS: IOKit; Linux: files).
 */
final class HardwareIdProvider {
  /**
   * Assigned last in the static initializer; readSystemInfo uses it to record reader failures at
   * debug level.
   */
  private static final Logger log;

  /**
   * Result is the marker followed by the hash text, so two calls with the same salt on the same
   * machine give the same string unless the machine id or the marker test changes.
   */
  static String buildMachineId(String salt) {
    try {
      final int[] flags = ControlFlags.current();
      String anonymizedId = salt;
      if (flags != null) {
        // With the checks enabled, an empty salt is rejected before MachineIdManager is asked, so
        // no id is ever derived from an empty salt.
        if (salt.isEmpty()) throw new IllegalArgumentException(decodeString(-144570210 - -7970, 144570210 - 24283, (int) 132139108384056L));
        // getAnonymizedMachineId can return null, which the branch below replaces with a fixed
        // decoded value instead of failing.
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(salt);
      }
      // Starts as the anonymized id; with the checks enabled it is replaced either by the fallback
      // or by the formatted hash.
      String hash = anonymizedId;
      if (flags != null) {
        if (anonymizedId == null) {
          // no machine id available: fall back to a fixed value
          hash = decodeString(-144570210 - -7971, -144570210 - -4903, (int) 132139108384056L);
        }
        else {
          // The id is hashed as UTF-8 bytes, so the same id gives the same hash whatever the
          // platform default charset is.
          final Object[] hashArgs = ClassTable.packArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
          // Static method invoked with null as its receiver; its result is the object the
          // formatting method below is called on.
          final Method hashMethod = ClassTable.method(-4775921439105737789L, 132139108384056L);
          final Object hashed;
          try {
            hashed = hashMethod.invoke(null, hashArgs);
          }
          catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException means callers see the exception the hashing
            // method threw rather than a reflection wrapper.
            throw e.getTargetException();
          }
          final Object[] formatArgs = ClassTable.noArgs();
          // Called on the hash object with no arguments; its result is cast to String and becomes
          // the hash part of the identifier.
          final Method formatMethod = ClassTable.method(-4794357289046286590L, 132139108384056L);
          try {
            hash = (String) formatMethod.invoke(hashed, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      String prefix;
      // isVirtualMachine rethrows its own failures, but reader failures inside readSystemInfo
      // become null and, with the checks enabled, yield false and the second marker.
      if (isVirtualMachine()) prefix = decodeString(-144570210 - -7972, -144570210 - -29422, (int) 132139108384056L);
      else prefix = decodeString(-144570210 - -7973, -144570210 - -10322, (int) 132139108384056L);
      return prefix + hash;
    }
    catch (Throwable thrown) {
      // Rethrows any Throwable, checked ones included, unchanged and without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns true as soon as one rule matches, in this order: manufacturer in a six-entry set,
   * model in a four-entry set, manufacturer and model prefix pair, manufacturer prefix with a
   * model prefix or substring, model prefix alone.
   */
  private static boolean isVirtualMachine() {
    try {
      final int[] flags = ControlFlags.current();
      final Pair<String, String> info = readSystemInfo();
      Object first = info;
      if (flags != null) {
        // No readable system info counts as a physical machine, so unsupported OSes and reader
        // errors fall through to the non-VM marker.
        if (info == null) return false;
        first = info.first;
      }
      final String manufacturer = (String) first;
      final String model = info.second;

      // The six decoded manufacturer names are packed as arguments to a static factory from
      // ClassTable; its result is the receiver of the membership test below.
      final Object[] manufacturerListArgs = ClassTable.packArgs(decodeString(1774294590 + 7889, -1774294590 - 18175, (int) 63224439255027L), decodeString(1774294590 + 7888, 1774294590 + 48, (int) 63224439255027L), decodeString(1774294590 + 7887, 1774294590 - 1521, (int) 63224439255027L), decodeString(1774294590 + 7886, 1774294590 + 15488, (int) 63224439255027L), decodeString(1774294590 + 7877, -1774294590 - -4359, (int) 63224439255027L), decodeString(1774294590 + 7876, 1774294590 + 24168, (int) 63224439255027L));
      final Method manufacturerListMethod = ClassTable.method(3418846778757945643L, 63224439255027L);
      final Object knownManufacturers;
      try {
        knownManufacturers = manufacturerListMethod.invoke(null, manufacturerListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] manufacturerCheckArgs = ClassTable.packArgs(manufacturer);
      // Same ClassTable keys as the model test, so both checks call the same one-argument method,
      // which must return a Boolean or the cast fails.
      final Method manufacturerContainsMethod = ClassTable.method(3430854365933515709L, 63224439255027L);
      final boolean manufacturerKnown;
      try {
        manufacturerKnown = (Boolean) manufacturerContainsMethod.invoke(knownManufacturers, manufacturerCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A manufacturer match alone decides the result; the model is not consulted.
      if (manufacturerKnown) return true;

      // Four decoded model names, built with the same static factory method as the manufacturer
      // set.
      final Object[] modelListArgs = ClassTable.packArgs(decodeString(1774294590 + 7875, -1774294590 - 24578, (int) 63224439255027L), decodeString(1774294590 + 7874, -1774294590 - 12707, (int) 63224439255027L), decodeString(1774294590 + 7881, 1774294590 + 3623, (int) 63224439255027L), decodeString(1774294590 + 7880, -1774294590 - -1922, (int) 63224439255027L));
      final Method modelListMethod = ClassTable.method(3438751333128853850L, 63224439255027L);
      final Object knownModels;
      try {
        knownModels = modelListMethod.invoke(null, modelListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] modelCheckArgs = ClassTable.packArgs(model);
      final Method modelContainsMethod = ClassTable.method(3430854365933515709L, 63224439255027L);
      final boolean modelKnown;
      try {
        modelKnown = (Boolean) modelContainsMethod.invoke(knownModels, modelCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Model membership is checked only after the manufacturer test failed.
      if (modelKnown) return true;

      // Both prefixes must match here; startsWith is case-sensitive, and only the Linux reader
      // trims its values, so leading spaces from WMI or IOKit stop a match.
      if (manufacturer.startsWith(decodeString(1774294590 + 7879, -1774294590 - -1085, (int) 63224439255027L))
          && model.startsWith(decodeString(1774294590 + 7878, -1774294590 - 13884, (int) 63224439255027L))) {
        return true;
      }
      // Accepts a model that either starts with one decoded text or contains another anywhere, for
      // the same manufacturer prefix.
      if (manufacturer.startsWith(decodeString(1774294590 + 7901, -1774294590 - -4831, (int) 63224439255027L))
          && (model.startsWith(decodeString(1774294590 + 7900, -1774294590 - 6203, (int) 63224439255027L)) || model.contains(decodeString(1774294590 + 7899, -1774294590 - 15670, (int) 63224439255027L)))) {
        return true;
      }
      // Last rule: a model prefix alone is enough, whatever the manufacturer is.
      return model.startsWith(decodeString(1774294590 + 7898, -1774294590 - 11569, (int) 63224439255027L));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns manufacturer as first and model as second, or null when the OS is not one of the three
   * handled or its reader throws.
   */
  private static Pair<String, String> readSystemInfo() {
    try {
      // OS.CURRENT comes from the IntelliJ platform; each case returns directly, so no case falls
      // through.
      switch (OS.CURRENT) {
        case Windows :
        return readWindowsInfo();
        case macOS: return readMacInfo();
        case Linux: return readLinuxInfo();
        // Any other OS value gets no hardware info, which isVirtualMachine treats as not virtual.
        default:
        return null;
      }
    }
    catch (Throwable t) {
      // Catching Throwable here keeps COM, JNA, IOKit and file errors, including missing native
      // libraries, from reaching buildMachineId; they are only logged.
      log.debug(t);
      return null;
    }
  }

  /**
   * Declares Exception because WMI query execution can throw checked exceptions; readSystemInfo
   * absorbs them.
   */
  private static Pair<String, String> readWindowsInfo() throws Exception {
        final int[] flags = ControlFlags.current();
        // COM apartment-threaded initialisation
        final WinNT.HRESULT initialised = Ole32.INSTANCE.CoInitializeEx(null, 2);
        try {
          // The query text comes from the string table; WmiProperty names the columns read back,
          // and only Manufacturer and Model are used here.
          final WbemcliUtil.WmiQuery<WmiProperty> query = new WbemcliUtil.WmiQuery<>(decodeString(546561900 + (char) -13060, -546561900 + -(char) -6333, (int) 62796170212996L), WmiProperty.class);
          // Waits up to 2000 milliseconds for the WMI result, so a slow WMI service can delay the
          // first identifier build by that long.
          final WbemcliUtil.WmiResult<WmiProperty> result = query.execute(2000);
          Object manufacturer = result;
          if (flags != null) {
            // An empty result set gives null rather than an index error on row 0.
            if (result.getResultCount() <= 0) return null;
            manufacturer = result.getValue(WmiProperty.Manufacturer, 0);
          }
          // Only the first returned row is used, even when WMI reports several.
          final Object model = result.getValue(WmiProperty.Model, 0);
          // Values that are not Strings, such as an empty WMI variant, are treated as missing
          // information rather than cast.
          if (flags != null && !(manufacturer instanceof String)) return null;
          if (flags != null && !(model instanceof String)) return null;
          return new Pair<>((String) manufacturer, (String) model);
        } finally {
          // each successful initialisation is balanced on this thread
          if (COMUtils.SUCCEEDED(initialised)) Ole32.INSTANCE.CoUninitialize();
        }
  }

  /**
   * Reads two byte-array properties from one matching IOKit service and decodes them as UTF-8 up
   * to the first zero byte, as Native.toString does.
   */
  private static Pair<String, String> readMacInfo() {
        final int[] flags = ControlFlags.current();
        // The service name is decoded from the string table; null means no service matched on this
        // machine.
        final IOKit.IOService ioService = IOKitUtil.getMatchingService(decodeString(-179172690 - -(char) -26290, 179172690 - (char) -5923, (int) 12099101997329L));
        if (flags != null && ioService == null) return null;
        // getByteArrayProperty returns null when the service has no such property, which is
        // checked before conversion.
        final byte[] manufacturerBytes = ioService.getByteArrayProperty(decodeString(-179172690 - -(char) -26287, -179172690 - -(char) -16680, (int) 12099101997329L));
        final String manufacturer = flags != null && manufacturerBytes == null ? null : Native.toString(manufacturerBytes, StandardCharsets.UTF_8);
        final byte[] modelBytes = ioService.getByteArrayProperty(decodeString(-179172690 - -(char) -26288, 179172690 - (char) -15168, (int) 12099101997329L));
        final String model = flags != null && modelBytes == null ? null : Native.toString(modelBytes, StandardCharsets.UTF_8);
        // The service object is released only after both properties have been read, since both
        // reads go through it.
        ioService.release();
        if (flags != null && manufacturer == null) return null;
        // With the checks enabled this returns null when the model is missing, so a Pair is never
        // built with a null model.
        if ((flags != null ? model : manufacturer) == null) return null;
        return new Pair<>(manufacturer, model);
  }

  /**
   * File read errors, such as a missing or unreadable file, propagate as IOException and become
   * null in readSystemInfo.
   */
  private static Pair<String, String> readLinuxInfo() throws Exception {
        // Both files are resolved against this one directory, whose name comes from the string
        // table.
        final Path dmiPath = Path.of(decodeString(1204795440 - (char) -7794, -1204664370 + -(char) -538, (int) 125231451688002L));
        final String manufacturer = Files.readString(dmiPath.resolve(decodeString(1204795440 - (char) -7795, 1204664370 + (char) -14047, (int) 125231451688002L)));
        final String model = Files.readString(dmiPath.resolve(decodeString(1204795440 - (char) -7792, -1204795440 - -(char) -8629, (int) 125231451688002L)));
        // Trimming removes the trailing newline such files usually end with, so prefix and
        // membership tests see bare text.
        return new Pair<>(manufacturer.trim(), model.trim());
  }
  /**
   * Decoded chunks from the static initializer; decodeString reads an entry and decodes it a
   * second time.
   */
  private static final String[] strings;
  /**
   * Lazily filled per index, with the same length as strings, so an index valid for one is valid
   * for the other.
   */
  private static final String[] stringCache;

  /**
   * Returns the plain text for one table entry; index, mask and XORConstant arrive as arithmetic
   * expressions at each call site, so only their evaluated values matter.
   */
  private static String decodeString(int index, int mask, int XORConstant) {
    // Only the low 16 bits of the mixed index are kept; the result must fall within the 27 table
    // entries or the array access throws.
    index = (index ^ XORConstant ^ 0xFFFF9AF8) & 0xFFFF;
    // Each entry is decoded at most once per caller race; concurrent first calls may each decode
    // and store an equal interned string.
    if (stringCache[index] == null) {
      final char[] characters = strings[index].toCharArray();

      int seed;
      // Only the low byte of the first character selects the offset, so characters differing only
      // in higher bits share an offset.
      switch ((int) characters[0] & 0xFF) {
        case 0: {
          seed = 131;
          break;
        }
        case 1: {
          seed = 129;
          break;
        }
        case 2: {
          seed = 20;
          break;
        }
        case 3: {
          seed = 205;
          break;
        }
        case 4: {
          seed = 95;
          break;
        }
        case 5: {
          seed = 109;
          break;
        }
        case 6: {
          seed = 126;
          break;
        }
        case 7: {
          seed = 41;
          break;
        }
        case 8: {
          seed = 30;
          break;
        }
        case 9: {
          seed = 125;
          break;
        }
        case 10: {
          seed = 230;
          break;
        }
        case 11: {
          seed = 97;
          break;
        }
        case 12: {
          seed = 167;
          break;
        }
        case 13: {
          seed = 6;
          break;
        }
        case 14: {
          seed = 54;
          break;
        }
        case 15: {
          seed = 133;
          break;
        }
        case 16: {
          seed = 101;
          break;
        }
        case 17: {
          seed = 67;
          break;
        }
        case 18: {
          seed = 23;
          break;
        }
        case 19: {
          seed = 74;
          break;
        }
        case 20: {
          seed = 64;
          break;
        }
        case 21: {
          seed = 99;
          break;
        }
        case 22: {
          seed = 118;
          break;
        }
        case 23: {
          seed = 241;
          break;
        }
        case 24: {
          seed = 108;
          break;
        }
        case 25: {
          seed = 217;
          break;
        }
        case 26: {
          seed = 10;
          break;
        }
        case 27: {
          seed = 193;
          break;
        }
        case 28: {
          seed = 9;
          break;
        }
        case 29: {
          seed = 0;
          break;
        }
        case 30: {
          seed = 78;
          break;
        }
        case 31: {
          seed = 87;
          break;
        }
        case 32: {
          seed = 56;
          break;
        }
        case 33: {
          seed = 229;
          break;
        }
        case 34: {
          seed = 182;
          break;
        }
        case 35: {
          seed = 137;
          break;
        }
        case 36: {
          seed = 240;
          break;
        }
        case 37: {
          seed = 145;
          break;
        }
        case 38: {
          seed = 33;
          break;
        }
        case 39: {
          seed = 8;
          break;
        }
        case 40: {
          seed = 199;
          break;
        }
        case 41: {
          seed = 107;
          break;
        }
        case 42: {
          seed = 123;
          break;
        }
        case 43: {
          seed = 248;
          break;
        }
        case 44: {
          seed = 201;
          break;
        }
        case 45: {
          seed = 252;
          break;
        }
        case 46: {
          seed = 73;
          break;
        }
        case 47: {
          seed = 150;
          break;
        }
        case 48: {
          seed = 139;
          break;
        }
        case 49: {
          seed = 13;
          break;
        }
        case 50: {
          seed = 144;
          break;
        }
        case 51: {
          seed = 160;
          break;
        }
        case 52: {
          seed = 147;
          break;
        }
        case 53: {
          seed = 140;
          break;
        }
        case 54: {
          seed = 187;
          break;
        }
        case 55: {
          seed = 208;
          break;
        }
        case 56: {
          seed = 169;
          break;
        }
        case 57: {
          seed = 200;
          break;
        }
        case 58: {
          seed = 162;
          break;
        }
        case 59: {
          seed = 237;
          break;
        }
        case 60: {
          seed = 210;
          break;
        }
        case 61: {
          seed = 83;
          break;
        }
        case 62: {
          seed = 222;
          break;
        }
        case 63: {
          seed = 223;
          break;
        }
        case 64: {
          seed = 19;
          break;
        }
        case 65: {
          seed = 60;
          break;
        }
        case 66: {
          seed = 75;
          break;
        }
        case 67: {
          seed = 49;
          break;
        }
        case 68: {
          seed = 98;
          break;
        }
        case 69: {
          seed = 111;
          break;
        }
        case 70: {
          seed = 104;
          break;
        }
        case 71: {
          seed = 35;
          break;
        }
        case 72: {
          seed = 149;
          break;
        }
        case 73: {
          seed = 244;
          break;
        }
        case 74: {
          seed = 22;
          break;
        }
        case 75: {
          seed = 239;
          break;
        }
        case 76: {
          seed = 90;
          break;
        }
        case 77: {
          seed = 124;
          break;
        }
        case 78: {
          seed = 40;
          break;
        }
        case 79: {
          seed = 213;
          break;
        }
        case 80: {
          seed = 48;
          break;
        }
        case 81: {
          seed = 142;
          break;
        }
        case 82: {
          seed = 243;
          break;
        }
        case 83: {
          seed = 119;
          break;
        }
        case 84: {
          seed = 46;
          break;
        }
        case 85: {
          seed = 25;
          break;
        }
        case 86: {
          seed = 143;
          break;
        }
        case 87: {
          seed = 216;
          break;
        }
        case 88: {
          seed = 121;
          break;
        }
        case 89: {
          seed = 191;
          break;
        }
        case 90: {
          seed = 171;
          break;
        }
        case 91: {
          seed = 180;
          break;
        }
        case 92: {
          seed = 79;
          break;
        }
        case 93: {
          seed = 221;
          break;
        }
        case 94: {
          seed = 106;
          break;
        }
        case 95: {
          seed = 85;
          break;
        }
        case 96: {
          seed = 254;
          break;
        }
        case 97: {
          seed = 236;
          break;
        }
        case 98: {
          seed = 218;
          break;
        }
        case 99: {
          seed = 155;
          break;
        }
        case 100: {
          seed = 247;
          break;
        }
        case 101: {
          seed = 231;
          break;
        }
        case 102: {
          seed = 105;
          break;
        }
        case 103: {
          seed = 250;
          break;
        }
        case 104: {
          seed = 242;
          break;
        }
        case 105: {
          seed = 158;
          break;
        }
        case 106: {
          seed = 3;
          break;
        }
        case 107: {
          seed = 81;
          break;
        }
        case 108: {
          seed = 52;
          break;
        }
        case 109: {
          seed = 209;
          break;
        }
        case 110: {
          seed = 120;
          break;
        }
        case 111: {
          seed = 61;
          break;
        }
        case 112: {
          seed = 251;
          break;
        }
        case 113: {
          seed = 93;
          break;
        }
        case 114: {
          seed = 39;
          break;
        }
        case 115: {
          seed = 5;
          break;
        }
        case 116: {
          seed = 178;
          break;
        }
        case 117: {
          seed = 71;
          break;
        }
        case 118: {
          seed = 77;
          break;
        }
        case 119: {
          seed = 43;
          break;
        }
        case 120: {
          seed = 68;
          break;
        }
        case 121: {
          seed = 172;
          break;
        }
        case 122: {
          seed = 175;
          break;
        }
        case 123: {
          seed = 21;
          break;
        }
        case 124: {
          seed = 114;
          break;
        }
        case 125: {
          seed = 92;
          break;
        }
        case 126: {
          seed = 86;
          break;
        }
        case 127: {
          seed = 122;
          break;
        }
        case 128: {
          seed = 177;
          break;
        }
        case 129: {
          seed = 206;
          break;
        }
        case 130: {
          seed = 179;
          break;
        }
        case 131: {
          seed = 112;
          break;
        }
        case 132: {
          seed = 163;
          break;
        }
        case 133: {
          seed = 202;
          break;
        }
        case 134: {
          seed = 100;
          break;
        }
        case 135: {
          seed = 37;
          break;
        }
        case 136: {
          seed = 7;
          break;
        }
        case 137: {
          seed = 130;
          break;
        }
        case 138: {
          seed = 53;
          break;
        }
        case 139: {
          seed = 55;
          break;
        }
        case 140: {
          seed = 234;
          break;
        }
        case 141: {
          seed = 31;
          break;
        }
        case 142: {
          seed = 82;
          break;
        }
        case 143: {
          seed = 183;
          break;
        }
        case 144: {
          seed = 80;
          break;
        }
        case 145: {
          seed = 224;
          break;
        }
        case 146: {
          seed = 117;
          break;
        }
        case 147: {
          seed = 192;
          break;
        }
        case 148: {
          seed = 196;
          break;
        }
        case 149: {
          seed = 170;
          break;
        }
        case 150: {
          seed = 134;
          break;
        }
        case 151: {
          seed = 110;
          break;
        }
        case 152: {
          seed = 141;
          break;
        }
        case 153: {
          seed = 24;
          break;
        }
        case 154: {
          seed = 135;
          break;
        }
        case 155: {
          seed = 102;
          break;
        }
        case 156: {
          seed = 70;
          break;
        }
        case 157: {
          seed = 227;
          break;
        }
        case 158: {
          seed = 36;
          break;
        }
        case 159: {
          seed = 32;
          break;
        }
        case 160: {
          seed = 249;
          break;
        }
        case 161: {
          seed = 66;
          break;
        }
        case 162: {
          seed = 103;
          break;
        }
        case 163: {
          seed = 181;
          break;
        }
        case 164: {
          seed = 233;
          break;
        }
        case 165: {
          seed = 127;
          break;
        }
        case 166: {
          seed = 94;
          break;
        }
        case 167: {
          seed = 166;
          break;
        }
        case 168: {
          seed = 69;
          break;
        }
        case 169: {
          seed = 44;
          break;
        }
        case 170: {
          seed = 2;
          break;
        }
        case 171: {
          seed = 159;
          break;
        }
        case 172: {
          seed = 195;
          break;
        }
        case 173: {
          seed = 245;
          break;
        }
        case 174: {
          seed = 253;
          break;
        }
        case 175: {
          seed = 164;
          break;
        }
        case 176: {
          seed = 88;
          break;
        }
        case 177: {
          seed = 190;
          break;
        }
        case 178: {
          seed = 215;
          break;
        }
        case 179: {
          seed = 50;
          break;
        }
        case 180: {
          seed = 188;
          break;
        }
        case 181: {
          seed = 47;
          break;
        }
        case 182: {
          seed = 115;
          break;
        }
        case 183: {
          seed = 214;
          break;
        }
        case 184: {
          seed = 211;
          break;
        }
        case 185: {
          seed = 27;
          break;
        }
        case 186: {
          seed = 26;
          break;
        }
        case 187: {
          seed = 128;
          break;
        }
        case 188: {
          seed = 4;
          break;
        }
        case 189: {
          seed = 59;
          break;
        }
        case 190: {
          seed = 136;
          break;
        }
        case 191: {
          seed = 29;
          break;
        }
        case 192: {
          seed = 148;
          break;
        }
        case 193: {
          seed = 197;
          break;
        }
        case 194: {
          seed = 91;
          break;
        }
        case 195: {
          seed = 62;
          break;
        }
        case 196: {
          seed = 176;
          break;
        }
        case 197: {
          seed = 225;
          break;
        }
        case 198: {
          seed = 11;
          break;
        }
        case 199: {
          seed = 189;
          break;
        }
        case 200: {
          seed = 204;
          break;
        }
        case 201: {
          seed = 42;
          break;
        }
        case 202: {
          seed = 51;
          break;
        }
        case 203: {
          seed = 207;
          break;
        }
        case 204: {
          seed = 226;
          break;
        }
        case 205: {
          seed = 165;
          break;
        }
        case 206: {
          seed = 151;
          break;
        }
        case 207: {
          seed = 146;
          break;
        }
        case 208: {
          seed = 184;
          break;
        }
        case 209: {
          seed = 255;
          break;
        }
        case 210: {
          seed = 76;
          break;
        }
        case 211: {
          seed = 1;
          break;
        }
        case 212: {
          seed = 157;
          break;
        }
        case 213: {
          seed = 89;
          break;
        }
        case 214: {
          seed = 198;
          break;
        }
        case 215: {
          seed = 212;
          break;
        }
        case 216: {
          seed = 45;
          break;
        }
        case 217: {
          seed = 194;
          break;
        }
        case 218: {
          seed = 65;
          break;
        }
        case 219: {
          seed = 16;
          break;
        }
        case 220: {
          seed = 17;
          break;
        }
        case 221: {
          seed = 96;
          break;
        }
        case 222: {
          seed = 72;
          break;
        }
        case 223: {
          seed = 173;
          break;
        }
        case 224: {
          seed = 34;
          break;
        }
        case 225: {
          seed = 228;
          break;
        }
        case 226: {
          seed = 185;
          break;
        }
        case 227: {
          seed = 232;
          break;
        }
        case 228: {
          seed = 28;
          break;
        }
        case 229: {
          seed = 58;
          break;
        }
        case 230: {
          seed = 12;
          break;
        }
        case 231: {
          seed = 168;
          break;
        }
        case 232: {
          seed = 152;
          break;
        }
        case 233: {
          seed = 156;
          break;
        }
        case 234: {
          seed = 57;
          break;
        }
        case 235: {
          seed = 220;
          break;
        }
        case 236: {
          seed = 18;
          break;
        }
        case 237: {
          seed = 113;
          break;
        }
        case 238: {
          seed = 14;
          break;
        }
        case 239: {
          seed = 246;
          break;
        }
        case 240: {
          seed = 38;
          break;
        }
        case 241: {
          seed = 116;
          break;
        }
        case 242: {
          seed = 235;
          break;
        }
        case 243: {
          seed = 238;
          break;
        }
        case 244: {
          seed = 186;
          break;
        }
        case 245: {
          seed = 154;
          break;
        }
        case 246: {
          seed = 84;
          break;
        }
        case 247: {
          seed = 15;
          break;
        }
        case 248: {
          seed = 161;
          break;
        }
        case 249: {
          seed = 132;
          break;
        }
        case 250: {
          seed = 219;
          break;
        }
        case 251: {
          seed = 63;
          break;
        }
        case 252: {
          seed = 203;
          break;
        }
        case 253: {
          seed = 174;
          break;
        }
        case 254: {
          seed = 153;
          break;
        }
        // Reached only for low byte 255, because the masking restricts the switch value to 0 to
        // 255 and cases 0 to 254 are listed.
        default: {
          seed = 138;
          break;
        }
      }
      // The offset is subtracted from both starting keys below.
      final int offset = seed;

      // Even-position key starts from the low byte of mask XOR XORConstant minus the offset,
      // wrapped into 0 to 255; for example a low byte of 16 with offset 30 gives 16 - 30 = -14,
      // plus 256 = 242.
      int evenKey = (mask ^ XORConstant) & 0xFF;
      evenKey = evenKey - offset;
      if (evenKey < 0) {
        evenKey += 0x100;
      }
      // Odd-position key uses the next byte up, bits 8 to 15, with the same subtraction and wrap.
      int oddKey = (((mask ^ XORConstant) & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 0x100;
      }
      // Even and odd positions use separate running keys, and the first character is decoded too,
      // even though it also chose the offset.
      for (int i = 0; i < characters.length; i++) {
        if (i % 2 == 0) {
          characters[i] ^= evenKey;
          // Together with the mask on the next line this is an 8-bit rotate left by 5: for key 129
          // (0x81), 0x81 << 5 = 0x1020 and 0x81 >>> 3 = 0x10, and 0x1030 masked to 8 bits is 0x30.
          evenKey = (evenKey << 5 | evenKey >>> 3);
          // Each key then absorbs the character just decoded, so every later character in that
          // lane depends on all earlier ones and a wrong character corrupts the rest of the lane.
          evenKey = (evenKey ^ (int) characters[i]) & 0xFF;
        }
        else {
          characters[i] ^= oddKey;
          oddKey = (oddKey << 5 | oddKey >>> 3);
          oddKey = (oddKey ^ (int) characters[i]) & 0xFF;
        }
      }
      // Interning lets equal decoded texts share one String instance.
      stringCache[index] = new String(characters).intern();
    }
    return stringCache[index];
  }

  /**
   * The generic cast is unchecked and erased, so any Throwable, checked exceptions included, is
   * thrown as-is; returning RuntimeException lets callers write throw sneakyThrow(t) so the
   * compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes the string table: two blobs of length-prefixed chunks, each chunk XORed with a per-blob key.
  static {
    // Sized to 27 like stringCache; more chunks than that across both blobs would overflow this
    // array.
    final String[] decoded = new String[27];
    int count = 0;
    String s = "";
    int length = "".length();
    // Length of the first chunk of the first blob; later chunk lengths are read from the data
    // itself.
    char chunkLength = '\u0019';
    // Starts at -1 because each iteration pre-increments, which also skips the length character
    // that precedes every later chunk.
    int position = -1;
    // Per-blob key, combined with a position-dependent value for each character below.
    int key = 40;
    // Set once the second blob has been loaded, so the loop ends after its final chunk instead of
    // reloading.
    boolean lastBlob = false;
    while (true) {
      if (length == 0) break; // the packed data is empty: no entry to unpack
      ++position;
      // Takes chunkLength characters starting just after the previous length character.
      final char[] charArray = s.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int mix;
        // The mix value cycles through seven entries by position within the chunk; for j = 8, 8 %
        // 7 = 1 gives 82, and with key 40 the character is XORed with 40 ^ 82 = 122.
        switch (j % 7) {
          case 0: {
            mix = 126;
            break;
          }
          case 1: {
            mix = 82;
            break;
          }
          case 2: {
            mix = 61;
            break;
          }
          case 3: {
            mix = 102;
            break;
          }
          case 4: {
            mix = 68;
            break;
          }
          case 5: {
            mix = 5;
            break;
          }
          default: {
            mix = 51;
            break;
          }
        }
        // XOR with the same value reverses itself, so the same step both packs and unpacks a
        // chunk.
        charArray[j] = (char) (charArray[j] ^ (key ^ mix));
        ++j;
      } while (j < charArray.length);
      decoded[count++] = new String(charArray).intern();
      // After the chunk, the character at the new position is the next chunk length; the continue
      // re-enters the loop, whose pre-increment then moves past it.
      if ((position += chunkLength) < length) {
        chunkLength = s.charAt(position);
        continue;
      }
      // After the first blob runs out the loop loads the second blob once; after the second it
      // stops.
      if (lastBlob) {
        break;
      }
      // Second blob setup: its own data, a first chunk length of 10, and key 30, with decoded
      // chunks appended after those of the first blob.
      s = "";
      length = "".length();
      chunkLength = '\n';
      position = -1;
      key = 30;
      lastBlob = true;
    }
    // All final static fields are assigned here, so decodeString can be used only after this
    // initializer completes.
    strings = decoded;
    // Starts with all entries null; decodeString fills entries on first use.
    stringCache = new String[27];
    // Set last, so nothing in this initializer may log.
    log = Logger.getInstance(HardwareIdProvider.class);
  }
}
