package com.n.O.O.reflect;

/** Product codes name the same product whatever their case. */
final class ProductMatcher {
  static boolean matches(String code, String other) {
    return code.equalsIgnoreCase(other);
  }
}
