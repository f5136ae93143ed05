package com.n.O.O.reflect;

/** Fixed data of the licence checks. */
final class Constants {
  /** The public key that licence signatures are verified with: it is not part of the plug-in, and none is made up. */
  static String keyText() {
    throw new IllegalStateException("the licence public key is not part of the plug-in");
  }
}
