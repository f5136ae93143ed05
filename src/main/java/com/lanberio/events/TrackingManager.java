package com.lanberio.events;

/** Tracks the licensing usage of a session, with all watchers or a reduced set. */
final class TrackingManager {
  private final EventLogger logger;
  private boolean reducedWatcherSet;

  TrackingManager(EventLogger logger) {
    this.logger = logger;
  }

  void configure(boolean reducedWatcherSet) {
    this.reducedWatcherSet = reducedWatcherSet;
  }

  void update(long key, boolean reducedWatcherSet) {
    configure(reducedWatcherSet);
    logger.logToggle(reducedWatcherSet, key, this.reducedWatcherSet);
  }

  void finishTracking() {
    logger.logAction(0);
  }

  void terminate() {
    logger.logDisposal(0);
  }
}
