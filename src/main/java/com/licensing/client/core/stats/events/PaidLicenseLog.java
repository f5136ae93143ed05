package com.licensing.client.core.stats.events;

import com.lanberio.events.Source;
import com.lanberio.events.Statistics;

/** Logs that the user chose to buy a licence. */
public final class PaidLicenseLog {
  public static void log() {
    Statistics.getInstance().record(Source.PAID_LICENSE);
  }
}
