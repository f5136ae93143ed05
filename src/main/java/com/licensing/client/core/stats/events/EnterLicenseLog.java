package com.licensing.client.core.stats.events;

import com.lanberio.events.Source;
import com.lanberio.events.Statistics;

/** Logs that the user chose to enter a licence. */
public final class EnterLicenseLog {
  public static void log() {
    Statistics.getInstance().record(Source.ENTER_LICENSE);
  }
}
