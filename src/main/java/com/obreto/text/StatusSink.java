package com.obreto.text;

/** Where the plug-in licence settings show their state and status line. */
public interface StatusSink {
  void updateState(short keyHigh, int keyMiddle, int keyLow, boolean allLicensed);

  void setStatusText(String text);
}
