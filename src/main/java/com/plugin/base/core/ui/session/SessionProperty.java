package com.plugin.base.core.ui.session;

/** The values that the steps of a session share. */
public final class SessionProperty {
  public static final String SUBSCRIPTION = "subscription";
}
