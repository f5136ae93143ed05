// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the parent-child tree of disposables; disposing a parent disposes its children.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new IdentityHashMap<>();

  public static synchronized void register(Disposable parent, Disposable child) {
    CHILDREN.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (Disposer.class) {
      children = CHILDREN.remove(disposable);
    }
    if (children != null) children.forEach(Disposer::dispose);
    disposable.dispose();
  }
}
