package com.dalvarel.session;

/** The values of a subscription session. */
final class SessionKeys {
  static final String RESULT = "result";
  static final String ERROR = "error";
}
