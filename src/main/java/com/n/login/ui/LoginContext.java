package com.n.login.ui;

/** Why the login and feedback dialog is shown: for early-access feedback or a manual login. */
public enum LoginContext {
  EAPContext, ManualLoginContext
}
