// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the product information of the host.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }
}
