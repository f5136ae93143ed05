package com.ui.widgets;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A card of the licensing screens over a session. A card with a title builds its content with createPanel; the
 * others build theirs themselves. Changes to the registered fields are passed to onChanged.
 */
abstract class SettingsPanelBase<T> extends JPanel {
  static final String CARD_KIND = "card";

  protected final T session;

  SettingsPanelBase(T session) {
    this.session = session;
    setOpaque(false);
  }

  SettingsPanelBase(T session, String title) {
    this(session);
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createTitledBorder(title));
    add(createPanel(0), BorderLayout.CENTER);
  }

  JPanel createPanel(long key) {
    throw new UnsupportedOperationException("a card with a title builds its own panel");
  }

  void onChanged(long key) {
  }

  JButton createButton(String text, long key, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    return button;
  }

  JButton createActionButton(String text, long key, Runnable action) {
    return createButton(text, key, action);
  }

  /** A second action of the card; this card has none. */
  JButton createOptionalButton(short keyHigh, int keyMiddle, int keyLow) {
    return null;
  }

  /** What follows the actions of a row: the rest of its width. */
  JComponent createTrailingComponent(short keyHigh, int keyMiddle, int keyLow) {
    return (JComponent) Box.createHorizontalGlue();
  }

  /** A titled section with the content, and a comment under it if there is one. */
  JComponent createSection(T session, long key, JComponent content, String title, JComponent comment) {
    JPanel section = new JPanel(new BorderLayout());
    section.setOpaque(false);
    section.setBorder(BorderFactory.createTitledBorder(title));
    section.add(content, BorderLayout.CENTER);
    if (comment != null) section.add(comment, BorderLayout.SOUTH);
    return section;
  }

  void decorateCheckBox(JCheckBox checkBox) {
    checkBox.setOpaque(false);
    checkBox.setBorder(BorderFactory.createEmptyBorder());
  }

  void registerField(JTextComponent field) {
    field.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        onChanged(0);
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        onChanged(0);
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        onChanged(0);
      }
    });
  }
}
