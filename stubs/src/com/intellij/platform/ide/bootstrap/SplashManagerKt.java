// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the start-up splash screen (the stand-in shows none).
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  public static void hideSplash() {
  }
}
