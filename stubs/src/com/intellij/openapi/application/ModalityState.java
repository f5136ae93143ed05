// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the modality of the event dispatch thread: the number of modal dialogs open.
package com.intellij.openapi.application;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;

public final class ModalityState {
  private final int depth;

  private ModalityState(int depth) {
    this.depth = depth;
  }

  public static ModalityState nonModal() {
    return new ModalityState(0);
  }

  public static ModalityState current() {
    return new ModalityState((int) Arrays.stream(Window.getWindows())
      .filter(w -> w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()).count());
  }

  public boolean dominates(ModalityState other) {
    return depth > other.depth;
  }
}
