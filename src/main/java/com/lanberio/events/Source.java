package com.lanberio.events;

/** Where a licensing event comes from. */
public enum Source {
  DIALOG, ENTER_LICENSE, PAID_LICENSE
}
