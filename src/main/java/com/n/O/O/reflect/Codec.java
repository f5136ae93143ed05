package com.n.O.O.reflect;

import java.util.Date;

/** Reads the state that a licence validator reports: fields separated by ':', a marker, a flag and a date. */
final class Codec {
  static String[] parse(String state) {
    return state.split(":", -1);
  }

  static char markerOf(String[] fields) {
    return fields[0].isEmpty() ? 0 : fields[0].charAt(0);
  }

  static char flagOf(String[] fields) {
    return fields.length < 2 || fields[1].isEmpty() ? 0 : fields[1].charAt(0);
  }

  static Date dateOf(String state) {
    String[] fields = parse(state);
    try {
      return fields.length < 3 ? null : new Date(Long.parseLong(fields[2]));
    }
    catch (NumberFormatException e) {
      return null;
    }
  }
}
