package com.dalvarel.session;

import com.intellij.openapi.util.Pair;
import java.util.function.Consumer;

/**
 * The licence step: a licence from the user's account subscription, a licence key or a licence server.
 */
public interface LicenseListener extends Session {
  String SOURCE = "source";
  String SUBSCRIPTION = "subscription";
  String SERVER_URL = "serverUrl";

  Object read(long key, Object property);

  <T> void subscribe(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow);

  /** Calls the listener with both values whenever either of them changes. */
  void subscribeBoth(Object first, short keyHigh, int keyMiddle, int keyLow, Object second, Consumer<Pair> listener);

  /** Activates the licence of the account's subscription. */
  void activate(long key);

  /** Moves on to the next step once the user is logged in. */
  void advance(long key);

  /** Uses the licence server that is entered. */
  void apply();

  /** Removes the licence server. */
  void delete(long key);
}
