/*
 * Hashes a date's millisecond time as decimal text: seed, then h = 31*h + char, wrapping on
 * overflow.
 */
package com.dalvarel.common.util;

import java.util.Date;

/** Checksums of request data. */
public final class Hashing {
  public static long hash(Date date) {
    long h = 1125899906842597L;
    for (char c : Long.toString(date.getTime()).toCharArray()) {
      h = 31 * h + c;
    }
    return h;
  }
}
