// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the product names of the host.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }
}
