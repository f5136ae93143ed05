package com.lanberio.events;

/** The licensing usage log of the application: one event logger, made on first use. */
public final class Statistics {
  private static volatile Statistics instance;
  private final EventLogger logger = new EventLogger();

  private Statistics() {
  }

  public static Statistics getInstance() {
    Statistics statistics = instance;
    if (statistics == null) {
      synchronized (Statistics.class) {
        if (instance == null) instance = new Statistics();
        statistics = instance;
      }
    }
    return statistics;
  }

  /** Ends the log's session and tracking, if it was made. */
  public static void flush() {
    Statistics statistics = instance;
    if (statistics != null) {
      statistics.logger.endSession();
      statistics.logger.finishTracking();
    }
  }

  public void record(Source source) {
    logger.logSimple(source, 0);
  }

  public void record(boolean enabled, long key, boolean hasAccount, boolean hasItems) {
    logger.logStateFlags(enabled, key, hasAccount, hasItems);
  }

  public void record(boolean enabled, LicenseType licenseType, long key) {
    logger.logRequestResult(enabled, licenseType, key);
  }
}
