package com.dalvarel.client.core;

import com.obreto.text.LicenseUrls;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-in's application services: the licence the product holds, the licence URLs, the flags that are set,
 * and the run counters.
 */
public class AppServices {
  private static volatile AppServices instance;
  private static volatile int launchCount;
  private static volatile int counter;
  private static volatile int mode;

  private final LicenseInfo licenseInfo;
  private final LicenseUrls urls;
  private final Set<Long> flags = ConcurrentHashMap.newKeySet();

  public AppServices(LicenseInfo licenseInfo, LicenseUrls urls) {
    this.licenseInfo = licenseInfo;
    this.urls = urls;
  }

  public static AppServices getInstance() {
    return instance;
  }

  public static void setInstance(AppServices services) {
    instance = services;
  }

  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }

  public LicenseInfo getServices() {
    return licenseInfo;
  }

  public LicenseUrls urls() {
    return urls;
  }

  public boolean isFlagSet(long flag) {
    return flags.contains(flag);
  }

  public void setFlag(long flag) {
    flags.add(flag);
  }

  public static int getLaunchCount() {
    return launchCount;
  }

  public static void setLaunchCount(int count) {
    launchCount = count;
  }

  public static int getCounter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }

  /** 0 while the plug-in runs in the IDE; other values for other hosts. */
  public static int getMode() {
    return mode;
  }
}
