package com.dalvarel.client.core;

/** A licence that cannot be obtained, read or accepted; the detail says why, where it is known. */
public class LicenseException extends Exception {
  private final String detail;

  public LicenseException(String message) {
    this(message, null, null);
  }

  public LicenseException(String message, String detail, Throwable cause) {
    super(message, cause);
    this.detail = detail;
  }

  public static LicenseException wrap(Throwable cause) {
    return cause instanceof LicenseException ? (LicenseException) cause
                                              : new LicenseException(cause.getMessage(), cause.getClass().getName(), cause);
  }

  public String getDetail() {
    return detail;
  }

  public String getDetails() {
    return detail;
  }
}
