package com.n.O.O.reflect;

/** The licence could not be written to the store. */
public class LicenseStoreWriteException extends LicenseStoreException {
  public LicenseStoreWriteException(AssetStore store, Throwable cause) {
    super("cannot write the licence to " + store, cause);
  }
}
