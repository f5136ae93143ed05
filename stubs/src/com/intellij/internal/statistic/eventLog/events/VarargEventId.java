// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a usage event of the host's statistics log, written to the console.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public final class VarargEventId {
  private final String eventId;

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public void log(List<?> fields) {
    System.out.println("event " + eventId + " " + fields);
  }
}
