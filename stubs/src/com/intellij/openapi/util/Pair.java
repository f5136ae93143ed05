// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a pair of values.
package com.intellij.openapi.util;

public class Pair<A, B> {
  public final A first;
  public final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() {
    return first;
  }
}
