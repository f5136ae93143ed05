package com.jetbrains.certpath;

/** A certificate that a revocation list names. */
public class RevocationException extends Exception {
  public RevocationException(CertPathVerifier verifier, String message) {
    super(message);
  }
}
