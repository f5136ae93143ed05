package com.dalvarel.session;

/** The session values that the wizard steps share. */
final class Topics {
  static final String EVENT = "event";
  static final String STATUS_CHANGED = "statusChanged";
  static final String ERROR = "error";
  static final String ACCOUNT = "account";
}
