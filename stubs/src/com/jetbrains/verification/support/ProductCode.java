// Stand-in for the maker's verification library (outside code that cannot be had): finds a signature algorithm by name and verifies an RSA signature with it, handing on to java.security.
package com.jetbrains.verification.support;

import com.jetbrains.verification.support.crypto.core.params.rsa.RsaKeyParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

public final class ProductCode {
  public static ValuePair findAlgorithm(String signatureAlgorithm, long key) {
    try {
      return new ValuePair(signatureAlgorithm, Signature.getInstance(signatureAlgorithm).getAlgorithm());
    }
    catch (GeneralSecurityException e) {
      return null;
    }
  }

  public static boolean verify(ValuePair algorithm, RsaKeyParameters publicKey, byte[] signedData, long key, byte[] signatureBytes) {
    try {
      Signature signature = Signature.getInstance((String) algorithm.second);
      signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(publicKey.modulus(), publicKey.exponent())));
      signature.update(signedData);
      return signature.verify(signatureBytes);
    }
    catch (GeneralSecurityException e) {
      return false;
    }
  }
}
