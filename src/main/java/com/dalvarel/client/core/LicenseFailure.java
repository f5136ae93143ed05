package com.dalvarel.client.core;

/** A licence request that failed with a message for the user. */
public class LicenseFailure extends LicenseException {
  public LicenseFailure(String message) {
    super(message);
  }
}
