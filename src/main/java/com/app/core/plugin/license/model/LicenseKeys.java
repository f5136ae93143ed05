package com.app.core.plugin.license.model;

/** The values of the licence step. */
public final class LicenseKeys {
  public static final String STATE = "licenseState";
}
