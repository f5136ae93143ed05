// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): collection helpers.
package com.intellij.util.containers;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public final class ContainerUtil {
  public static <T> boolean exists(Collection<? extends T> items, Predicate<? super T> condition) {
    return find(items, condition) != null;
  }

  public static <T> T find(Collection<? extends T> items, Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }

  public static <T> List<T> filter(T[] items, Predicate<? super T> condition) {
    return Arrays.stream(items).filter(condition).toList();
  }
}
