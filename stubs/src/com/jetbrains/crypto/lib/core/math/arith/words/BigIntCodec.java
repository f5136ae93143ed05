// Stand-in for the maker's big-number word library (outside code that cannot be had), handing on to java.math.BigInteger: numbers as arrays of 32-bit words, most significant first.
package com.jetbrains.crypto.lib.core.math.arith.words;

import java.math.BigInteger;

public final class BigIntCodec {
  public static int[] toWords(long key, int bits, BigInteger value) {
    int[] words = allocWords((bits + 31) / 32);
    for (int i = 0; i < words.length; i++) {
      words[words.length - 1 - i] = value.shiftRight(32 * i).intValue();
    }
    return words;
  }

  public static int[] allocWords(int length) {
    return new int[length];
  }

  public static BigInteger fromWords(int length, int[] words) {
    BigInteger value = BigInteger.ZERO;
    for (int i = 0; i < length; i++) {
      value = value.shiftLeft(32).or(BigInteger.valueOf(words[i] & 0xffffffffL));
    }
    return value;
  }
}
