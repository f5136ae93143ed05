package com.obreto.text;

/** The choices of the licence dialog: a licence, free usage, or a trial. */
public enum ActivationSession {
  LICENSE, FREE_USAGE, TRIAL
}
