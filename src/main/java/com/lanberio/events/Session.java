package com.lanberio.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A logged licensing session: it is ended, or finished with its outcome. */
final class Session {
  private final EventLogger logger;
  private final Location location;

  Session(EventLogger logger, Source source, Location location, String text, FusInputEvent inputEvent) {
    this.logger = logger;
    this.location = location;
  }

  void end() {
    logger.logNamedEvent(0, location);
  }

  void finish(long key, boolean success) {
    logger.logFlag(success, key);
  }
}
