package com.n.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JTextArea;

/** Shows the text of a consent for the user to give. */
final class ConsentDialog extends DialogWrapper {
  private final Consent consent;

  ConsentDialog(long key, String versionName, Consent consent) {
    super(true);
    this.consent = consent;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JTextArea text = new JTextArea(consent.text());
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    return text;
  }
}
