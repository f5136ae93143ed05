// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the product information, read from the system properties idea.version.name, idea.build.date (yyyyMMdd) and idea.is.eap.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() {
    return INSTANCE;
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(System.getProperty("idea.build.date", "20240101")));
    }
    catch (ParseException e) {
      throw new IllegalStateException(e);
    }
    return calendar;
  }

  @Override
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }

  @Override
  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }
}
