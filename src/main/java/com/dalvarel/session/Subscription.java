package com.dalvarel.session;

import com.n.login.ui.LoginState;

/** The state of a session value: the data it holds, or pending while it is being loaded. */
public final class Subscription {
  private final Object data;
  private final boolean pending;

  Subscription(Object data, boolean pending) {
    this.data = data;
    this.pending = pending;
  }

  public Object getData() {
    return data;
  }

  public Object getValue() {
    return data;
  }

  public boolean isPending() {
    return pending;
  }

  public boolean isBusy() {
    return pending;
  }

  public boolean isInProgress() {
    return pending;
  }

  /** A value is blocked while it is being loaded: it cannot be loaded again until then. */
  public boolean isBlocked() {
    return pending;
  }

  /** The login state that the value holds, if it holds one. */
  public LoginState getState() {
    return data instanceof LoginState ? (LoginState) data : null;
  }

  public LoginState getLoginStatus() {
    return getState();
  }
}
