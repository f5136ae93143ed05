// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the installed plug-ins.
package com.intellij.ide.plugins;

public final class PluginManager {
  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.getPlugins();
  }
}
