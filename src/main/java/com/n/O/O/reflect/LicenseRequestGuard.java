package com.n.O.O.reflect;

import javax.swing.SwingUtilities;

/** Licence requests go over the network: they must not be made on the event dispatch thread. */
final class LicenseRequestGuard {
  static void check() {
    if (SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("licence requests must not run on the event dispatch thread");
    }
  }
}
