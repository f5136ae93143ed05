// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the installed plug-ins, registered by the host when it starts.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  private static final List<IdeaPluginDescriptor> PLUGINS = new CopyOnWriteArrayList<>();
  private static volatile boolean initialized;

  public static void setPlugins(List<IdeaPluginDescriptor> plugins) {
    PLUGINS.clear();
    PLUGINS.addAll(plugins);
    initialized = true;
  }

  public static boolean arePluginsInitialized() {
    return initialized;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return PLUGINS.toArray(new IdeaPluginDescriptor[0]);
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(PLUGINS.stream().filter(IdeaPluginDescriptor::isEnabled).toList());
  }
}
