package com.licensing.client.core;

/** What the user chose to do about a missing licence. */
public enum LicenseAction {
  RequestFreeLicense, EnterPaidLicense
}
