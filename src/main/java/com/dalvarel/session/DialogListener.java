package com.dalvarel.session;

/** A dialog that reloads what it shows. */
public interface DialogListener {
  void refresh(short keyHigh, int keyMiddle, int keyLow);
}
