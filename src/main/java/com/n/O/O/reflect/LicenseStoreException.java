package com.n.O.O.reflect;

/** The licence store failed. */
public class LicenseStoreException extends Exception {
  public LicenseStoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
