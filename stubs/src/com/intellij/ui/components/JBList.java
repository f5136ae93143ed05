// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a JList.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private boolean expandableItems;

  public JBList(ListModel<E> model) {
    super(model);
  }

  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItems = enabled;
  }
}
