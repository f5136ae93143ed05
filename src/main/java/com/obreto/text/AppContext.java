package com.obreto.text;

/** Where a licensing session runs: in the licence dialog or in the first-start wizard. */
public enum AppContext {
  DIALOG, WIZARD
}
