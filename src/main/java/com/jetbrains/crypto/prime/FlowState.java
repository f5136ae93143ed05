package com.jetbrains.crypto.prime;

/** The guard that the number checks read: null, so that every argument check and computation runs. */
final class FlowState {
  static int[] current() {
    return null;
  }
}
