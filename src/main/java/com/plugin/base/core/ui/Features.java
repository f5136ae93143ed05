package com.plugin.base.core.ui;

/** Features of the screens that are switched on by the system property feature.&lt;key&gt;. */
public final class Features {
  public static boolean isEnabled(long key) {
    return Boolean.getBoolean("feature." + key);
  }
}
