/*
 * Builds the panel where a server URL is entered, and keeps its text field and buttons in step
 * with two listener subscriptions. SERVER_URL updates flow into the field through applyText, and
 * edits flow back out through sendQuery. The requesting and settingText flags stop each direction
 * from echoing into the other. A second subscription, on state and server URL together, sets busy
 * flags; refreshState folds these and a running connection test into a loading overlay, then calls
 * updateButtons to enable or disable the controls from the valid and loading fields. Every visible
 * string is fetched through decode, which deciphers entries of a static table on first use and
 * caches them.
 */
package com.ui.widgets;

import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.obreto.text.AppContext;
import com.app.core.plugin.license.TextValidator;
import com.app.core.plugin.license.model.LicenseKeys;
import com.dalvarel.session.LicenseListener;
import com.dalvarel.session.Subscription;
import com.app.core.plugin.license.model.TextValue;
import com.n.O.O.reflect.ClassTable;
import com.n.O.O.reflect.ControlFlags;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A settings panel bound to a LicenseListener that the base class receives through super. Its
 * widgets are final fields created once in the constructor, and all later changes arrive through
 * the subscription callbacks and button listeners registered there.
 */
class LicenseServerPanel extends SettingsPanelBase<LicenseListener> {
    @NotNull
    private final TextValidator validator = new TextValidator();
    @NotNull
    private final JButton primaryButton;
    @Nullable
    private final JButton secondaryButton;
    @NotNull
    private final JButton deleteButton;
    @NotNull
    private final JButton testButton;
    @NotNull
    final JBTextField serverField;
    @NotNull
    private final JButton saveButton;
    @NotNull
    private final LoadingDecorator loadingDecorator;
    /**
     * True only while sendQuery is pushing text out, so applyText can ignore the subscription
     * update that push may trigger instead of rewriting the field mid-edit.
     */
    private boolean requesting;
    /**
     * True only while applyText writes into the field, so sendQuery can drop the document events
     * that programmatic write raises instead of sending them back as user edits.
     */
    private boolean settingText;
    /**
     * Busy flag of the state subscription, refreshed on every paired callback.
     */
    private boolean stateBusy;
    /**
     * Busy flag of the server URL subscription, refreshed alongside stateBusy.
     */
    private boolean serverUrlBusy;
    /**
     * Set for the span of a connection test, from the button press until the test's callback runs.
     */
    private boolean testing;
    /**
     * Last loading state applied to the UI; refreshState compares against it so the overlay and
     * buttons change only on a real transition.
     */
    private boolean loading;
    /**
     * Result of validating the latest SERVER_URL text; updateButtons reads it.
     */
    private boolean valid;
    /**
     * Ciphered entries filled by the static initializer in the order they are unpacked.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of deciphered entries, same length as encodedStrings, filled lazily by decode.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table that decode() reads from.
    static {
        // Sixteen slots, which is also the range decode's slot must fall in.
        String[] strings = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first part; every later part's length is read from the character just
        // after the previous part.
        char partLength = '\u0018';
        int position = -1;
        // Base key for the first table; it is XORed with a per-position mask below.
        int key = 124;
        // Becomes true once the loop has switched to the second table, so the end of that table
        // ends the loop.
        boolean lastTable = false;
        while (true) {
          if (packedLength == 0) break; // the packed data is empty: no entry to unpack
            position++;
            // position was just advanced past the length character, so the slice covers exactly
            // one part's payload.
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // Picks one of seven masks by index modulo 7, so the pattern repeats every seven
                // characters; index 7 reuses the mask of index 0.
                switch (index % 7) {
                    case 0: {
                        mask = 78;
                        break;
                    }
                    case 1: {
                        mask = 105;
                        break;
                    }
                    case 2: {
                        mask = 96;
                        break;
                    }
                    case 3: {
                        mask = 1;
                        break;
                    }
                    case 4: {
                        mask = 77;
                        break;
                    }
                    case 5: {
                        mask = 56;
                        break;
                    }
                    default: {
                        mask = 15;
                    }
                }
                // Each character is XORed with key^mask, so the two keys give different results
                // for the same data.
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Parts are stored in sequence, so count is the slot number decode later reaches for
            // that entry.
            strings[count++] = new String(chars).intern();
            // Moves past the payload; if data remains, the character there is the next part's
            // length and the loop continues, with position++ at the top stepping over it.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // Both tables have been consumed, so unpacking stops here.
            if (lastTable) {
                break;
            }
            // Switches to the second table with its own key of 50 and resets position and part
            // length to the same starting values as the first.
            packed = "";
            packedLength = "".length();
            partLength = '\u0018';
            position = -1;
            key = 50;
            lastTable = true;
        }
        encodedStrings = strings;
        // Left empty so decode fills each slot only when first asked.
        decodedStrings = new String[16];
    }

    /**
     * Each derived key is the incoming key XORed with its own constant. Keys for callees that take
     * (short, int, int) are split into bits 48-63, bits 16-47 and bits 0-15. For example,
     * 0x0001_0000_0002_0003 splits into 1, 2 and 3. sendQuery rebuilds the long from those three
     * pieces.
     */
    LicenseServerPanel(@NotNull AppContext appContext, @NotNull LicenseListener activationListener, long key, @NotNull Disposable disposable) {
        super(activationListener);
        // Passed whole to createActionButton for the primary button.
        long buttonKey = key ^ 0x18A48A171E9DL;
        long optionalKey = key ^ 0x3B921F133E30L;
        int optionalHigh = (int)(optionalKey >>> 48);
        int optionalMid = (int)(optionalKey << 16 >>> 32);
        int optionalLow = (int)(optionalKey << 48 >>> 48);
        long linkKey = key ^ 0x65955176C8CAL;
        int linkHigh = (int)(linkKey >>> 48);
        int linkMid = (int)(linkKey << 16 >>> 32);
        int linkLow = (int)(linkKey << 48 >>> 48);
        // Shared by both createRow calls.
        long rowKey = key ^ 0x2AE76D658019L;
        long textKey = key ^ 0x534476A590F9L;
        int textHigh = (int)(textKey >>> 48);
        int textMid = (int)(textKey << 16 >>> 32);
        int textLow = (int)(textKey << 48 >>> 48);
        long stateKey = key ^ 0x379218BB56EL;
        int stateHigh = (int)(stateKey >>> 48);
        int stateMid = (int)(stateKey << 16 >>> 32);
        int stateLow = (int)(stateKey << 48 >>> 48);
        int[] flags = ControlFlags.current();
        // Any throwable from layout, reflection or subscription setup is rethrown unchanged
        // through sneakyThrow, so checked ones leave the constructor without being declared.
        try {
            JBPanel panel = UiFactory.newPanelWithLayout(new GridBagLayout());
            // A one-cell grid lets the decorator's component fill the whole panel.
            this.setLayout(new GridLayout(1, 1));
            // The decorator wraps the inner panel, which is why the inner panel is the one laid
            // out below rather than this.
            this.loadingDecorator = new LoadingDecorator(panel, disposable, 300);
            // The third decode argument is the constructor key truncated to int, and it also salts
            // the deciphering, so a different key selects and deciphers different entries.
            this.loadingDecorator.setLoadingText(FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10976, 228586080 + (char) -11183, (int)key), new Object[0]));
            this.add(this.loadingDecorator.getComponent());
            // GroupLayout takes over the inner panel's layout from here on.
            GroupLayout groupLayout = new GroupLayout(panel);
            panel.setLayout(groupLayout);
            GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
            groupLayout.setHorizontalGroup(horizontalGroup);
            groupLayout.setVerticalGroup(verticalGroup);
            JLabel label = new JLabel(FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10975, 228586080 + (char) -27079, (int)key), new Object[0]));
            // Thirty columns sets the field's preferred width.
            this.serverField = new JBTextField(30);
            UiFactory.makeTransparent(this.serverField);
            // The empty-text placeholder shows only while the field has no content.
            this.serverField.getEmptyText().setText(FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10974, 228586080 + (char) -19538, (int)key), new Object[0]));
            // Links the label to the field so Swing can move focus to the field through the
            // label's mnemonic and expose the pairing to accessibility tools.
            label.setLabelFor(this.serverField);
            String buttonText = FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10973, -228717150 - -(char) -2267, (int)key), new Object[0]);
            // Wraps the listener as the sole argument of a static method looked up by id and key,
            // then invokes it before any button is created.
            Object[] arguments = ClassTable.args(activationListener);
            Method method = ClassTable.method(108567985650335187L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the invoked method's own exception reaches the
                // outer handler.
                throw e.getTargetException();
            }
            // The action goes straight to the listener's apply; setEnabled(false) keeps it inert
            // until updateButtons decides otherwise.
            this.primaryButton = this.createActionButton(buttonText, buttonKey, activationListener::apply);
            this.primaryButton.setEnabled(false);
            // The split optional key comes back together inside the callee; a null result is
            // allowed, as the field's annotation shows.
            this.secondaryButton = this.createOptionalButton((short)optionalHigh, optionalMid, optionalLow);
            this.deleteButton = UiFactory.createButton(FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10972, 228586080 + (char) -8191, (int)key), new Object[0]));
            this.testButton = UiFactory.createButton(FeedbackUrlBuilder.message(LicenseServerPanel.decode(228586080 + (char) -10971, -228586080 + -(char) -21182, (int)key), new Object[0]));
            this.testButton.setEnabled(false);
            this.saveButton = UiFactory.createExternalLink((short)linkHigh, linkMid, linkLow);
            // The top row holds the primary button and, when present, the secondary one.
            JComponent topRow = UiFactory.createRow(rowKey, this.primaryButton, this.secondaryButton);
            JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
            // Takes the separator's color from the current theme so it tracks theme changes.
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            // The bottom row holds test, delete and the link button.
            JComponent bottomRow = UiFactory.createRow(rowKey, this.testButton, this.deleteButton, this.saveButton);
            // Horizontally the label sits first, then a 4-pixel scaled gap, then one left-aligned
            // column holding the field, both button rows and the separator.
            horizontalGroup.addComponent(label).addGap(JBUI.scale(4)).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.serverField).addComponent(topRow).addComponent(separator).addComponent(bottomRow));
            // Vertically the label and field share a baseline, then 8-pixel scaled gaps separate
            // the rows. A maximum of PREFERRED_SIZE keeps each row from stretching taller.
            verticalGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.serverField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(JBUI.scale(8)).addComponent(topRow, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(JBUI.scale(8)).addComponent(separator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(JBUI.scale(8)).addComponent(bottomRow, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            // Forces the two rows and the separator to the width of the widest of them, so the
            // column's edges line up.
            groupLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{topRow, separator, bottomRow});
            // Hands the field to the base class before the document listener and subscriptions are
            // attached.
            this.registerField(this.serverField);
            // Attached after the field is fully configured, so setting the placeholder and the
            // label link does not reach this listener.
            this.serverField.getDocument().addDocumentListener(new ServerFieldListener(this));
            this.deleteButton.addActionListener(actionEvent -> activationListener.delete(0x1EA8737F43EBL ^ 0x294F5CF6B30AL));
            this.testButton.addActionListener(actionEvent -> this.runConnectionTest(0x506DF5394B68L ^ 0x834434C72EBL));
            // Receives each SERVER_URL update; a null subscription or a null value is treated as
            // empty text. valid is updated before updateButtons so the buttons reflect the new
            // text, and applyText then writes it, skipped if sendQuery is mid-push.
            activationListener.subscribe(LicenseListener.SERVER_URL, (short)textHigh, textMid, (Consumer<Subscription>) subscription -> {
                int[] currentFlags = ControlFlags.current();
                String text = "";
                // With no control flags the callback leaves the field and buttons untouched.
                if (currentFlags == null) {
                    return;
                }
                if (subscription != null) {
                    String value = (String) subscription.getValue();
                    if (value != null) {
                        text = value;
                    }
                }
                this.valid = this.validator.isValid(text);
                this.updateButtons();
                this.applyText(text);
            }, textLow);
            // One callback receives both subscriptions as a pair, and with flags present a missing
            // subscription counts as not busy. refreshState then decides whether the overlay and
            // button states must change.
            activationListener.subscribeBoth(LicenseKeys.STATE, (short)stateHigh, stateMid, stateLow, LicenseListener.SERVER_URL, (Consumer<Pair>) pair -> {
                int[] currentFlags = ControlFlags.current();
                Subscription stateSubscription = (Subscription) pair.first;
                Subscription serverUrlSubscription = (Subscription) pair.second;
                this.stateBusy = currentFlags != null ? stateSubscription != null && stateSubscription.isBusy() : stateSubscription.isBusy();
                this.serverUrlBusy = currentFlags != null ? serverUrlSubscription != null && serverUrlSubscription.isBusy() : serverUrlSubscription.isBusy();
                this.refreshState();
            });
            if (flags == null) {
                AppServices.setCounter(AppServices.getCounter() + 1);
            }
        }
        catch (Throwable throwable) {
            throw LicenseServerPanel.sneakyThrow(throwable);
        }
    }

    /**
     * Marks the panel as testing and refreshes first, so the overlay and disabled buttons appear
     * before the test starts. The stage returned by testConnection then gets a callback through a
     * reflectively looked-up method invoked on that stage. That callback clears testing and
     * refreshes again whatever result or error it receives, which lets the panel leave its loading
     * state.
     */
    private void runConnectionTest(long key) {
        try {
            long actionKey = key ^ 0x1419D0EFC93CL;
            this.testing = true;
            this.refreshState();
            // The derived key goes to the test call, while the raw key selects the reflective
            // method below.
            CompletionStage stage = ServerActions.testConnection(actionKey);
            Object[] arguments = ClassTable.args((BiConsumer<Void, Throwable>) (result, error) -> {
                this.testing = false;
                this.refreshState();
            });
            Method method = ClassTable.method(4175573305571179956L, key);
            try {
                method.invoke(stage, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw LicenseServerPanel.sneakyThrow(throwable);
        }
    }

    /**
     * With flags present, the panel is busy when any of stateBusy, serverUrlBusy or testing is
     * set. Nothing happens unless that differs from loading, so repeated callbacks with the same
     * status do not restart the overlay. For example, serverUrlBusy turning true while idle sets
     * loading, disables the controls and starts the overlay. A test finishing while serverUrlBusy
     * stays true leaves busy unchanged and returns early.
     */
    private void refreshState() {
        int[] flags = ControlFlags.current();
        boolean busy = flags != null ? this.stateBusy || this.serverUrlBusy || this.testing : this.stateBusy;
        boolean showLoading;
        if (flags != null) {
            if (this.loading == busy) {
                return;
            }
            // loading is stored before updateButtons runs, because updateButtons reads it.
            this.loading = busy;
            this.updateButtons();
            showLoading = busy;
        } else {
            showLoading = this.loading;
        }
        if (showLoading) {
            // The false argument asks the decorator to start loading without taking focus.
            // Returning right after keeps the stopLoading call below from running in the same
            // pass.
            this.loadingDecorator.startLoading(false);
            if (flags != null) {
                return;
            }
        }
        this.loadingDecorator.stopLoading();
    }

    /**
     * With flags present, two groups emerge. The primary and test buttons need valid text and no
     * loading. Delete, the optional secondary button, the field and the link button need only no
     * loading. For example, valid true and loading true disables every control; valid false and
     * loading false leaves only the primary and test buttons disabled.
     */
    private void updateButtons() {
        int[] flags = ControlFlags.current();
        boolean enabled = flags != null ? this.valid && !this.loading : this.valid;
        this.primaryButton.setEnabled(enabled);
        enabled = flags != null ? !this.loading : this.loading;
        this.deleteButton.setEnabled(enabled);
        // The null check covers the case where createOptionalButton produced no button.
        if (flags != null && this.secondaryButton != null) {
            boolean secondaryEnabled = flags != null ? !this.loading : this.loading;
            this.secondaryButton.setEnabled(secondaryEnabled);
        }
        enabled = flags != null ? !this.loading : this.loading;
        this.serverField.setEnabled(enabled);
        boolean testEnabled = flags != null ? this.valid && !this.loading : this.valid;
        this.testButton.setEnabled(testEnabled);
        testEnabled = flags != null ? !this.loading : this.loading;
        this.saveButton.setEnabled(testEnabled);
        // The link button is made visible on every refresh, regardless of the other states.
        this.saveButton.setVisible(true);
    }

    /**
     * Rebuilds the 48-bit key from its three pieces by putting high at bit 48, mid at bits 16-47
     * and low at bits 0-15. Pieces 1, 2 and 3 give 0x0001_0000_0002_0003 before the final XOR. The
     * call is dropped while a push is already in progress, and, with flags present, while
     * applyText is writing into the field, so programmatic text is not sent back out.
     */
    final void sendQuery(@NotNull String text, short high, int mid, int low) {
        long key = ((long)high << 48 | (long)mid << 32 >>> 16 | (long)low << 48 >>> 48) ^ 0x14A7E292436BL;
        int[] flags = ControlFlags.current();
        if (this.requesting) {
            return;
        }
        if (flags != null && this.settingText) {
            return;
        }
        // Set before the update so a SERVER_URL callback fired during it is ignored by applyText.
        this.requesting = true;
        try {
            ServerActions.update(key, LicenseListener.SERVER_URL, TextValue.of(text));
        }
        finally {
            // Cleared in finally so a failing update cannot leave the panel ignoring every later
            // subscription text.
            this.requesting = false;
        }
    }

    /**
     * Mirrors sendQuery: it skips reentrant writes, and with flags present it skips text arriving
     * while the user's own edit is being pushed. settingText brackets setText so the resulting
     * document events are not forwarded as edits.
     */
    private void applyText(@NotNull String text) {
        int[] flags = ControlFlags.current();
        if (this.settingText) {
            return;
        }
        if (flags != null && this.requesting) {
            return;
        }
        this.settingText = true;
        try {
            this.serverField.setText(text);
        }
        finally {
            // Reset in finally so an exception from setText does not make sendQuery drop all later
            // edits.
            this.settingText = false;
        }
    }

    @Override
    void onChanged(long key) {
    }

    /**
     * Transforms the key with its own constant and asks ServerActions to reload with it.
     */
    void notifyChanged(long key) {
        key ^= 0x3FA43FE0D5CL;
        ServerActions.reload(key);
    }

    // Looks up and caches an entry of the string table, deciphering it on first use.
    private static String decode(int index, int key, int salt) {
        // Folds the index, salt and a constant into a slot, keeping only the low 16 bits; the
        // result must land inside the 16-entry tables.
        int slot = (index ^ salt ^ 0xFFFFC65A) & 0xFFFF;
        // Only the first request for a slot deciphers it; later requests return the cached string.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // Reads the low byte of the still-ciphered first character and picks a shift from a
            // 256-way table; the default branch covers the one byte value not listed.
            switch (chars[0] & 0xFF) {
                case 0: {
                    shift = 148;
                    break;
                }
                case 1: {
                    shift = 199;
                    break;
                }
                case 2: {
                    shift = 249;
                    break;
                }
                case 3: {
                    shift = 19;
                    break;
                }
                case 4: {
                    shift = 16;
                    break;
                }
                case 5: {
                    shift = 147;
                    break;
                }
                case 6: {
                    shift = 161;
                    break;
                }
                case 7: {
                    shift = 31;
                    break;
                }
                case 8: {
                    shift = 162;
                    break;
                }
                case 9: {
                    shift = 107;
                    break;
                }
                case 10: {
                    shift = 146;
                    break;
                }
                case 11: {
                    shift = 69;
                    break;
                }
                case 12: {
                    shift = 110;
                    break;
                }
                case 13: {
                    shift = 1;
                    break;
                }
                case 14: {
                    shift = 159;
                    break;
                }
                case 15: {
                    shift = 57;
                    break;
                }
                case 16: {
                    shift = 133;
                    break;
                }
                case 17: {
                    shift = 183;
                    break;
                }
                case 18: {
                    shift = 247;
                    break;
                }
                case 19: {
                    shift = 122;
                    break;
                }
                case 20: {
                    shift = 142;
                    break;
                }
                case 21: {
                    shift = 93;
                    break;
                }
                case 22: {
                    shift = 29;
                    break;
                }
                case 23: {
                    shift = 200;
                    break;
                }
                case 24: {
                    shift = 11;
                    break;
                }
                case 25: {
                    shift = 124;
                    break;
                }
                case 26: {
                    shift = 66;
                    break;
                }
                case 27: {
                    shift = 217;
                    break;
                }
                case 28: {
                    shift = 248;
                    break;
                }
                case 29: {
                    shift = 115;
                    break;
                }
                case 30: {
                    shift = 103;
                    break;
                }
                case 31: {
                    shift = 108;
                    break;
                }
                case 32: {
                    shift = 198;
                    break;
                }
                case 33: {
                    shift = 117;
                    break;
                }
                case 34: {
                    shift = 174;
                    break;
                }
                case 35: {
                    shift = 45;
                    break;
                }
                case 36: {
                    shift = 76;
                    break;
                }
                case 37: {
                    shift = 178;
                    break;
                }
                case 38: {
                    shift = 251;
                    break;
                }
                case 39: {
                    shift = 121;
                    break;
                }
                case 40: {
                    shift = 140;
                    break;
                }
                case 41: {
                    shift = 61;
                    break;
                }
                case 42: {
                    shift = 231;
                    break;
                }
                case 43: {
                    shift = 201;
                    break;
                }
                case 44: {
                    shift = 226;
                    break;
                }
                case 45: {
                    shift = 89;
                    break;
                }
                case 46: {
                    shift = 151;
                    break;
                }
                case 47: {
                    shift = 127;
                    break;
                }
                case 48: {
                    shift = 228;
                    break;
                }
                case 49: {
                    shift = 80;
                    break;
                }
                case 50: {
                    shift = 88;
                    break;
                }
                case 51: {
                    shift = 36;
                    break;
                }
                case 52: {
                    shift = 229;
                    break;
                }
                case 53: {
                    shift = 171;
                    break;
                }
                case 54: {
                    shift = 221;
                    break;
                }
                case 55: {
                    shift = 60;
                    break;
                }
                case 56: {
                    shift = 252;
                    break;
                }
                case 57: {
                    shift = 8;
                    break;
                }
                case 58: {
                    shift = 244;
                    break;
                }
                case 59: {
                    shift = 33;
                    break;
                }
                case 60: {
                    shift = 235;
                    break;
                }
                case 61: {
                    shift = 111;
                    break;
                }
                case 62: {
                    shift = 203;
                    break;
                }
                case 63: {
                    shift = 227;
                    break;
                }
                case 64: {
                    shift = 53;
                    break;
                }
                case 65: {
                    shift = 3;
                    break;
                }
                case 66: {
                    shift = 64;
                    break;
                }
                case 67: {
                    shift = 202;
                    break;
                }
                case 68: {
                    shift = 67;
                    break;
                }
                case 69: {
                    shift = 97;
                    break;
                }
                case 70: {
                    shift = 240;
                    break;
                }
                case 71: {
                    shift = 150;
                    break;
                }
                case 72: {
                    shift = 42;
                    break;
                }
                case 73: {
                    shift = 238;
                    break;
                }
                case 74: {
                    shift = 242;
                    break;
                }
                case 75: {
                    shift = 96;
                    break;
                }
                case 76: {
                    shift = 213;
                    break;
                }
                case 77: {
                    shift = 109;
                    break;
                }
                case 78: {
                    shift = 152;
                    break;
                }
                case 79: {
                    shift = 223;
                    break;
                }
                case 80: {
                    shift = 13;
                    break;
                }
                case 81: {
                    shift = 212;
                    break;
                }
                case 82: {
                    shift = 20;
                    break;
                }
                case 83: {
                    shift = 41;
                    break;
                }
                case 84: {
                    shift = 184;
                    break;
                }
                case 85: {
                    shift = 7;
                    break;
                }
                case 86: {
                    shift = 232;
                    break;
                }
                case 87: {
                    shift = 43;
                    break;
                }
                case 88: {
                    shift = 75;
                    break;
                }
                case 89: {
                    shift = 160;
                    break;
                }
                case 90: {
                    shift = 158;
                    break;
                }
                case 91: {
                    shift = 139;
                    break;
                }
                case 92: {
                    shift = 166;
                    break;
                }
                case 93: {
                    shift = 17;
                    break;
                }
                case 94: {
                    shift = 208;
                    break;
                }
                case 95: {
                    shift = 98;
                    break;
                }
                case 96: {
                    shift = 100;
                    break;
                }
                case 97: {
                    shift = 6;
                    break;
                }
                case 98: {
                    shift = 14;
                    break;
                }
                case 99: {
                    shift = 49;
                    break;
                }
                case 100: {
                    shift = 2;
                    break;
                }
                case 101: {
                    shift = 236;
                    break;
                }
                case 102: {
                    shift = 105;
                    break;
                }
                case 103: {
                    shift = 87;
                    break;
                }
                case 104: {
                    shift = 24;
                    break;
                }
                case 105: {
                    shift = 116;
                    break;
                }
                case 106: {
                    shift = 138;
                    break;
                }
                case 107: {
                    shift = 44;
                    break;
                }
                case 108: {
                    shift = 74;
                    break;
                }
                case 109: {
                    shift = 210;
                    break;
                }
                case 110: {
                    shift = 65;
                    break;
                }
                case 111: {
                    shift = 85;
                    break;
                }
                case 112: {
                    shift = 4;
                    break;
                }
                case 113: {
                    shift = 224;
                    break;
                }
                case 114: {
                    shift = 164;
                    break;
                }
                case 115: {
                    shift = 168;
                    break;
                }
                case 116: {
                    shift = 112;
                    break;
                }
                case 117: {
                    shift = 131;
                    break;
                }
                case 118: {
                    shift = 180;
                    break;
                }
                case 119: {
                    shift = 26;
                    break;
                }
                case 120: {
                    shift = 113;
                    break;
                }
                case 121: {
                    shift = 153;
                    break;
                }
                case 122: {
                    shift = 255;
                    break;
                }
                case 123: {
                    shift = 118;
                    break;
                }
                case 124: {
                    shift = 52;
                    break;
                }
                case 125: {
                    shift = 83;
                    break;
                }
                case 126: {
                    shift = 181;
                    break;
                }
                case 127: {
                    shift = 177;
                    break;
                }
                case 128: {
                    shift = 59;
                    break;
                }
                case 129: {
                    shift = 130;
                    break;
                }
                case 130: {
                    shift = 68;
                    break;
                }
                case 131: {
                    shift = 91;
                    break;
                }
                case 132: {
                    shift = 126;
                    break;
                }
                case 133: {
                    shift = 245;
                    break;
                }
                case 134: {
                    shift = 81;
                    break;
                }
                case 135: {
                    shift = 225;
                    break;
                }
                case 136: {
                    shift = 56;
                    break;
                }
                case 137: {
                    shift = 90;
                    break;
                }
                case 138: {
                    shift = 209;
                    break;
                }
                case 139: {
                    shift = 173;
                    break;
                }
                case 140: {
                    shift = 206;
                    break;
                }
                case 141: {
                    shift = 205;
                    break;
                }
                case 142: {
                    shift = 155;
                    break;
                }
                case 143: {
                    shift = 175;
                    break;
                }
                case 144: {
                    shift = 72;
                    break;
                }
                case 145: {
                    shift = 190;
                    break;
                }
                case 146: {
                    shift = 10;
                    break;
                }
                case 147: {
                    shift = 188;
                    break;
                }
                case 148: {
                    shift = 144;
                    break;
                }
                case 149: {
                    shift = 237;
                    break;
                }
                case 150: {
                    shift = 70;
                    break;
                }
                case 151: {
                    shift = 94;
                    break;
                }
                case 152: {
                    shift = 220;
                    break;
                }
                case 153: {
                    shift = 239;
                    break;
                }
                case 154: {
                    shift = 143;
                    break;
                }
                case 155: {
                    shift = 163;
                    break;
                }
                case 156: {
                    shift = 169;
                    break;
                }
                case 157: {
                    shift = 51;
                    break;
                }
                case 158: {
                    shift = 197;
                    break;
                }
                case 159: {
                    shift = 167;
                    break;
                }
                case 160: {
                    shift = 0;
                    break;
                }
                case 161: {
                    shift = 216;
                    break;
                }
                case 162: {
                    shift = 104;
                    break;
                }
                case 163: {
                    shift = 22;
                    break;
                }
                case 164: {
                    shift = 214;
                    break;
                }
                case 165: {
                    shift = 12;
                    break;
                }
                case 166: {
                    shift = 63;
                    break;
                }
                case 167: {
                    shift = 254;
                    break;
                }
                case 168: {
                    shift = 195;
                    break;
                }
                case 169: {
                    shift = 106;
                    break;
                }
                case 170: {
                    shift = 243;
                    break;
                }
                case 171: {
                    shift = 77;
                    break;
                }
                case 172: {
                    shift = 211;
                    break;
                }
                case 173: {
                    shift = 165;
                    break;
                }
                case 174: {
                    shift = 179;
                    break;
                }
                case 175: {
                    shift = 54;
                    break;
                }
                case 176: {
                    shift = 170;
                    break;
                }
                case 177: {
                    shift = 145;
                    break;
                }
                case 178: {
                    shift = 129;
                    break;
                }
                case 179: {
                    shift = 172;
                    break;
                }
                case 180: {
                    shift = 82;
                    break;
                }
                case 181: {
                    shift = 185;
                    break;
                }
                case 182: {
                    shift = 35;
                    break;
                }
                case 183: {
                    shift = 132;
                    break;
                }
                case 184: {
                    shift = 120;
                    break;
                }
                case 185: {
                    shift = 73;
                    break;
                }
                case 186: {
                    shift = 15;
                    break;
                }
                case 187: {
                    shift = 191;
                    break;
                }
                case 188: {
                    shift = 79;
                    break;
                }
                case 189: {
                    shift = 37;
                    break;
                }
                case 190: {
                    shift = 101;
                    break;
                }
                case 191: {
                    shift = 58;
                    break;
                }
                case 192: {
                    shift = 23;
                    break;
                }
                case 193: {
                    shift = 123;
                    break;
                }
                case 194: {
                    shift = 28;
                    break;
                }
                case 195: {
                    shift = 204;
                    break;
                }
                case 196: {
                    shift = 189;
                    break;
                }
                case 197: {
                    shift = 233;
                    break;
                }
                case 198: {
                    shift = 27;
                    break;
                }
                case 199: {
                    shift = 230;
                    break;
                }
                case 200: {
                    shift = 136;
                    break;
                }
                case 201: {
                    shift = 253;
                    break;
                }
                case 202: {
                    shift = 156;
                    break;
                }
                case 203: {
                    shift = 47;
                    break;
                }
                case 204: {
                    shift = 187;
                    break;
                }
                case 205: {
                    shift = 114;
                    break;
                }
                case 206: {
                    shift = 86;
                    break;
                }
                case 207: {
                    shift = 95;
                    break;
                }
                case 208: {
                    shift = 50;
                    break;
                }
                case 209: {
                    shift = 119;
                    break;
                }
                case 210: {
                    shift = 46;
                    break;
                }
                case 211: {
                    shift = 149;
                    break;
                }
                case 212: {
                    shift = 99;
                    break;
                }
                case 213: {
                    shift = 137;
                    break;
                }
                case 214: {
                    shift = 71;
                    break;
                }
                case 215: {
                    shift = 207;
                    break;
                }
                case 216: {
                    shift = 241;
                    break;
                }
                case 217: {
                    shift = 134;
                    break;
                }
                case 218: {
                    shift = 25;
                    break;
                }
                case 219: {
                    shift = 5;
                    break;
                }
                case 220: {
                    shift = 182;
                    break;
                }
                case 221: {
                    shift = 84;
                    break;
                }
                case 222: {
                    shift = 194;
                    break;
                }
                case 223: {
                    shift = 154;
                    break;
                }
                case 224: {
                    shift = 234;
                    break;
                }
                case 225: {
                    shift = 55;
                    break;
                }
                case 226: {
                    shift = 196;
                    break;
                }
                case 227: {
                    shift = 18;
                    break;
                }
                case 228: {
                    shift = 125;
                    break;
                }
                case 229: {
                    shift = 192;
                    break;
                }
                case 230: {
                    shift = 102;
                    break;
                }
                case 231: {
                    shift = 157;
                    break;
                }
                case 232: {
                    shift = 48;
                    break;
                }
                case 233: {
                    shift = 32;
                    break;
                }
                case 234: {
                    shift = 135;
                    break;
                }
                case 235: {
                    shift = 250;
                    break;
                }
                case 236: {
                    shift = 246;
                    break;
                }
                case 237: {
                    shift = 219;
                    break;
                }
                case 238: {
                    shift = 39;
                    break;
                }
                case 239: {
                    shift = 128;
                    break;
                }
                case 240: {
                    shift = 222;
                    break;
                }
                case 241: {
                    shift = 218;
                    break;
                }
                case 242: {
                    shift = 176;
                    break;
                }
                case 243: {
                    shift = 38;
                    break;
                }
                case 244: {
                    shift = 9;
                    break;
                }
                case 245: {
                    shift = 62;
                    break;
                }
                case 246: {
                    shift = 215;
                    break;
                }
                case 247: {
                    shift = 92;
                    break;
                }
                case 248: {
                    shift = 141;
                    break;
                }
                case 249: {
                    shift = 186;
                    break;
                }
                case 250: {
                    shift = 21;
                    break;
                }
                case 251: {
                    shift = 78;
                    break;
                }
                case 252: {
                    shift = 34;
                    break;
                }
                case 253: {
                    shift = 40;
                    break;
                }
                case 254: {
                    shift = 193;
                    break;
                }
                default: {
                    shift = 30;
                }
            }
            // Both running keys come from key XORed with salt, so the same entry deciphers
            // differently under a different salt.
            int mixed = key ^ salt;
            // Low byte minus shift, wrapped into 0 to 255; a low byte of 10 with a shift of 30
            // gives -20, which wraps to 236.
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Same rule for the second byte of mixed, giving the starting key for odd positions.
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep their own running key. After each character, that
            // key is rotated right by three within eight bits and XORed with the just-deciphered
            // character, so every output depends on all earlier characters of the same parity.
            // Rotating 1 gives 32, because 1 >>> 3 is 0 and 1 << 5 is 32.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char)(chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
                } else {
                    chars[position] = (char)(chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
                }
            }
            // Interned before caching, so repeated requests for the same slot return the same
            // String instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast lets the caller's type inference choose an unchecked T, so no throws
        // clause is needed. The method ends by throwing in every case, and its RuntimeException
        // return type lets callers write throw sneakyThrow(e) so the compiler treats that path as
        // ending.
        throw (T) throwable;
    }
}
