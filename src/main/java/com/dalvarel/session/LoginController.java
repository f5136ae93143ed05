package com.dalvarel.session;

/** The step where the user logs in to the account; the licence dialog shows it while a licence status is loaded. */
public interface LoginController extends Entry {
}
