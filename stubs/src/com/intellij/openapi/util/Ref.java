// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a mutable reference.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
