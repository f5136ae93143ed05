package com.licensing.client.core.stats.events;

import com.lanberio.events.Statistics;

/** Logs that the user was asked for a licence, and which evaluations were offered. */
public final class LicenseRequestLog {
  public static void log(boolean evaluationAvailable, boolean freeEvaluationAvailable, boolean freeOptionShown) {
    Statistics.getInstance().record(evaluationAvailable, 0, freeEvaluationAvailable, freeOptionShown);
  }
}
