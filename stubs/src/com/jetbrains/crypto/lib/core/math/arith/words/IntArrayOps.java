// Stand-in for the maker's big-number word library (outside code that cannot be had), handing on to java.math.BigInteger: modular inverse on word arrays.
package com.jetbrains.crypto.lib.core.math.arith.words;

import java.math.BigInteger;

public final class IntArrayOps {
  // true when the value has an inverse modulo the modulus
  public static boolean test(int[] modulus, int[] value) {
    BigInteger m = BigIntCodec.fromWords(modulus.length, modulus);
    return BigIntCodec.fromWords(value.length, value).gcd(m).equals(BigInteger.ONE);
  }

  // writes the inverse of the value modulo the modulus into result; 0 when there is none
  public static int montMul(int[] value, int[] modulus, int[] result) {
    BigInteger m = BigIntCodec.fromWords(modulus.length, modulus);
    BigInteger v = BigIntCodec.fromWords(value.length, value);
    if (!v.gcd(m).equals(BigInteger.ONE)) return 0;
    int[] words = BigIntCodec.toWords(0, 32 * result.length, v.modInverse(m));
    System.arraycopy(words, 0, result, 0, result.length);
    return 1;
  }
}
