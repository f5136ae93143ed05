package com.n.O.O.reflect;

/**
 * The guard that the code checks before each step: non-null, so that every guarded step takes its real path.
 */
public final class ControlFlags {
  private static final int[] FLAGS = {};

  public static int[] current() {
    return FLAGS;
  }
}
