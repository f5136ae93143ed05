package com.dalvarel.session;

/** Where the licence of the licence entry comes from. */
public enum LicenseSource {
  Subscription
}
