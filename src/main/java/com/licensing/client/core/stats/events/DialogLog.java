package com.licensing.client.core.stats.events;

import com.lanberio.events.Source;
import com.lanberio.events.Statistics;

/** Logs that the licence dialog was shown. */
public final class DialogLog {
  public static void log() {
    Statistics.getInstance().record(Source.DIALOG);
  }
}
