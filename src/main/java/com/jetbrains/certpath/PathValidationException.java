package com.jetbrains.certpath;

/** A certificate whose path to the root cannot be validated. */
public class PathValidationException extends Exception {
  public PathValidationException(CertPathVerifier verifier, String message) {
    super(message);
  }
}
