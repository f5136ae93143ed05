// Stand-in for the licence server protocol (outside code that cannot be had): a mutable value holder.
package com.jetbrains.O.n;

public final class v<T> {
  private T value;

  public v(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
