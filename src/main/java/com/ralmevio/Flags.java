package com.ralmevio;

/** The guard that the agreement update checks before each step: set, so that every step takes its real path. */
final class Flags {
  static boolean isSet() {
    return true;
  }
}
