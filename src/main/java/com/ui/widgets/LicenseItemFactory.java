/*
 * Builds the Swing components that show one license entry. Each entry has a title, which is a
 * radio button or a label, and an optional icon. Below that come a main label, a row with an
 * optional subtitle and license id, an optional footer, and an optional separator above an HTML
 * details pane. Callers set options through chained setters and then call createPanel, which makes
 * a panel with its own GroupLayout, or layoutItem, which adds the entry to groups the caller
 * already owns. Every text comes from LicenseTextSource, and most lookups receive a key made by
 * XORing the incoming long with a fixed constant. The HTML pane's style rules, attribute name and
 * client property key are read from a static string table, decoded lazily and kept in
 * decryptedCache.
 */
package com.ui.widgets;

import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.obreto.text.LicenseTextSource;
import com.n.O.O.reflect.Account;
import com.dalvarel.common.data.FieldValue;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseItemFactory {
   /**
    * Vertical gap between the title row and the content rows, in unscaled pixels that are passed
    * through JBUI.scale: 4 by default, and 16 once setLargeGap has been called.
    */
   private int gap = 4;
   /**
    * When true, layoutItem renders the title as a radio button and returns it. When false, the
    * title is a plain JLabel and layoutItem returns null.
    */
   private boolean showRadio;
   /**
    * This flag alone does not show details: licenseData must also be non-null and the text source
    * must return non-null details text.
    */
   private boolean showDetails;
   @Nullable
   private Account licenseData;
   @NotNull
   private final LicenseTextSource textSource;
   @Nullable
   private Font font;
   /**
    * Holds 26 slots filled by the static initializer. decrypt reads a slot by index and never
    * writes to this array.
    */
   private static final String[] encryptedStrings;
   /**
    * Runs parallel to encryptedStrings, with the same length. A null slot means that entry has not
    * been decoded yet.
    */
   private static final String[] decryptedCache;

   // Unpacks the two blocks of the string table; each chunk is XOR-decoded with a rotating mask.
   static {
      // Room for 26 entries; count is the next free slot and advances once per unpacked chunk.
      String[] decoded = new String[26];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The length of the first chunk is given here because, unlike later chunks, it is not stored
      // in the packed data. Later lengths are read from the character that precedes each chunk.
      char chunkLength = '\u0015';
      // Starts at -1 because the loop pre-increments offset past a length character, so the first
      // chunk begins at position 0.
      int offset = -1;
      // XORed with the per-position mask below; the second block switches to its own value.
      int xorKey = 12;
      boolean secondBlock = false;
      while (true) {
        if (packedLength == 0) break; // the packed data is empty: no entry to unpack
         // Steps over the length character. For the first chunk this moves offset from -1 to 0.
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // The mask cycles through seven values by position within the chunk, and each
            // character is XORed with xorKey ^ mask. Example: index 8 gives 8 % 7 = 1, so mask
            // 111; with xorKey 12 the character is XORed with 12 ^ 111 = 99.
            switch (index % 7) {
               case 0:
                  mask = 89;
                  break;
               case 1:
                  mask = 111;
                  break;
               case 2:
                  mask = 10;
                  break;
               case 3:
                  mask = 18;
                  break;
               case 4:
                  mask = 73;
                  break;
               case 5:
                  mask = 34;
                  break;
               default:
                  mask = 56;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
            index++;
         } while (index < chars.length);

         // Interned so that equal entries share one String instance.
         decoded[count++] = new String(chars).intern();
         // offset now points at the next chunk's length character. If that lies inside the data,
         // its value becomes the next chunkLength and the loop repeats, skipping that character at
         // the top.
         offset += chunkLength;
         if (offset < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }

         // Only two blocks exist: once the second block's data is used up, unpacking ends.
         if (secondBlock) {
            break;
         }

         // Resets all cursor state for the second block, which has its own data, a first-chunk
         // length of 19 and a key of 55. Entries keep appending after those of the first block
         // because count is not reset.
         packed = "";
         packedLength = "".length();
         chunkLength = '\u0013';
         offset = -1;
         xorKey = 55;
         secondBlock = true;
      }

      encryptedStrings = decoded;
      // Left all-null, so every entry is decoded on its first request in decrypt.
      decryptedCache = new String[26];
   }

   /**
    * gap and showDetails keep their field defaults, 4 and false, until the chained setters change
    * them.
    */
   LicenseItemFactory(@NotNull LicenseTextSource textSource) {
      this.showRadio = false;
      this.textSource = textSource;
   }

   /**
    * Each setter returns this so calls can be chained before createPanel or layoutItem. Passing
    * null here clears the data, which empties the title and turns off details.
    */
   LicenseItemFactory setLicenseData(@Nullable Account licenseData) {
      this.licenseData = licenseData;
      return this;
   }

   LicenseItemFactory setFont(@NotNull Font font) {
      this.font = font;
      return this;
   }

   /**
    * One-way: nothing restores the gap of 4 on this instance.
    */
   LicenseItemFactory setLargeGap() {
      this.gap = 16;
      return this;
   }

   @NotNull
   LicenseItemFactory enableRadio() {
      this.showRadio = true;
      return this;
   }

   @NotNull
   LicenseItemFactory enableDetails() {
      this.showDetails = true;
      return this;
   }

   @NotNull
   JComponent createPanel(@NotNull FieldValue field, long key) {
      long itemKey = key ^ 0x32d9d6fc468aL;
      JBPanel panel = UiFactory.newPanel();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      this.layoutItem(field, itemKey, layout, horizontalGroup, verticalGroup);
      return panel;
   }

   @Nullable
   JRadioButton layoutItem(
      @NotNull FieldValue field, long key, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup
   ) {
      // Each text lookup gets its own key, derived from the same input with a different XOR
      // constant.
      long iconKey = key ^ 0x533c14fc42c9L;
      long labelKey = key ^ 0xd4eaccdcedcL;
      // labelKey is split into three parts: bits 48 to 63, bits 16 to 47 and bits 0 to 15.
      // Example: 0x0001_00000002_0003 yields high 1, middle 2 and low 3. The high part is cast to
      // short below, so values from 0x8000 upward become negative.
      int labelKeyHigh = (int)(labelKey >>> 48);
      int labelKeyMiddle = (int)(labelKey << 16 >>> 32);
      int labelKeyLow = (int)(labelKey << 48 >>> 48);
      long subtitleKey = key ^ 0x662aaf2cffb7L;
      long licenseIdKey = key ^ 0x4a058757315cL;
      long detailsKey = key ^ 0x23a24759ecd5L;
      long htmlKey = key ^ 0x6b4e644a4269L;

      // Without license data the title is the empty string, not null, so the title component is
      // always created.
      String title = this.licenseData == null ? "" : this.textSource.title(this.licenseData);
      JRadioButton radioButton = null;
      if (this.showRadio) {
         radioButton = UiFactory.createRadioButton(title);
      }

      // A radio button serves as the title itself, carrying the title text, so no separate title
      // label is made in that case.
      JComponent titleComponent = radioButton != null ? radioButton : new JLabel(title);
      if (this.font != null) {
         titleComponent.setFont(this.font);
      }

      // The icon label is always created and added to the layout, even when it gets no icon, so
      // the title row always has this slot.
      JLabel iconLabel = new JLabel();
      String iconText = this.textSource.iconText(field, iconKey);
      if (iconText != null) {
         iconLabel.setIcon(UiFactory.createTextIcon(iconText));
      }

      // The main label is always present. Its text goes straight into createLabel with no null
      // check.
      JComponent mainLabel = createLabel(this.textSource.labelText((short) labelKeyHigh, labelKeyMiddle, labelKeyLow, field));
      String subtitle = this.textSource.subtitle(subtitleKey, field);
      JComponent subtitleLabel = null;
      if (subtitle != null) {
         subtitleLabel = createLabel(subtitle);
      }

      String licenseId = this.textSource.licenseId(licenseIdKey, field);
      JComponent licenseIdLabel = null;
      if (licenseId != null) {
         licenseIdLabel = createLabel(licenseId);
         // Overrides the details color that createLabel has just set, so the license id stands out
         // from the subtitle.
         licenseIdLabel.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor());
      }

      String footer = this.textSource.footer(field);
      JComponent footerLabel = null;
      if (footer != null) {
         footerLabel = createLabel(footer);
      }

      JSeparator separator = null;
      JComponent detailsPane = null;
      // Details need three things: showDetails set, licenseData non-null, and non-null text
      // returned by the source.
      String details = this.showDetails && this.licenseData != null ? this.textSource.detailsText(field, this.licenseData, detailsKey) : null;
      if (details != null) {
         // The separator and the details pane are created together, so both are non-null whenever
         // details is non-null. The later details branches rely on this.
         separator = ChoiceListPanel.createSeparator(true);
         detailsPane = createHtmlPane(details, htmlKey);
      }

      // Indents the content under the radio button's text rather than under its circle. Without a
      // radio button the content starts at the title's left edge.
      int textOffset = radioButton != null ? radioTextOffset(radioButton) : 0;
      GroupLayout.ParallelGroup contentColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      contentColumn.addComponent(mainLabel);
      GroupLayout.SequentialGroup infoRow = layout.createSequentialGroup();
      if (subtitleLabel != null) {
         // The 12-pixel scaled gap comes only after a subtitle, so a license id with no subtitle
         // starts at the column's left edge.
         infoRow.addComponent(subtitleLabel).addGap(JBUI.scale(12));
      }

      if (licenseIdLabel != null) {
         infoRow.addComponent(licenseIdLabel);
      }

      // Added even when both parts are null, in which case the row is empty.
      contentColumn.addGroup(infoRow);
      if (footerLabel != null) {
         contentColumn.addComponent(footerLabel);
      }

      if (details != null) {
         contentColumn.addGap(JBUI.scale(16));
         // Horizontal size of minimum 0, preferred 0 and maximum Integer.MAX_VALUE, so the
         // separator grows to the column's width instead of setting it.
         contentColumn.addComponent(separator, 0, 0, Integer.MAX_VALUE);
         contentColumn.addGap(JBUI.scale(16));
         contentColumn.addComponent(detailsPane);
      }

      // The title-and-icon sequence and the content column are parallel siblings in the caller's
      // leading-aligned group, so both start at the same x. The content is then shifted right by
      // textOffset when it is non-zero, and textOffset is passed through JBUI.scale here.
      horizontalGroup.addGroup(
            layout.createSequentialGroup()
               .addComponent(titleComponent)
               .addGap(JBUI.scale(8))
               .addComponent(iconLabel)
         )
         .addGroup(textOffset != 0 ? layout.createSequentialGroup().addGap(JBUI.scale(textOffset)).addGroup(contentColumn) : contentColumn);
      // Mirrors the horizontal structure: GroupLayout needs every component placed in both
      // dimensions, so each component added above appears again here.
      GroupLayout.SequentialGroup contentRows = layout.createSequentialGroup();
      contentRows.addComponent(mainLabel);
      // Aligns the subtitle and license id on a shared text baseline, so fonts of different sizes
      // still line up.
      GroupLayout.ParallelGroup infoLine = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      if (subtitleLabel != null) {
         infoLine.addComponent(subtitleLabel);
      }

      if (licenseIdLabel != null) {
         infoLine.addComponent(licenseIdLabel);
      }

      contentRows.addGroup(infoLine);
      if (footerLabel != null) {
         contentRows.addComponent(footerLabel);
      }

      if (details != null) {
         contentRows.addGap(JBUI.scale(16));
         // Vertical size of minimum 0, preferred 0 and maximum one scaled pixel, keeping the
         // separator a thin line.
         contentRows.addComponent(separator, 0, 0, JBUI.scale(1));
         contentRows.addGap(JBUI.scale(16));
         contentRows.addComponent(detailsPane);
      }

      // The title and icon are centered against each other in one row, followed by the configured
      // gap and then the content rows. Because all of this is appended to the caller's sequential
      // group, repeated calls stack entries downward in a shared layout.
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(titleComponent).addComponent(iconLabel)).addGap(JBUI.scale(this.gap)).addGroup(contentRows);
      // Null unless enableRadio was called, so callers can use a non-null result to group the
      // radio buttons.
      return radioButton;
   }

   /**
    * With the Darcula UI the offset is the x of the button's text rectangle, found by asking that
    * UI. Any other UI falls back to a fixed 28.
    */
   private static int radioTextOffset(@NotNull JRadioButton button) {
      ButtonUI ui = button.getUI();
      return !(ui instanceof DarculaRadioButtonUI) ? 28 : ((DarculaRadioButtonUI)ui).getTextRect(button).x;
   }

   @NotNull
   private static JComponent createLabel(@NlsSafe @NotNull String text) {
      JLabel label = new JLabel(text);
      label.setFont(JBFont.medium());
      label.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor());
      return label;
   }

   @NotNull
   private static JComponent createHtmlPane(@NlsSafe String html, long key) {
      HTMLEditorKit kit = new HTMLEditorKitBuilder().build();
      // Adds two style rules, read from the table, to this kit's own style sheet before the kit is
      // installed on the pane.
      kit.getStyleSheet()
         .addRule(decrypt(-218100480 - -(char) -23561, -218100480 - -(char) -7650, (int)key));
      kit.getStyleSheet()
         .addRule(decrypt(-218100480 - -(char) -23562, 218100480 - (char) -20326, (int)key));
      // The pane is a DslLabel used as a JEditorPane, so it can render HTML text with clickable
      // links.
      JEditorPane pane = new DslLabel(DslLabelType.LABEL);
      pane.setFont(JBFont.medium());
      pane.setEditorKit(kit);
      // Sends hyperlink activations in the details text to the shared browser listener.
      pane.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);
      // The raw details HTML is wrapped in a div, and one attribute of that div, whose name comes
      // from the table, is set to the hex form of the details color.
      HtmlChunk.Element element = HtmlChunk.raw(html)
         .wrapWith(HtmlChunk.div())
         .attr(
            decrypt(-218100480 - -(char) -23563, -218100480 - -(char) -17698, (int)key),
            ColorUtil.toHex(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor())
         );
      pane.setText(new HtmlBuilder().append(element).toString());
      // Read after setText, so the value comes from the document the kit produced. HTML tags are
      // replaced with spaces, and the plain text is stored under a key that is also read from the
      // table.
      pane.putClientProperty(decrypt(-218100480 - -(char) -23564, -218100480 - -(char) -11786, (int)key), StringUtil.stripHtml(pane.getText(), " "));
      return pane;
   }

   // Decodes an entry of the string table on first use and caches it.
   private static String decrypt(int id, int seed, int key) {
      // Only the low 16 bits of id ^ key ^ 0x889 are kept as the index, so the id and key pair
      // must land inside the 26-slot table.
      int index = (id ^ key ^ 0x889) & 65535;
      // Each slot is decoded on its first request; every later call with the same index returns
      // the cached String.
      if (decryptedCache[index] == null) {
         char[] chars = encryptedStrings[index].toCharArray();
         int shift;
         // The low byte of the stored first character selects a shift from this table. & 0xFF
         // yields 0 to 255 and the cases cover 0 to 254, so the default case handles only 255. The
         // shift is taken before any character is decoded.
         switch (chars[0] & 0xFF) {
            case 0:
               shift = 186;
               break;
            case 1:
               shift = 64;
               break;
            case 2:
               shift = 37;
               break;
            case 3:
               shift = 168;
               break;
            case 4:
               shift = 7;
               break;
            case 5:
               shift = 191;
               break;
            case 6:
               shift = 69;
               break;
            case 7:
               shift = 98;
               break;
            case 8:
               shift = 21;
               break;
            case 9:
               shift = 153;
               break;
            case 10:
               shift = 181;
               break;
            case 11:
               shift = 60;
               break;
            case 12:
               shift = 251;
               break;
            case 13:
               shift = 236;
               break;
            case 14:
               shift = 113;
               break;
            case 15:
               shift = 211;
               break;
            case 16:
               shift = 0;
               break;
            case 17:
               shift = 147;
               break;
            case 18:
               shift = 111;
               break;
            case 19:
               shift = 85;
               break;
            case 20:
               shift = 193;
               break;
            case 21:
               shift = 133;
               break;
            case 22:
               shift = 110;
               break;
            case 23:
               shift = 62;
               break;
            case 24:
               shift = 92;
               break;
            case 25:
               shift = 63;
               break;
            case 26:
               shift = 167;
               break;
            case 27:
               shift = 238;
               break;
            case 28:
               shift = 117;
               break;
            case 29:
               shift = 44;
               break;
            case 30:
               shift = 204;
               break;
            case 31:
               shift = 161;
               break;
            case 32:
               shift = 224;
               break;
            case 33:
               shift = 16;
               break;
            case 34:
               shift = 123;
               break;
            case 35:
               shift = 139;
               break;
            case 36:
               shift = 58;
               break;
            case 37:
               shift = 91;
               break;
            case 38:
               shift = 34;
               break;
            case 39:
               shift = 130;
               break;
            case 40:
               shift = 239;
               break;
            case 41:
               shift = 65;
               break;
            case 42:
               shift = 4;
               break;
            case 43:
               shift = 172;
               break;
            case 44:
               shift = 250;
               break;
            case 45:
               shift = 255;
               break;
            case 46:
               shift = 199;
               break;
            case 47:
               shift = 74;
               break;
            case 48:
               shift = 136;
               break;
            case 49:
               shift = 226;
               break;
            case 50:
               shift = 30;
               break;
            case 51:
               shift = 127;
               break;
            case 52:
               shift = 116;
               break;
            case 53:
               shift = 138;
               break;
            case 54:
               shift = 101;
               break;
            case 55:
               shift = 32;
               break;
            case 56:
               shift = 248;
               break;
            case 57:
               shift = 100;
               break;
            case 58:
               shift = 183;
               break;
            case 59:
               shift = 14;
               break;
            case 60:
               shift = 76;
               break;
            case 61:
               shift = 244;
               break;
            case 62:
               shift = 47;
               break;
            case 63:
               shift = 82;
               break;
            case 64:
               shift = 43;
               break;
            case 65:
               shift = 235;
               break;
            case 66:
               shift = 24;
               break;
            case 67:
               shift = 93;
               break;
            case 68:
               shift = 245;
               break;
            case 69:
               shift = 192;
               break;
            case 70:
               shift = 35;
               break;
            case 71:
               shift = 67;
               break;
            case 72:
               shift = 134;
               break;
            case 73:
               shift = 11;
               break;
            case 74:
               shift = 178;
               break;
            case 75:
               shift = 174;
               break;
            case 76:
               shift = 188;
               break;
            case 77:
               shift = 205;
               break;
            case 78:
               shift = 150;
               break;
            case 79:
               shift = 83;
               break;
            case 80:
               shift = 249;
               break;
            case 81:
               shift = 40;
               break;
            case 82:
               shift = 196;
               break;
            case 83:
               shift = 231;
               break;
            case 84:
               shift = 13;
               break;
            case 85:
               shift = 125;
               break;
            case 86:
               shift = 56;
               break;
            case 87:
               shift = 144;
               break;
            case 88:
               shift = 80;
               break;
            case 89:
               shift = 77;
               break;
            case 90:
               shift = 28;
               break;
            case 91:
               shift = 163;
               break;
            case 92:
               shift = 17;
               break;
            case 93:
               shift = 243;
               break;
            case 94:
               shift = 155;
               break;
            case 95:
               shift = 46;
               break;
            case 96:
               shift = 158;
               break;
            case 97:
               shift = 254;
               break;
            case 98:
               shift = 159;
               break;
            case 99:
               shift = 50;
               break;
            case 100:
               shift = 10;
               break;
            case 101:
               shift = 171;
               break;
            case 102:
               shift = 214;
               break;
            case 103:
               shift = 54;
               break;
            case 104:
               shift = 201;
               break;
            case 105:
               shift = 220;
               break;
            case 106:
               shift = 194;
               break;
            case 107:
               shift = 227;
               break;
            case 108:
               shift = 187;
               break;
            case 109:
               shift = 225;
               break;
            case 110:
               shift = 237;
               break;
            case 111:
               shift = 202;
               break;
            case 112:
               shift = 142;
               break;
            case 113:
               shift = 8;
               break;
            case 114:
               shift = 195;
               break;
            case 115:
               shift = 105;
               break;
            case 116:
               shift = 99;
               break;
            case 117:
               shift = 221;
               break;
            case 118:
               shift = 185;
               break;
            case 119:
               shift = 120;
               break;
            case 120:
               shift = 38;
               break;
            case 121:
               shift = 229;
               break;
            case 122:
               shift = 95;
               break;
            case 123:
               shift = 132;
               break;
            case 124:
               shift = 241;
               break;
            case 125:
               shift = 87;
               break;
            case 126:
               shift = 141;
               break;
            case 127:
               shift = 198;
               break;
            case 128:
               shift = 149;
               break;
            case 129:
               shift = 228;
               break;
            case 130:
               shift = 15;
               break;
            case 131:
               shift = 70;
               break;
            case 132:
               shift = 252;
               break;
            case 133:
               shift = 200;
               break;
            case 134:
               shift = 135;
               break;
            case 135:
               shift = 151;
               break;
            case 136:
               shift = 215;
               break;
            case 137:
               shift = 66;
               break;
            case 138:
               shift = 22;
               break;
            case 139:
               shift = 179;
               break;
            case 140:
               shift = 61;
               break;
            case 141:
               shift = 71;
               break;
            case 142:
               shift = 223;
               break;
            case 143:
               shift = 96;
               break;
            case 144:
               shift = 242;
               break;
            case 145:
               shift = 26;
               break;
            case 146:
               shift = 79;
               break;
            case 147:
               shift = 222;
               break;
            case 148:
               shift = 2;
               break;
            case 149:
               shift = 180;
               break;
            case 150:
               shift = 234;
               break;
            case 151:
               shift = 216;
               break;
            case 152:
               shift = 119;
               break;
            case 153:
               shift = 86;
               break;
            case 154:
               shift = 51;
               break;
            case 155:
               shift = 213;
               break;
            case 156:
               shift = 121;
               break;
            case 157:
               shift = 140;
               break;
            case 158:
               shift = 5;
               break;
            case 159:
               shift = 212;
               break;
            case 160:
               shift = 78;
               break;
            case 161:
               shift = 89;
               break;
            case 162:
               shift = 48;
               break;
            case 163:
               shift = 197;
               break;
            case 164:
               shift = 118;
               break;
            case 165:
               shift = 20;
               break;
            case 166:
               shift = 175;
               break;
            case 167:
               shift = 107;
               break;
            case 168:
               shift = 59;
               break;
            case 169:
               shift = 57;
               break;
            case 170:
               shift = 160;
               break;
            case 171:
               shift = 75;
               break;
            case 172:
               shift = 122;
               break;
            case 173:
               shift = 145;
               break;
            case 174:
               shift = 84;
               break;
            case 175:
               shift = 157;
               break;
            case 176:
               shift = 128;
               break;
            case 177:
               shift = 129;
               break;
            case 178:
               shift = 94;
               break;
            case 179:
               shift = 39;
               break;
            case 180:
               shift = 176;
               break;
            case 181:
               shift = 177;
               break;
            case 182:
               shift = 97;
               break;
            case 183:
               shift = 146;
               break;
            case 184:
               shift = 143;
               break;
            case 185:
               shift = 203;
               break;
            case 186:
               shift = 126;
               break;
            case 187:
               shift = 3;
               break;
            case 188:
               shift = 72;
               break;
            case 189:
               shift = 170;
               break;
            case 190:
               shift = 49;
               break;
            case 191:
               shift = 217;
               break;
            case 192:
               shift = 253;
               break;
            case 193:
               shift = 19;
               break;
            case 194:
               shift = 9;
               break;
            case 195:
               shift = 12;
               break;
            case 196:
               shift = 233;
               break;
            case 197:
               shift = 33;
               break;
            case 198:
               shift = 131;
               break;
            case 199:
               shift = 109;
               break;
            case 200:
               shift = 103;
               break;
            case 201:
               shift = 42;
               break;
            case 202:
               shift = 18;
               break;
            case 203:
               shift = 162;
               break;
            case 204:
               shift = 240;
               break;
            case 205:
               shift = 27;
               break;
            case 206:
               shift = 104;
               break;
            case 207:
               shift = 230;
               break;
            case 208:
               shift = 6;
               break;
            case 209:
               shift = 169;
               break;
            case 210:
               shift = 115;
               break;
            case 211:
               shift = 106;
               break;
            case 212:
               shift = 81;
               break;
            case 213:
               shift = 164;
               break;
            case 214:
               shift = 207;
               break;
            case 215:
               shift = 88;
               break;
            case 216:
               shift = 53;
               break;
            case 217:
               shift = 23;
               break;
            case 218:
               shift = 154;
               break;
            case 219:
               shift = 114;
               break;
            case 220:
               shift = 206;
               break;
            case 221:
               shift = 173;
               break;
            case 222:
               shift = 137;
               break;
            case 223:
               shift = 166;
               break;
            case 224:
               shift = 52;
               break;
            case 225:
               shift = 112;
               break;
            case 226:
               shift = 45;
               break;
            case 227:
               shift = 156;
               break;
            case 228:
               shift = 31;
               break;
            case 229:
               shift = 218;
               break;
            case 230:
               shift = 68;
               break;
            case 231:
               shift = 55;
               break;
            case 232:
               shift = 29;
               break;
            case 233:
               shift = 102;
               break;
            case 234:
               shift = 73;
               break;
            case 235:
               shift = 184;
               break;
            case 236:
               shift = 189;
               break;
            case 237:
               shift = 247;
               break;
            case 238:
               shift = 25;
               break;
            case 239:
               shift = 210;
               break;
            case 240:
               shift = 124;
               break;
            case 241:
               shift = 182;
               break;
            case 242:
               shift = 41;
               break;
            case 243:
               shift = 108;
               break;
            case 244:
               shift = 190;
               break;
            case 245:
               shift = 208;
               break;
            case 246:
               shift = 219;
               break;
            case 247:
               shift = 36;
               break;
            case 248:
               shift = 165;
               break;
            case 249:
               shift = 148;
               break;
            case 250:
               shift = 232;
               break;
            case 251:
               shift = 90;
               break;
            case 252:
               shift = 1;
               break;
            case 253:
               shift = 246;
               break;
            case 254:
               shift = 209;
               break;
            default:
               shift = 152;
         }

         // seed ^ key supplies two starting keys: its low byte for even positions and its second
         // byte for odd ones, each reduced by the shift and wrapped into 0 to 255. Example: a low
         // byte of 16 with shift 37 gives 16 - 37 = -21, which wraps to 235.
         int mixed = seed ^ key;
         int evenKey = (mixed & 0xFF) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 65535) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions keep separate running keys. After each character is decoded, its
         // key is rotated right by 3 within 8 bits and XORed with the decoded character. Example:
         // key 1 rotates to 32, and after a decoded value of 3 it becomes 35. Each character
         // therefore depends on every earlier character of the same parity.
         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         // Interned and stored, so this slot's decoding never runs again.
         decryptedCache[index] = new String(chars).intern();
      }

      // Returns the decoded String stored for this index in decryptedCache.
      return decryptedCache[index];
   }
}
