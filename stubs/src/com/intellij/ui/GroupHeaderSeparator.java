// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a list group header: a caption with a line.
package com.intellij.ui;

import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class GroupHeaderSeparator extends JLabel {
  private boolean hideLine;
  private boolean captionCentered;

  public GroupHeaderSeparator(Insets insets) {
    setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
  }

  public void setCaption(String caption) {
    setText(caption);
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
    setHorizontalAlignment(captionCentered ? CENTER : LEADING);
  }
}
