package com.plugin.base.core.ui.session;

import java.util.function.Consumer;

/** The session of the options step: its options and links, and the move to the next step. */
public interface LicenseSession {
  String MAIN_LINK = "mainLink";
  String MAIN_OPTION = "mainOption";
  String EXTRA_OPTION = "extraOption";
  String EXTRA_LINK = "extraLink";

  void proceed();

  Object get(long key, Object property);

  void set(long key, Object property, Object value);

  <T> void observe(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow);
}
