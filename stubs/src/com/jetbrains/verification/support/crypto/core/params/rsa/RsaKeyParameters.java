// Stand-in for the maker's verification library (outside code that cannot be had): an RSA key.
package com.jetbrains.verification.support.crypto.core.params.rsa;

import java.math.BigInteger;

public record RsaKeyParameters(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
}
