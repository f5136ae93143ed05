package com.dalvarel.session;

import java.util.function.Consumer;

/** A step of the licence dialog or wizard: a session whose values can be read and listened to. */
public interface Entry {
  Object getAttribute(long key, Object property);

  <T> void addListener(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow);
}
