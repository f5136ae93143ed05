// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the installed plug-ins, of which the stand-in has none besides this one.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return new IdeaPluginDescriptor[0];
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.of());
  }
}
