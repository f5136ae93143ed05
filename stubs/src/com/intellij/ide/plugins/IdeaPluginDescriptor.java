// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): an installed plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();

  String getProductCode();

  boolean isEnabled();
}
