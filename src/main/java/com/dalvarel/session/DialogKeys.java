package com.dalvarel.session;

/** The values of the licence dialog. */
final class DialogKeys {
  static final String ACCOUNT = "account";
  static final String STATUS = "licenseStatus";
}
