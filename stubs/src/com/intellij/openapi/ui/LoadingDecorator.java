// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): wraps a component and shows a loading text over it while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class LoadingDecorator {
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JComponent content;
  private final JLabel loadingLabel = new JLabel();

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    this.content = content;
    panel.add(content, BorderLayout.CENTER);
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void startLoading(boolean takeSnapshot) {
    panel.remove(content);
    panel.add(loadingLabel, BorderLayout.CENTER);
    panel.revalidate();
  }

  public void stopLoading() {
    panel.remove(loadingLabel);
    panel.add(content, BorderLayout.CENTER);
    panel.revalidate();
  }
}
