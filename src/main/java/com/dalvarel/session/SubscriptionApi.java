package com.dalvarel.session;

import java.util.concurrent.CompletionStage;

/** The subscription session: its forms and flags, and the refresh of the subscription. */
public interface SubscriptionApi {
  CompletionStage<Void> refreshSubscription();

  void putEntry(short keyHigh, int keyMiddle, int keyLow, String name, boolean value);

  boolean isFlagSet(String name, long key);

  boolean isReady();
}
