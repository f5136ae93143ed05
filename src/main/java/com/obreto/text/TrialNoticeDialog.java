package com.obreto.text;

import com.dalvarel.common.data.FieldValue;
import com.intellij.openapi.ui.DialogWrapper;
import com.n.O.O.reflect.Account;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** Tells the user that the licence of the product, named in the notice, has run out. */
final class TrialNoticeDialog extends DialogWrapper {
  private final String productName;

  TrialNoticeDialog(long key, String productName) {
    super(false);
    this.productName = productName;
    init();
  }

  static boolean shouldShow(Account account, long key) {
    return account instanceof FieldValue && ((FieldValue) account).isExpired();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(productName);
  }
}
