/*
 * Renders each Account row of a Swing list as a panel with a 40-pixel logo, a bold account label
 * and a coloured date or status line, and inserts group headers between runs of rows. The
 * constructor fills an icon cache from plugin descriptors, either at once or later on the event
 * thread. getListCellRendererComponent splits a fixed key into three parts for buildCellComponent,
 * which joins them again and derives further keys by XOR. Every label text, layout constraint and
 * colour name comes from decodeString, which unmasks one entry of a static string table on first
 * use and caches it.
 */
package com.dalvarel.plugin.ui.accounts;

import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.n.O.O.reflect.LicenseResult;
import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.dalvarel.client.core.LicenseInfo;
import com.dalvarel.common.data.FieldValue;
import com.obreto.text.Context;
import com.obreto.text.PluginSettingsPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListRenderer implements ListCellRenderer {
  /**
   * Source of license info, account labels and the current account, read on every render.
   */
  private final Context model;
  /**
   * Logo icons keyed by plugin product code, filled by the constructor's callback and read by
   * getIcon through Account.getId().
   */
  private final Map<String, Icon> iconCache = new HashMap<>();
  /**
   * When false, the row panel, the returned component and any header box are left non-opaque.
   */
  private boolean selectable = true;
  /**
   * Table entries after the static block's first unmasking pass, indexed by the slot that
   * decodeString computes.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache of fully decoded entries, parallel to encodedStrings.
   */
  private static final String[] decodedStrings;

  // Splits the packed string table into its chunks and removes the first layer of masking.
  static {
    // Seventeen slots, so decodeString can only use a slot between 0 and 16.
    String[] chunks = new String[17];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Length of the first chunk; each later length is read from the character that follows the
    // previous chunk.
    int chunkLength = 4;
    int key = 62;
    boolean secondPart = false;
    int pos = -1;
    while (true) {
      if (dataLength == 0) break; // the packed data is empty: no entry to unpack
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mask;
        // The mask repeats every seven characters and is XORed with the running key, so position 9
        // uses 7 ^ key.
        switch (index % 7) {
          case 0:
            mask = 48;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 33;
            break;
          case 4:
            mask = 114;
            break;
          case 5:
            mask = 16;
            break;
          default:
            mask = 5;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
      }
      chunks[count++] = new String(chars).intern();
      // Moves past the chunk; pos then points at the next length character, and the next loop's
      // pos++ steps over it.
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
      } else if (!secondPart) {
        secondPart = true;
        data = "";
        dataLength = "".length();
        chunkLength = 17;
        key = 25;
        pos = -1;
      } else {
        break;
      }
    }
    encodedStrings = chunks;
    decodedStrings = new String[17];
  }

  /**
   * When plugins are already initialized the callback runs inside this call, before model is
   * assigned; it only touches iconCache, which field initialization already set up.
   */
  public PluginListRenderer(Context model, long key) {
    fetchPlugins(list -> {
      for (IdeaPluginDescriptor descriptor : list) {
        if (descriptor.getProductCode() != null) {
          // Descriptors without a product code are skipped, since they would have no key in the
          // cache.
          Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
          iconCache.put(descriptor.getProductCode(), icon);
        }
      }
    });
    this.model = model;
  }

  private static void fetchPlugins(Consumer<List<? extends IdeaPluginDescriptor>> consumer) {
    // Initialized plugins are handed over synchronously; otherwise the enabled-plugin list is
    // awaited and the consumer runs later on the event dispatch thread through invokeLater as
    // executor, so cache writes stay on the Swing thread.
    if (PluginManagerCore.arePluginsInitialized()) {
      consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
    } else {
      CompletableFuture pluginList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      pluginList.thenAcceptAsync(consumer, runnable -> SwingUtilities.invokeLater(runnable));
    }
  }

  /**
   * Takes effect on the next render; components already returned keep their opacity.
   */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Each render rebuilds the same key; buildCellComponent needs all three parts to reach the
    // string table slots.
    long key = 0x4084d7a2ba52L ^ 0x3d9ce22daafL;
    // The string key is handed over in three parts and put together again by buildCellComponent.
    return buildCellComponent(list, (short) (key >>> 48), (Account) value, index, (int) (key << 16 >>> 32), isSelected,
                              (int) (key << 48 >>> 48), cellHasFocus);
  }

  /**
   * The key parts are spread over the argument list; only their bit positions matter, not their
   * order among the other arguments.
   */
  public Component buildCellComponent(JList list, short keyHigh, Account account, int index, int keyMiddle,
                                      boolean isSelected, int keyLow, boolean cellHasFocus) {
    // Reverses the split: for key 0x0001_2345_6789_ABCD the parts are keyHigh 0x0001, keyMiddle
    // 0x23456789 and keyLow 0xABCD, which land again in bits 63-48, 47-16 and 15-0; the shifts
    // drop the sign extension of the int parts.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Each derived key is handed on to a helper that passes only its low 32 bits to decodeString.
    long dateKey = key ^ 0x5818c7cfc1c3L;
    long colorKey = key ^ 0x740d34351151L;
    long headerKey = key ^ 0x2f9ae30b4870L;
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    Color foregroundColor = UIUtil.getListForeground(isSelected, true);
    LicenseInfo licenseInfo = model.getLicenseInfo(account);
    FieldValue fieldValue = licenseInfo == null ? null : licenseInfo.getFieldValue();
    // A missing license value counts as active, so accounts without license info get the overlay
    // icon from getIcon.
    boolean isActive = fieldValue == null || fieldValue.isActive();
    Icon logoIcon = getIcon(account, isActive);
    JLabel logoLabel = new JLabel(logoIcon);
    logoLabel.setBorder(JBUI.Borders.empty(6, 10));
    panel.add(logoLabel, decodeString(-427812480 + -(char) -26835, -427812480 - 16228, (int) key));
    Box box = new JBBox(BoxLayout.Y_AXIS);
    box.add(Box.createVerticalGlue());
    box.setBorder(JBUI.Borders.emptyRight(10));
    JLabel accountLabel = new JLabel(model.getAccountLabel(account));
    accountLabel.setFont(accountLabel.getFont().deriveFont(13.0f).deriveFont(Font.BOLD));
    accountLabel.setForeground(foregroundColor);
    box.add(accountLabel);
    box.add(Box.createVerticalStrut(JBUI.scale(3)));
    JLabel dateLabel = new JLabel(getDateText(account, dateKey));
    Color labelColor;
    // Active license: the date line is pink when the row is selected and otherwise uses the theme
    // colour from getNamedColor; in every other case it follows the list foreground.
    if (fieldValue != null && fieldValue.isActive()) {
      labelColor = isSelected ? getHighlightColor() : getNamedColor(colorKey);
    } else {
      labelColor = foregroundColor;
    }
    dateLabel.setForeground(labelColor);
    // Outside Windows the date line is one point smaller than the label's default font.
    if (!SystemInfo.isWindows) dateLabel.setFont(dateLabel.getFont().deriveFont(dateLabel.getFont().getSize() - 1.0f));
    box.add(dateLabel);
    box.add(Box.createVerticalGlue());
    panel.add(box, decodeString(-427812480 + -(char) -26834, 427812480 + 16428, (int) key));
    // Wrapping supplies the rounded selection background; its arc and insets come from the popup
    // theme, and the same insets become an empty border so content lines up with the selection.
    SelectablePanel selectablePanel = SelectablePanel.wrap(panel);

    if (!selectable) selectablePanel.setOpaque(false);
    if (isSelected) selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
    selectablePanel.setBackground(UIUtil.getListBackground());
    selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
    JBInsets margin = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    selectablePanel.setSelectionInsets(margin);
    selectablePanel.setBorder(JBUI.Borders.empty(margin));
    JPanel result = selectablePanel;
    // isCurrent is true for accounts that differ from the model's current account. A header is
    // added at the first row of each run of such accounts; a current account at row 0 gets a
    // header with its line hidden. For [current, A, B]: row 0 gets a header without line, row 1 a
    // header with line, row 2 none.
    if (isCurrent(account)) {
      // The previous row is read from the list model, so the decision depends on list order and
      // assumes every element is an Account.
      if (index == 0 || !isCurrent((Account) list.getModel().getElementAt(index - 1))) {
        result = createGroupHeader(list, selectablePanel, headerKey,
                                   FeedbackUrlBuilder.getFeedbackUrl(decodeString(-427812480 + -(char) -26833, 427812480 + 11376, (int) key),
                                                                     new Object[0]), false);
      }
    } else if (index == 0) {
      result = createGroupHeader(list, selectablePanel, headerKey,
                                 FeedbackUrlBuilder.getFeedbackUrl(decodeString(-427812480 + -(char) -26832, 427812480 + 32631, (int) key),
                                                                   new Object[0]), true);
    }

    // Screen readers get the account label and the date text joined with a decoded separator, set
    // on the outer component so a header row is announced the same way.
    result.getAccessibleContext().setAccessibleName(
      AccessibleContextUtil.combineAccessibleStrings(accountLabel.getText(),
                                                     decodeString(-427812480 + -(char) -26839, 427812480 + 22466, (int) key),
                                                     dateLabel.getText())
    );

    // The header frame returned for the first row of a group needs the same non-opaque setting as
    // the bare row panel.
    if (!selectable) result.setOpaque(false);

    return result;
  }

  @NotNull
  private JPanel createGroupHeader(JList list,
                                   SelectablePanel headerComponent,
                                   long key,
                                   @Nls String caption,
                                   boolean isPersonal) {
    // Horizontal box that holds only the separator, painted with the list background when rows are
    // selectable.
    Box panel = new JBBox(BoxLayout.X_AXIS);
    panel.setOpaque(selectable);
    panel.setBackground(list.getBackground());
    // The separator has 20 pixels of left and 8 pixels of bottom inset inside the box.
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(caption);
    // The last argument chooses between a caption with a line and a caption without one.
    separator.setHideLine(isPersonal);
    separator.setCaptionCentered(false);
    panel.add(separator);
    // Frame that holds both the row and the header box, placed by two decoded BorderLayout
    // constraints.
    HeaderPanel groupFrame = new HeaderPanel(this, new BorderLayout());
    groupFrame.add(headerComponent, decodeString(91486860 + (char) -12390, 91486860 + (char) -6565, (int) key));
    groupFrame.add(panel, decodeString(91486860 + (char) -12391, 91486860 + (char) -25630, (int) key));
    return groupFrame;
  }

  private boolean isCurrent(Account value) {
    // Returns true when the value is not equal to the model's current account; value must not be
    // null.
    return !value.equals(model.getCurrentAccount());
  }

  private @NlsContexts.Label String getDateText(Account account, long key) {
    // The all-plugins entry gets a single space, so its label still takes up one line of height.
    if (account == PluginSettingsPanel.allPluginsEntry) return " ";
    LicenseInfo licenseInfo = model.getLicenseInfo(account);
    FieldValue fieldValue = licenseInfo == null ? null : licenseInfo.getFieldValue();
    // Without a license value the text depends only on isCurrent; with one, active wins over any
    // expiry date.
    if (fieldValue == null) {
      return isCurrent(account)
             ? FeedbackUrlBuilder.getFeedbackUrl(decodeString(565173840 + 25927, 565173840 + 11736, (int) key), new Object[0])
             : FeedbackUrlBuilder.getFeedbackUrl(decodeString(565173840 + 25928, 565173840 + 31879, (int) key), new Object[0]);
    }
    if (fieldValue.isActive()) {
      return FeedbackUrlBuilder.getFeedbackUrl(decodeString(565173840 + 25929, -565173840 + -(char) -25715, (int) key), new Object[0]);
    }
    Date date = fieldValue.getExpiryDate();
    // The formatted expiry date is shown only when a date exists and the value is not a
    // LicenseResult; otherwise a fixed message is used.
    return date != null && !(fieldValue instanceof LicenseResult)
           ? FeedbackUrlBuilder.getFeedbackUrl(decodeString(565173840 + 25931, -565173840 - 23226, (int) key),
                                               NlsMessages.formatDateLong(date))
           : FeedbackUrlBuilder.getFeedbackUrl(decodeString(565173840 + 25930, 565173840 + 26651, (int) key), new Object[0]);
  }

  private Icon getIcon(Account account, boolean isActive) {
    // Rows where isCurrent is true look up the cached plugin logo by account id; others get the
    // 40-pixel application icon.
    Icon icon = isCurrent(account) ? iconCache.get(account.getId()) :
                AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    // The all-plugins entry always shows the generic plugin logo, replacing either choice above.
    if (account == PluginSettingsPanel.allPluginsEntry) icon = AllIcons.Plugins.PluginLogo;
    // With no cached logo the label is shown without an icon and no overlay is built.
    if (icon == null) return null;
    if (isActive) {
      // Two layers: the logo at the origin and the disabled badge 1 pixel right and 6 pixels down.
      LayeredIcon layeredIcon = new LayeredIcon(2);
      layeredIcon.setIcon(icon, 0, 0);
      layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      icon = layeredIcon;
    }
    return icon;
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    // Theme colour looked up by a decoded name, with 0xC7222D in light themes and the Darcula red
    // in dark themes when the theme defines no value.
    return JBColor.namedColor(decodeString(-766890570 - -25944, -766890570 - -(char) -20254, (int) key),
                              new JBColor(new Color(0xC7222D), DarculaColors.RED));
  }

  private static JBColor getHighlightColor() {
    // Used only for the date line of selected rows with an active license.
    return JBColor.PINK;
  }

  // Decodes one entry of the string table on first use and caches the result.
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ the constant choose the slot; the result must fall
    // between 0 and 16 to index the table.
    int slot = (id ^ key ^ 0xffffe2ae) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the still-encoded first character picks a per-entry offset from a
      // 256-entry table, so entries differ in starting key even with equal seeds.
      switch (chars[0] & 0xff) {
        case 0: offset = 175; break;
        case 1: offset = 121; break;
        case 2: offset = 225; break;
        case 3: offset = 132; break;
        case 4: offset = 28; break;
        case 5: offset = 34; break;
        case 6: offset = 27; break;
        case 7: offset = 193; break;
        case 8: offset = 178; break;
        case 9: offset = 165; break;
        case 10: offset = 131; break;
        case 11: offset = 209; break;
        case 12: offset = 171; break;
        case 13: offset = 236; break;
        case 14: offset = 9; break;
        case 15: offset = 42; break;
        case 16: offset = 77; break;
        case 17: offset = 207; break;
        case 18: offset = 196; break;
        case 19: offset = 40; break;
        case 20: offset = 64; break;
        case 21: offset = 6; break;
        case 22: offset = 129; break;
        case 23: offset = 10; break;
        case 24: offset = 158; break;
        case 25: offset = 232; break;
        case 26: offset = 21; break;
        case 27: offset = 227; break;
        case 28: offset = 201; break;
        case 29: offset = 212; break;
        case 30: offset = 198; break;
        case 31: offset = 115; break;
        case 32: offset = 242; break;
        case 33: offset = 99; break;
        case 34: offset = 37; break;
        case 35: offset = 75; break;
        case 36: offset = 12; break;
        case 37: offset = 72; break;
        case 38: offset = 94; break;
        case 39: offset = 14; break;
        case 40: offset = 152; break;
        case 41: offset = 52; break;
        case 42: offset = 214; break;
        case 43: offset = 67; break;
        case 44: offset = 4; break;
        case 45: offset = 182; break;
        case 46: offset = 184; break;
        case 47: offset = 137; break;
        case 48: offset = 3; break;
        case 49: offset = 224; break;
        case 50: offset = 20; break;
        case 51: offset = 217; break;
        case 52: offset = 81; break;
        case 53: offset = 244; break;
        case 54: offset = 139; break;
        case 55: offset = 47; break;
        case 56: offset = 57; break;
        case 57: offset = 109; break;
        case 58: offset = 110; break;
        case 59: offset = 15; break;
        case 60: offset = 239; break;
        case 61: offset = 119; break;
        case 62: offset = 112; break;
        case 63: offset = 86; break;
        case 64: offset = 255; break;
        case 65: offset = 173; break;
        case 66: offset = 85; break;
        case 67: offset = 55; break;
        case 68: offset = 204; break;
        case 69: offset = 241; break;
        case 70: offset = 33; break;
        case 71: offset = 0; break;
        case 72: offset = 118; break;
        case 73: offset = 116; break;
        case 74: offset = 89; break;
        case 75: offset = 222; break;
        case 76: offset = 96; break;
        case 77: offset = 203; break;
        case 78: offset = 194; break;
        case 79: offset = 200; break;
        case 80: offset = 69; break;
        case 81: offset = 91; break;
        case 82: offset = 168; break;
        case 83: offset = 233; break;
        case 84: offset = 50; break;
        case 85: offset = 120; break;
        case 86: offset = 140; break;
        case 87: offset = 147; break;
        case 88: offset = 167; break;
        case 89: offset = 250; break;
        case 90: offset = 38; break;
        case 91: offset = 100; break;
        case 92: offset = 180; break;
        case 93: offset = 95; break;
        case 94: offset = 211; break;
        case 95: offset = 53; break;
        case 96: offset = 30; break;
        case 97: offset = 238; break;
        case 98: offset = 58; break;
        case 99: offset = 220; break;
        case 100: offset = 16; break;
        case 101: offset = 208; break;
        case 102: offset = 19; break;
        case 103: offset = 134; break;
        case 104: offset = 79; break;
        case 105: offset = 46; break;
        case 106: offset = 245; break;
        case 107: offset = 107; break;
        case 108: offset = 122; break;
        case 109: offset = 127; break;
        case 110: offset = 237; break;
        case 111: offset = 83; break;
        case 112: offset = 185; break;
        case 113: offset = 210; break;
        case 114: offset = 191; break;
        case 115: offset = 159; break;
        case 116: offset = 128; break;
        case 117: offset = 17; break;
        case 118: offset = 104; break;
        case 119: offset = 114; break;
        case 120: offset = 68; break;
        case 121: offset = 31; break;
        case 122: offset = 11; break;
        case 123: offset = 106; break;
        case 124: offset = 162; break;
        case 125: offset = 251; break;
        case 126: offset = 199; break;
        case 127: offset = 223; break;
        case 128: offset = 74; break;
        case 129: offset = 177; break;
        case 130: offset = 234; break;
        case 131: offset = 253; break;
        case 132: offset = 108; break;
        case 133: offset = 23; break;
        case 134: offset = 218; break;
        case 135: offset = 138; break;
        case 136: offset = 63; break;
        case 137: offset = 166; break;
        case 138: offset = 183; break;
        case 139: offset = 13; break;
        case 140: offset = 124; break;
        case 141: offset = 247; break;
        case 142: offset = 192; break;
        case 143: offset = 92; break;
        case 144: offset = 25; break;
        case 145: offset = 43; break;
        case 146: offset = 87; break;
        case 147: offset = 181; break;
        case 148: offset = 216; break;
        case 149: offset = 70; break;
        case 150: offset = 29; break;
        case 151: offset = 32; break;
        case 152: offset = 174; break;
        case 153: offset = 156; break;
        case 154: offset = 5; break;
        case 155: offset = 54; break;
        case 156: offset = 130; break;
        case 157: offset = 202; break;
        case 158: offset = 97; break;
        case 159: offset = 59; break;
        case 160: offset = 215; break;
        case 161: offset = 41; break;
        case 162: offset = 82; break;
        case 163: offset = 44; break;
        case 164: offset = 243; break;
        case 165: offset = 246; break;
        case 166: offset = 133; break;
        case 167: offset = 18; break;
        case 168: offset = 163; break;
        case 169: offset = 135; break;
        case 170: offset = 1; break;
        case 171: offset = 219; break;
        case 172: offset = 205; break;
        case 173: offset = 153; break;
        case 174: offset = 66; break;
        case 175: offset = 35; break;
        case 176: offset = 136; break;
        case 177: offset = 155; break;
        case 178: offset = 141; break;
        case 179: offset = 142; break;
        case 180: offset = 145; break;
        case 181: offset = 125; break;
        case 182: offset = 252; break;
        case 183: offset = 62; break;
        case 184: offset = 230; break;
        case 185: offset = 213; break;
        case 186: offset = 113; break;
        case 187: offset = 76; break;
        case 188: offset = 248; break;
        case 189: offset = 172; break;
        case 190: offset = 235; break;
        case 191: offset = 189; break;
        case 192: offset = 154; break;
        case 193: offset = 60; break;
        case 194: offset = 229; break;
        case 195: offset = 123; break;
        case 196: offset = 160; break;
        case 197: offset = 51; break;
        case 198: offset = 73; break;
        case 199: offset = 61; break;
        case 200: offset = 195; break;
        case 201: offset = 221; break;
        case 202: offset = 150; break;
        case 203: offset = 206; break;
        case 204: offset = 169; break;
        case 205: offset = 146; break;
        case 206: offset = 164; break;
        case 207: offset = 179; break;
        case 208: offset = 103; break;
        case 209: offset = 49; break;
        case 210: offset = 157; break;
        case 211: offset = 190; break;
        case 212: offset = 148; break;
        case 213: offset = 226; break;
        case 214: offset = 231; break;
        case 215: offset = 48; break;
        case 216: offset = 71; break;
        case 217: offset = 2; break;
        case 218: offset = 187; break;
        case 219: offset = 151; break;
        case 220: offset = 36; break;
        case 221: offset = 22; break;
        case 222: offset = 45; break;
        case 223: offset = 78; break;
        case 224: offset = 93; break;
        case 225: offset = 161; break;
        case 226: offset = 7; break;
        case 227: offset = 90; break;
        case 228: offset = 197; break;
        case 229: offset = 8; break;
        case 230: offset = 80; break;
        case 231: offset = 105; break;
        case 232: offset = 149; break;
        case 233: offset = 39; break;
        case 234: offset = 102; break;
        case 235: offset = 56; break;
        case 236: offset = 126; break;
        case 237: offset = 24; break;
        case 238: offset = 186; break;
        case 239: offset = 88; break;
        case 240: offset = 98; break;
        case 241: offset = 111; break;
        case 242: offset = 249; break;
        case 243: offset = 117; break;
        case 244: offset = 84; break;
        case 245: offset = 188; break;
        case 246: offset = 254; break;
        case 247: offset = 26; break;
        case 248: offset = 240; break;
        case 249: offset = 65; break;
        case 250: offset = 143; break;
        case 251: offset = 144; break;
        case 252: offset = 228; break;
        case 253: offset = 170; break;
        case 254: offset = 101; break;
        default: offset = 176; break;
      }
      int mixed = seed ^ key;
      // Low byte of seed ^ key minus the offset, wrapped into 0-255; with a low byte of 16 and
      // offset 175, 16 - 175 = -159 becomes 97.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same rule applied to bits 15-8 of the mixed value, giving the key for odd positions.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys; after each character the key is rotated
      // right by three within eight bits and XORed with the decoded character, so one wrong
      // character garbles the rest of its half.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same slot return the stored string without
      // decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
