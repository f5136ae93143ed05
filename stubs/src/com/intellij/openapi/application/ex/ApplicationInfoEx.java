// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the extended product information of the host.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import java.util.Calendar;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  public abstract String getVersionName();

  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();
}
