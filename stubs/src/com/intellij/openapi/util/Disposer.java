// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the parent-child tree of disposables.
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
}
