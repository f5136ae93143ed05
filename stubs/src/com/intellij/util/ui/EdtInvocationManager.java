// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): runs code on the event dispatch thread.
package com.intellij.util.ui;

import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

public final class EdtInvocationManager {
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IllegalStateException(cause);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
