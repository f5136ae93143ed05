package com.dalvarel.session;

/** The guard that the wizard checks before each step: non-null, so that every step takes its real path. */
final class Labels {
  static String value() {
    return "";
  }
}
