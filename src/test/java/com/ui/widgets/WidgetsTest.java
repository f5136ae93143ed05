/*
 * Checks the licence-entry widgets against a text source that returns fixed strings. A panel built
 * for a parsed key shows the source's texts as labels. A radio item is laid out only when radios
 * are enabled. The details panel, the licence-server panel and the options panel each stop in the
 * named method or static initializer of their class.
 */
package com.ui.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.JobEnd;
import com.n.O.O.reflect.LicenseResult;
import com.obreto.text.AppContext;
import com.obreto.text.LicenseTextSource;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import org.junit.jupiter.api.Test;

class WidgetsTest {
  private final Account product = Account.create("PLC", 0, "Plug-in");
  private final FieldValue licence = LicenseResult.parse("KEY");
  /**
   * title gives the product's display name and licenseId gives the licence value; iconText and
   * footer return null, and the rest return fixed strings.
   */
  private final LicenseTextSource texts = new LicenseTextSource() {
    public String title(Account p) { return p.getDisplayName(); }
    public String iconText(FieldValue l, long key) { return null; }
    public String labelText(short h, int m, int l, FieldValue f) { return "label"; }
    public String subtitle(long key, FieldValue l) { return "subtitle"; }
    public String licenseId(long key, FieldValue l) { return l.getValue(); }
    public String footer(FieldValue l) { return null; }
    public String detailsText(FieldValue l, Account p, long key) { return "<b>details</b>"; }
  };

  /**
   * Collects the texts of the direct JLabel children only, without descending into nested
   * containers. It sorts them so the check does not depend on the order in which they were added.
   */
  private static List<String> labels(Container container) {
    List<String> texts = new ArrayList<>();
    for (Component component : container.getComponents()) {
      if (component instanceof JLabel) texts.add(((JLabel) component).getText());
    }
    // Natural string order puts "" first and upper case before lower case, hence "", "KEY",
    // "Plug-in", "label", "subtitle".
    texts.sort(null);
    return texts;
  }

  @Test
  void aLicenceEntryShowsTheTextsOfItsSource() {
    LicenseItemFactory factory = new LicenseItemFactory(texts).setLicenseData(product);
    assertEquals(List.of("", "KEY", "Plug-in", "label", "subtitle"), labels((Container) factory.createPanel(licence, 0)));

    JPanel panel = new JPanel();
    GroupLayout layout = new GroupLayout(panel);
    // With enableRadio, layoutItem returns a radio button titled with the display name; without
    // it, the same call returns null.
    JRadioButton radio = factory.enableRadio().layoutItem(licence, 0, layout, layout.createParallelGroup(), layout.createSequentialGroup());
    assertEquals("Plug-in", radio.getText());
    assertNull(new LicenseItemFactory(texts).layoutItem(licence, 0, layout, layout.createParallelGroup(), layout.createSequentialGroup()));
  }

  @Test
  void detailsAndTheOtherCardsEndAtTheirFirstText() {
    // Adding enableDetails makes the same panel build stop in LicenseItemFactory's decrypt method.
    JobEnd.atHiddenString(LicenseItemFactory.class, "decrypt",
                          () -> new LicenseItemFactory(texts).setLicenseData(product).enableDetails().createPanel(licence, 0));
    JobEnd.atHiddenString(LicenseServerPanel.class, "decode", () -> new LicenseServerPanel(AppContext.DIALOG, null, 0, () -> { }));
    JobEnd.atHiddenString(OptionsPanel.class, "unpack", () -> new OptionsPanel(null, 0));
  }
}
