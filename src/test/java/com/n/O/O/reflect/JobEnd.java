package com.n.O.O.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.function.Executable;

/** Where a job ends: at a key that no table resolves, or at a string whose packed table is empty. */
public final class JobEnd {
  /** The job ends at the reflective lookup of the key. */
  public static void atKey(long key, Executable job) {
    Throwable root = root(assertThrows(Throwable.class, job));
    assertEquals(IllegalStateException.class, root.getClass(), () -> "ended elsewhere: " + root);
    assertTrue(root.getMessage().contains(" key " + key + "/"), () -> "ended at another key: " + root.getMessage());
  }

  /** The job ends in the string decoder of the class, or in the unpacking of its table. */
  public static void atHiddenString(Class<?> owner, String decoder, Executable job) {
    Throwable root = root(assertThrows(Throwable.class, job));
    StackTraceElement top = firstOwnFrame(root);
    assertEquals(owner.getName(), top.getClassName(), () -> "ended elsewhere: " + root);
    assertTrue(top.getMethodName().equals(decoder) || top.getMethodName().equals("<clinit>"), () -> "ended elsewhere: " + root);
  }

  private static StackTraceElement firstOwnFrame(Throwable t) {
    for (StackTraceElement frame : t.getStackTrace()) {
      if (!frame.getClassName().startsWith("java.") && !frame.getClassName().startsWith("jdk.")) return frame;
    }
    return t.getStackTrace()[0];
  }

  private static Throwable root(Throwable t) {
    while (t.getCause() != null) t = t.getCause();
    return t;
  }
}
