// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): GridBagConstraints that move along cells and lines.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultFill = NONE;
  private int defaultAnchor = CENTER;
  private double defaultWeightX;

  public GridBag() {
    gridx = -1;
    gridy = -1;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return this;
  }

  public GridBag next() {
    gridx++;
    gridwidth = 1;
    fill = defaultFill;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    weighty = 0;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }
}
