package com.dalvarel.session;

/** A step that the user logs in through. */
public interface Session extends Entry {
  String LOGIN_STATUS = "loginStatus";
}
