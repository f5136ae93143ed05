package com.dalvarel.session;

/** The trial step of the licence dialog. */
public interface TrialEntry extends Entry {
}
