package com.dalvarel.session;

/** The free-usage step. */
public interface LoginContext extends Entry {
}
