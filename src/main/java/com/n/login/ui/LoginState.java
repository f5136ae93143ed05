package com.n.login.ui;

/** Whether the user is logged in to the account that licences come from. */
public enum LoginState {
  LOGGED_IN, LOGGED_OUT
}
