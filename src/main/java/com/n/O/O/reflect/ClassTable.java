package com.n.O.O.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the methods and fields that the code calls through encoded key pairs. The table that maps the keys to
 * their members is not part of the plug-in, so no key resolves: each lookup fails with an exception that names it.
 */
public final class ClassTable {
  /** The owner key of members that belong to no known class. */
  public static final Object OTHER = new Object();

  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] packArgs(Object... args) {
    return args;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Method method(long key, long seed) {
    throw unresolved("method", key, seed);
  }

  public static Method getMethod(long key, long seed) {
    return method(key, seed);
  }

  public static Field field(long key, long seed) {
    throw unresolved("field", key, seed);
  }

  private static IllegalStateException unresolved(String kind, long key, long seed) {
    return new IllegalStateException("unresolved " + kind + " key " + key + "/" + seed);
  }
}
