// Stand-in for the maker's verification library (outside code that cannot be had): a pair of values.
package com.jetbrains.verification.support;

public class ValuePair {
  public final Object first;
  public final Object second;

  public ValuePair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
