package com.dalvarel.session;

/** Makes the states of session values. */
public final class Outcome {
  public static Subscription pending() {
    return new Subscription(null, true);
  }

  public static Subscription of(Object data) {
    return new Subscription(data, false);
  }
}
