/*
 * Builds a Swing panel bound to a LicenseSession, made of an HTML intro, a titled link, a card of
 * option checkboxes and a bottom section holding a proceed button and a busy label. All visible
 * text comes from unpack, which decodes entries of a table filled by the static initializer,
 * caches them, and hands them to FeedbackUrlBuilder.message. Each builder method takes a long key
 * and XORs it with fixed constants to make keys for the helpers it calls, sometimes splitting a
 * key into 16/32/16-bit parts that the callee joins back. Checkboxes and the proceed button follow
 * session properties through session.observe, and user clicks write back through session.set.
 */
package com.ui.widgets;

import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.plugin.base.core.ui.Features;
import com.plugin.base.core.ui.TitledLink;
import com.plugin.base.core.ui.session.LicenseSession;
import com.plugin.base.core.ui.session.SessionProperty;
import com.dalvarel.session.Subscription;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Only createPanel and the constructor are entry points; the private helpers are called once each
 * while createPanel runs, and their results are added to its grid.
 */
class OptionsPanel extends SettingsPanelBase<LicenseSession> {

   /**
    * Encoded entries, 33 slots, written once by the static initializer and only read by unpack.
    */
   private static final String[] PACKED_STRINGS;
   /**
    * Decoded strings in the same slot order as PACKED_STRINGS; a slot stays null until unpack
    * decodes it the first time, and after that the cached value is returned unchanged.
    */
   private static final String[] STRING_CACHE;

   // Builds the packed string table that unpack() reads from.
   static {
      // Sized to the 33 entries the two encoded parts together produce; count is the next free
      // slot.
      String[] strings = new String[33];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // Length of the first chunk; after each chunk, the char that follows it gives the next
      // chunk's length.
      char chunkLength = '\u001b';
      int position = -1;
      // XOR seed for the first part; the second part switches to its own seed, so equal encoded
      // chars decode differently in the two parts.
      int seed = 52;
      // Set once the loop has moved to the second part, so that running past its end stops the
      // loop instead of switching again.
      boolean lastPart = false;
      while (true) {
        if (packedLength == 0) break; // the packed data is empty: no entry to unpack
         position++;
         // position starts at -1, so the increment lands on 0 for the first chunk; for later
         // chunks it steps past the length char read at the end of the previous pass.
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // The mask cycles through seven values by position within the chunk, so chars 0 and 7
            // use the same mask; each is XORed with the current seed before being applied.
            switch (index % 7) {
               case 0: mask = 19; break;
               case 1: mask = 109; break;
               case 2: mask = 75; break;
               case 3: mask = 29; break;
               case 4: mask = 56; break;
               case 5: mask = 26; break;
               default: mask = 97; break;
            }
            chars[index] = (char)(chars[index] ^ (seed ^ mask));
            index++;
         } while (index < chars.length);
         // Interning makes equal decoded entries share one String instance.
         strings[count++] = new String(chars).intern();
         // Moves position to the char right after the chunk, which holds the next chunk's length
         // when more data remains.
         position += chunkLength;
         // Three outcomes: read the next length and keep going, stop after the second part, or
         // reset every cursor to start the second part.
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
         } else if (lastPart) {
            break;
         } else {
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u001a';
            position = -1;
            seed = 89;
            lastPart = true;
         }
      }
      // Publishing the filled table only after the loop ends means unpack never sees a half-built
      // array.
      PACKED_STRINGS = strings;
      // Same size as the table so a decoded string can sit at the same slot as its encoded entry.
      STRING_CACHE = new String[33];
   }

   /**
    * The base class gets the session and a title message; only the low 32 bits of uniqueKey reach
    * unpack because of the int cast, where they act as the salt.
    */
   OptionsPanel(@NotNull LicenseSession session, long uniqueKey) {
      super(session, FeedbackUrlBuilder.message(unpack(-2014021620 - 24734, -2014021620 - 8695, (int)uniqueKey), new Object[0]));
   }

   @Override
   @NotNull
   JPanel createPanel(long uniqueKey) {
      // Each helper key is uniqueKey XORed with its own constant, so helpers receive different
      // keys derived from one input.
      long buttonKey = uniqueKey ^ 0x5e1b27935f8eL;
      long splitKey = uniqueKey ^ 0x15fbdb21d1eaL;
      // Splits the key into its top 16 bits, bits 16 to 47, and its low 16 bits; for example
      // 0x0001000000020003 gives 1, 2 and 3.
      int statusHigh = (int)(splitKey >>> 48);
      int statusMid = (int)(splitKey << 16 >>> 32);
      int statusLow = (int)(splitKey << 48 >>> 48);
      splitKey = uniqueKey ^ 0x7d2db2977f23L;
      int trailingHigh = (int)(splitKey >>> 48);
      int trailingMid = (int)(splitKey << 16 >>> 32);
      int trailingLow = (int)(splitKey << 48 >>> 48);
      long rowKey = uniqueKey ^ 0x6c58c0e1c10aL;
      splitKey = uniqueKey ^ 0x75b3dc2ff954L;
      int actionRowHigh = (int)(splitKey >>> 48);
      int actionRowMid = (int)(splitKey << 16 >>> 32);
      int actionRowLow = (int)(splitKey << 48 >>> 48);
      long panelKey = uniqueKey ^ 0x48b605b13868L;
      long linkComponentKey = uniqueKey ^ 0x6e9ee48e2fbaL;
      long sectionKey = uniqueKey ^ 0x37f9cdc5691dL;
      // Built with a GridBagLayout so rows can be added one per line through the GridBag helper
      // below.
      JPanel panel = UiFactory.newPanelWithLayout(new GridBagLayout());
      // Defaults make every cell fill both ways, stick to the top-left and share spare width
      // equally; each add below only states what differs.
      GridBag constraints = new GridBag()
         .setDefaultFill(GridBagConstraints.BOTH)
         .setDefaultAnchor(GridBagConstraints.NORTHWEST)
         .setDefaultWeightX(1D);

      String nextText = FeedbackUrlBuilder.message(unpack(1608228900 - (char)-26077, 1608228900 - 18978, (int)uniqueKey), new Object[0]);
      // Clicking the button calls session.proceed; the same button is later enabled or disabled by
      // buildActionRow from MAIN_OPTION.
      JButton nextButton = createButton(nextText, buttonKey, session::proceed);

      JEditorPane editorPane = new SwingHelper.HtmlViewerBuilder().create();
      // Starts from the platform default sheet and layers two more loaded sheets on top before the
      // kit is built.
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(unpack(1608228900 - (char)-26078, -1608228900 - -18847, (int)uniqueKey)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(unpack(1608228900 - (char)-26079, 1608228900 - 29120, (int)uniqueKey)));
      // The kit must be set before setText, because setting an editor kit installs a new document
      // and any text set earlier would be lost.
      editorPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      editorPane.setText(FeedbackUrlBuilder.message(unpack(1608228900 - (char)-26080, -1608228900 - -10127, (int)uniqueKey), new Object[0]));

      // The label shows an animated busy icon before its text.
      JLabel statusLabel = new JLabel(FeedbackUrlBuilder.message(unpack(1608228900 - (char)-26081, 1608228900 - 19036, (int)uniqueKey), new Object[0]),
         AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      statusLabel.setBorder(JBUI.Borders.emptyTop(14));
      // Hidden at first; only the subscription observer below shows it, while a non-null
      // subscription reports it is in progress.
      statusLabel.setVisible(false);
      // The observer key is passed as three parts, the high part narrowed to short, matching the
      // split made above.
      session.observe(
         SessionProperty.SUBSCRIPTION, (short)statusHigh, statusMid, (Subscription subscription) ->
            statusLabel.setVisible(subscription != null && subscription.isInProgress()), statusLow);

      // Puts the button row above the busy label so the label appears right under the button when
      // it becomes visible.
      JPanel statusComponent = stackComponents(
         UiFactory.createRow(
            rowKey,
            nextButton,
            createTrailingComponent((short)trailingHigh, trailingMid, trailingLow)),
         statusLabel);

      // The card holds an empty JBPanel and the action row built from the session; the two null
      // arguments and false are passed as they stand.
      AuthCardPanel panelComponent = UiFactory.createPanelComponent(
         CARD_KIND,
         session,
         panelKey,
         new JBPanel(),
         buildActionRow((short)actionRowHigh, actionRowMid, actionRowLow, session, nextButton),
         null,
         null,
         false);

      // Each nextLine().next() starts a new grid row; coverLine lets the intro span all remaining
      // columns.
      panel.add(editorPane, constraints.nextLine().next().coverLine());
      panel.add(createLinkComponent(linkComponentKey, session), constraints.nextLine().next());
      panel.add(panelComponent, constraints.nextLine().next());
      // The bottom section alone gets weighty 1, so it takes all spare height, and a 16-pixel top
      // inset separates it from the card.
      panel.add(createSection(session, sectionKey, statusComponent,
            FeedbackUrlBuilder.message(unpack(1608228900 - (char)-26082, 1608228900 - (char)-28480, (int)uniqueKey), new Object[0]), null),
         constraints.nextLine().next().coverLine().insetTop(16).weighty(1D));
      // Rows are in the order intro, link, card, section, which is the order they appear from top
      // to bottom.
      return panel;
   }

   /**
    * Stacks two components vertically and left-aligned, keeping both pinned to the top of the
    * panel.
    */
   @NotNull
   private static JPanel stackComponents(@NotNull JComponent top, @NotNull JComponent filler) {
      JBPanel panel = UiFactory.newPanel();
      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup hGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(hGroup);
      groupLayout.setVerticalGroup(vGroup);
      // Both components share one parallel group, so they line up on the leading edge and may
      // differ in width.
      hGroup
         .addComponent(top)
         .addComponent(filler);

      // The closing gap can grow from 0 up to Short.MAX_VALUE, so spare height collects below the
      // filler instead of stretching the two components.
      vGroup
         .addComponent(top)
         .addComponent(filler)
         .addGap(0, 0, Short.MAX_VALUE);
      return panel;
   }

   /**
    * Builds the link shown under the intro: its URL is read from the session's MAIN_LINK property
    * under one derived key, and the link itself gets a second derived key.
    */
   @NotNull
   private static JComponent createLinkComponent(long textKey, @NotNull LicenseSession session) {
      long urlKey = textKey ^ 0x17a133d58a0dL;
      long linkKey = textKey ^ 0x17506f6734adL;
      String link = (String)session.get(urlKey, LicenseSession.MAIN_LINK);
      return new TitledLink(FeedbackUrlBuilder.message(unpack(-1152105300 - -(char)-6895, 1152105300 - (char)-1380, (int)textKey), new Object[0]),
         linkKey, link);
   }

   /**
    * Builds the checkbox area inside the card and ties the proceed button to MAIN_OPTION; the key
    * arrives split into three parts and is rebuilt first.
    */
   @NotNull
   private JComponent buildActionRow(short keyHigh, int keyMid, int keyLow, @NotNull LicenseSession session,
                                     @NotNull JButton nextButton) {
      // Rebuilds the 64-bit key from its parts: the high short is moved to bits 48 to 63, the
      // middle int to bits 16 to 47 (the shift by 32 drops sign extension), and the low part's
      // lower 16 bits fill bits 0 to 15; parts 1, 2 and 3 give 0x0001000000020003 again.
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long optionKey = key ^ 0x6048070e28beL;
      int optionHigh = (int)(optionKey >>> 48);
      int optionMid = (int)(optionKey << 16 >>> 32);
      int optionLow = (int)(optionKey << 48 >>> 48);
      long optionsRowKey = key ^ 0x73865cc4d256L;
      long featureKey = key ^ 0x45033f4c0e2cL;
      long checkboxRowKey = key ^ 0x68c5605ab16dL;
      int checkboxRowHigh = (int)(checkboxRowKey >>> 48);
      int checkboxRowMid = (int)(checkboxRowKey << 16 >>> 32);
      int checkboxRowLow = (int)(checkboxRowKey << 48 >>> 48);
      JBPanel panel = UiFactory.newPanel();
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      // The layout is set on the panel after both groups are attached; rows added by the helpers
      // below extend these same groups.
      panel.setLayout(layout);
      // The proceed button is enabled exactly when MAIN_OPTION is true, so it follows the same
      // flag as the first checkbox.
      session.observe(LicenseSession.MAIN_OPTION, (short)optionHigh, optionMid,
         (Boolean enabled) -> nextButton.setEnabled(enabled),
         optionLow);

      // The options row is always added; it supplies the first rows of both groups.
      this.addOptionsRow(optionsRowKey, session, layout, horizontal, vertical);
      // The extra checkbox row is added only when the feature check for its derived key passes, so
      // the card may hold one or two checkbox rows.
      if (Features.isEnabled(featureKey)) {
         addCheckboxRow(session, layout, horizontal, (short)checkboxRowHigh, checkboxRowMid, vertical, checkboxRowLow);
      }

      return panel;
   }

   /**
    * Adds the main option row: a checkbox bound both ways to MAIN_OPTION, a titled link beside it
    * and an HTML description indented below.
    */
   private void addOptionsRow(long textKey, @NotNull LicenseSession session, @NotNull GroupLayout layout,
                              @NotNull GroupLayout.ParallelGroup horizontal, @NotNull GroupLayout.SequentialGroup vertical) {
      long listenerKey = textKey ^ 0x13ce5bcafae8L;
      int listenerHigh = (int)(listenerKey >>> 48);
      int listenerMid = (int)(listenerKey << 16 >>> 32);
      int listenerLow = (int)(listenerKey << 48 >>> 48);
      long htmlPaneKey = textKey ^ 0x413862d4c1bdL;
      long urlKey = textKey ^ 0x7f0a57b08eb5L;
      long linkKey = textKey ^ 0x7ffb0b023015L;
      // A trailing space is appended to the checkbox text, which sits right before the link in the
      // same row.
      JCheckBox checkBox = UiFactory.createCheckBox(
         FeedbackUrlBuilder.message(unpack(-550494000 - -3130, 550494000 + 6739, (int)textKey), new Object[0]) + " ");
      // Session changes to MAIN_OPTION drive the checkbox's selected state.
      session.observe(LicenseSession.MAIN_OPTION, (short)listenerHigh, listenerMid,
         (Boolean send) -> checkBox.setSelected(send),
         listenerLow);

      // User clicks write the new state back to MAIN_OPTION under a fixed key made by XORing two
      // constants; that write can in turn reach the observer above and the proceed button.
      checkBox.addActionListener(e -> session.set(0x76a03e0e28e7L ^ 0x1f79fbd12663L, LicenseSession.MAIN_OPTION, checkBox.isSelected()));
      // decorateCheckBox is applied after the listener is attached and before layout.
      decorateCheckBox(checkBox);
      // The description is an HTML pane in the medium platform font, built with its own derived
      // key.
      JEditorPane editorPane = UiFactory.createHtmlPane(
         FeedbackUrlBuilder.message(unpack(-550494000 - -3131, -550494000 - -5197, (int)textKey), new Object[0]), JBFont.medium(), htmlPaneKey);
      // Links clicked inside the description are passed to the platform listener, which opens them
      // in a browser.
      editorPane.addHyperlinkListener(new BrowserHyperlinkListener());
      // The link URL is read from MAIN_LINK, the same property createLinkComponent uses, under
      // this method's own derived key.
      TitledLink label = new TitledLink(
         FeedbackUrlBuilder.message(unpack(-550494000 - -3128, 550494000 - 14320, (int)textKey), new Object[0]), linkKey,
         (String)session.get(urlKey, LicenseSession.MAIN_LINK));
      // Horizontally, the checkbox and link form one row, and the description is pushed right by
      // 25 scaled pixels so it lines up under the checkbox text.
      horizontal
         .addGroup(layout.createSequentialGroup()
            .addComponent(checkBox)
            .addComponent(label))
         .addGroup(layout.createSequentialGroup()
            .addGap(JBUI.scale(25))
            .addComponent(editorPane));
      // Vertically: a 14-pixel scaled gap, the checkbox and link aligned on their text baseline, a
      // 1-pixel gap, then the description.
      vertical
         .addGap(JBUI.scale(14))
         .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(checkBox)
            .addComponent(label))
         .addGap(JBUI.scale(1))
         .addComponent(editorPane);
   }

   /**
    * Adds the optional second row: a checkbox bound both ways to EXTRA_OPTION and a link read from
    * EXTRA_LINK, with no description pane.
    */
   private static void addCheckboxRow(@NotNull LicenseSession session, @NotNull GroupLayout layout,
                                      @NotNull GroupLayout.ParallelGroup horizontal, short keyHigh,
                                      int keyMid, @NotNull GroupLayout.SequentialGroup vertical,
                                      int keyLow) {
      // Same 16/32/16-bit rebuild as in buildActionRow; the key parts are spread among the other
      // parameters in this method's signature.
      long combinedKey = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long listenerKey = combinedKey ^ 0x88d675499d3L;
      int listenerHigh = (int)(listenerKey >>> 48);
      int listenerMid = (int)(listenerKey << 16 >>> 32);
      int listenerLow = (int)(listenerKey << 48 >>> 48);
      long urlKey = combinedKey ^ 0x64496b2eed8eL;
      long linkKey = combinedKey ^ 0x64b8379c532eL;
      JCheckBox checkBox = UiFactory.createCheckBox(
         FeedbackUrlBuilder.message(unpack(-475128750 - -12768, 475128750 - 12267, (int)combinedKey), new Object[0]) + " ");
      // The checkbox follows EXTRA_OPTION from the session, mirroring the main row but on a
      // separate property.
      session.observe(LicenseSession.EXTRA_OPTION, (short)listenerHigh, listenerMid,
         (Boolean send) -> checkBox.setSelected(send),
         listenerLow);

      // Clicks write EXTRA_OPTION under its own fixed XOR-built key; unlike MAIN_OPTION, nothing
      // here ties this flag to the proceed button.
      checkBox.addActionListener(e -> session.set(0x7cf394596d3L ^ 0x6e16fc9a9857L, LicenseSession.EXTRA_OPTION, checkBox.isSelected()));
      TitledLink label = new TitledLink(
         FeedbackUrlBuilder.message(unpack(-475128750 - -12771, -475128750 - -18217, (int)combinedKey), new Object[0]), linkKey,
         (String)session.get(urlKey, LicenseSession.EXTRA_LINK));
      // Appended to the same groups as the options row, so it lines up with that row's leading
      // edge.
      horizontal
         .addGroup(layout.createSequentialGroup()
            .addComponent(checkBox)
            .addComponent(label));
      // Only a 3-pixel scaled gap separates this row from the description above, then the checkbox
      // and link are baseline-aligned.
      vertical
         .addGap(JBUI.scale(3))
         .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(checkBox)
            .addComponent(label));
   }

   // Decodes and caches an entry of the packed string table.
   private static String unpack(int index, int keyBits, int salt) {
      // The slot comes from index, salt and a constant, reduced to 16 bits; the same three inputs
      // always pick the same slot, so later calls hit the cache.
      int slot = (index ^ salt ^ 0x46c9) & 0xffff;
      // Decoding runs at most once per slot; the cached string is returned on every later call.
      if (STRING_CACHE[slot] == null) {
         char[] chars = PACKED_STRINGS[slot].toCharArray();
         int mask;
         // The mask is looked up from the low byte of the encoded entry's first char, so each
         // entry picks its own mask from this 256-case table.
         switch (chars[0] & 0xff) {
            case 0: mask = 24; break;
            case 1: mask = 193; break;
            case 2: mask = 246; break;
            case 3: mask = 124; break;
            case 4: mask = 145; break;
            case 5: mask = 6; break;
            case 6: mask = 106; break;
            case 7: mask = 78; break;
            case 8: mask = 168; break;
            case 9: mask = 44; break;
            case 10: mask = 240; break;
            case 11: mask = 14; break;
            case 12: mask = 37; break;
            case 13: mask = 189; break;
            case 14: mask = 155; break;
            case 15: mask = 135; break;
            case 16: mask = 26; break;
            case 17: mask = 64; break;
            case 18: mask = 225; break;
            case 19: mask = 128; break;
            case 20: mask = 120; break;
            case 21: mask = 90; break;
            case 22: mask = 16; break;
            case 23: mask = 50; break;
            case 24: mask = 156; break;
            case 25: mask = 181; break;
            case 26: mask = 53; break;
            case 27: mask = 172; break;
            case 28: mask = 56; break;
            case 29: mask = 222; break;
            case 30: mask = 123; break;
            case 31: mask = 67; break;
            case 32: mask = 93; break;
            case 33: mask = 174; break;
            case 34: mask = 113; break;
            case 35: mask = 215; break;
            case 36: mask = 214; break;
            case 37: mask = 35; break;
            case 38: mask = 237; break;
            case 39: mask = 196; break;
            case 40: mask = 58; break;
            case 41: mask = 84; break;
            case 42: mask = 211; break;
            case 43: mask = 249; break;
            case 44: mask = 110; break;
            case 45: mask = 1; break;
            case 46: mask = 244; break;
            case 47: mask = 158; break;
            case 48: mask = 252; break;
            case 49: mask = 30; break;
            case 50: mask = 103; break;
            case 51: mask = 129; break;
            case 52: mask = 71; break;
            case 53: mask = 40; break;
            case 54: mask = 161; break;
            case 55: mask = 231; break;
            case 56: mask = 52; break;
            case 57: mask = 166; break;
            case 58: mask = 101; break;
            case 59: mask = 171; break;
            case 60: mask = 184; break;
            case 61: mask = 54; break;
            case 62: mask = 98; break;
            case 63: mask = 18; break;
            case 64: mask = 42; break;
            case 65: mask = 212; break;
            case 66: mask = 59; break;
            case 67: mask = 32; break;
            case 68: mask = 29; break;
            case 69: mask = 82; break;
            case 70: mask = 229; break;
            case 71: mask = 109; break;
            case 72: mask = 218; break;
            case 73: mask = 217; break;
            case 74: mask = 73; break;
            case 75: mask = 25; break;
            case 76: mask = 224; break;
            case 77: mask = 170; break;
            case 78: mask = 20; break;
            case 79: mask = 100; break;
            case 80: mask = 22; break;
            case 81: mask = 206; break;
            case 82: mask = 41; break;
            case 83: mask = 62; break;
            case 84: mask = 147; break;
            case 85: mask = 186; break;
            case 86: mask = 43; break;
            case 87: mask = 192; break;
            case 88: mask = 102; break;
            case 89: mask = 195; break;
            case 90: mask = 65; break;
            case 91: mask = 163; break;
            case 92: mask = 180; break;
            case 93: mask = 88; break;
            case 94: mask = 19; break;
            case 95: mask = 13; break;
            case 96: mask = 47; break;
            case 97: mask = 149; break;
            case 98: mask = 187; break;
            case 99: mask = 12; break;
            case 100: mask = 207; break;
            case 101: mask = 226; break;
            case 102: mask = 96; break;
            case 103: mask = 122; break;
            case 104: mask = 104; break;
            case 105: mask = 5; break;
            case 106: mask = 251; break;
            case 107: mask = 153; break;
            case 108: mask = 238; break;
            case 109: mask = 8; break;
            case 110: mask = 57; break;
            case 111: mask = 173; break;
            case 112: mask = 203; break;
            case 113: mask = 242; break;
            case 114: mask = 248; break;
            case 115: mask = 4; break;
            case 116: mask = 60; break;
            case 117: mask = 197; break;
            case 118: mask = 114; break;
            case 119: mask = 15; break;
            case 120: mask = 177; break;
            case 121: mask = 36; break;
            case 122: mask = 85; break;
            case 123: mask = 219; break;
            case 124: mask = 201; break;
            case 125: mask = 234; break;
            case 126: mask = 221; break;
            case 127: mask = 235; break;
            case 128: mask = 169; break;
            case 129: mask = 247; break;
            case 130: mask = 80; break;
            case 131: mask = 11; break;
            case 132: mask = 79; break;
            case 133: mask = 223; break;
            case 134: mask = 138; break;
            case 135: mask = 66; break;
            case 136: mask = 143; break;
            case 137: mask = 157; break;
            case 138: mask = 111; break;
            case 139: mask = 75; break;
            case 140: mask = 178; break;
            case 141: mask = 190; break;
            case 142: mask = 118; break;
            case 143: mask = 7; break;
            case 144: mask = 233; break;
            case 145: mask = 23; break;
            case 146: mask = 165; break;
            case 147: mask = 31; break;
            case 148: mask = 255; break;
            case 149: mask = 9; break;
            case 150: mask = 188; break;
            case 151: mask = 21; break;
            case 152: mask = 151; break;
            case 153: mask = 167; break;
            case 154: mask = 182; break;
            case 155: mask = 61; break;
            case 156: mask = 28; break;
            case 157: mask = 0; break;
            case 158: mask = 55; break;
            case 159: mask = 92; break;
            case 160: mask = 175; break;
            case 161: mask = 83; break;
            case 162: mask = 91; break;
            case 163: mask = 232; break;
            case 164: mask = 51; break;
            case 165: mask = 245; break;
            case 166: mask = 127; break;
            case 167: mask = 107; break;
            case 168: mask = 99; break;
            case 169: mask = 204; break;
            case 170: mask = 48; break;
            case 171: mask = 76; break;
            case 172: mask = 89; break;
            case 173: mask = 230; break;
            case 174: mask = 142; break;
            case 175: mask = 72; break;
            case 176: mask = 154; break;
            case 177: mask = 97; break;
            case 178: mask = 2; break;
            case 179: mask = 250; break;
            case 180: mask = 87; break;
            case 181: mask = 179; break;
            case 182: mask = 3; break;
            case 183: mask = 68; break;
            case 184: mask = 205; break;
            case 185: mask = 140; break;
            case 186: mask = 194; break;
            case 187: mask = 185; break;
            case 188: mask = 213; break;
            case 189: mask = 199; break;
            case 190: mask = 86; break;
            case 191: mask = 137; break;
            case 192: mask = 208; break;
            case 193: mask = 202; break;
            case 194: mask = 220; break;
            case 195: mask = 200; break;
            case 196: mask = 38; break;
            case 197: mask = 27; break;
            case 198: mask = 33; break;
            case 199: mask = 164; break;
            case 200: mask = 136; break;
            case 201: mask = 236; break;
            case 202: mask = 119; break;
            case 203: mask = 150; break;
            case 204: mask = 162; break;
            case 205: mask = 10; break;
            case 206: mask = 81; break;
            case 207: mask = 108; break;
            case 208: mask = 216; break;
            case 209: mask = 46; break;
            case 210: mask = 191; break;
            case 211: mask = 105; break;
            case 212: mask = 17; break;
            case 213: mask = 139; break;
            case 214: mask = 152; break;
            case 215: mask = 227; break;
            case 216: mask = 159; break;
            case 217: mask = 130; break;
            case 218: mask = 141; break;
            case 219: mask = 116; break;
            case 220: mask = 34; break;
            case 221: mask = 132; break;
            case 222: mask = 160; break;
            case 223: mask = 239; break;
            case 224: mask = 112; break;
            case 225: mask = 254; break;
            case 226: mask = 228; break;
            case 227: mask = 74; break;
            case 228: mask = 146; break;
            case 229: mask = 70; break;
            case 230: mask = 77; break;
            case 231: mask = 49; break;
            case 232: mask = 148; break;
            case 233: mask = 210; break;
            case 234: mask = 176; break;
            case 235: mask = 117; break;
            case 236: mask = 144; break;
            case 237: mask = 39; break;
            case 238: mask = 209; break;
            case 239: mask = 95; break;
            case 240: mask = 241; break;
            case 241: mask = 183; break;
            case 242: mask = 45; break;
            case 243: mask = 69; break;
            case 244: mask = 125; break;
            case 245: mask = 243; break;
            case 246: mask = 198; break;
            case 247: mask = 121; break;
            case 248: mask = 63; break;
            case 249: mask = 134; break;
            case 250: mask = 126; break;
            case 251: mask = 115; break;
            case 252: mask = 133; break;
            case 253: mask = 94; break;
            case 254: mask = 131; break;
            default: mask = 253; break;
         }
         // Salt enters twice, in the slot and here, so the key bytes depend on both keyBits and
         // salt.
         int mixed = keyBits ^ salt;
         // Each key is one byte of mixed minus the mask, wrapped into 0 to 255: a low byte of 10
         // with mask 30 gives -20, which becomes 236.
         int evenKey = (mixed & 0xff) - mask;
         if (evenKey < 0) {
            evenKey += 256;
         }
         // The odd key uses the second byte of mixed, bits 8 to 15, with the same
         // subtract-and-wrap rule.
         int oddKey = ((mixed & 0xffff) >>> 8) - mask;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even and odd positions are decoded with two separate running keys, so each key only
         // sees every other char.
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               // After each char the key is rotated right by 3 within 8 bits and mixed with the
               // decoded char; key 0x01 rotates to 0x20 before the XOR, so every later char
               // depends on all earlier ones at the same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Interned and stored so the next call for this slot skips decoding and returns the same
         // instance.
         STRING_CACHE[slot] = new String(chars).intern();
      }
      return STRING_CACHE[slot];
   }

}
