package com.obreto.text;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.LicenseInfo;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.dalvarel.plugin.ui.accounts.PluginListRenderer;
import com.n.login.ui.Notifier;
import com.app.license.core.notify.NotifierImpl;
import com.n.O.O.reflect.ClassTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginSettingsPanel extends JPanel implements Disposable {
    final JList<Account> pluginList;
    private final Box detailsBox = JBBox.createHorizontalBox();
    private final Map<Account, ConfigTokens> panelsByPlugin;
    private final PluginListModel listModel;
    final Context pluginSource;
    public static final Account allPluginsEntry;
    final StatusSink statusSink;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        long seed = 28783770081267L;
        long entryKey = seed ^ 0x55b40d865b5bL;
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        int xorKey = 110;
        boolean lastPart = false;
        // The string table is stored in two parts, each made of length-prefixed chunks
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 74;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\r';
            offset = -1;
            xorKey = 41;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[14];
        allPluginsEntry = Account.create(decodeString(-1100725860 - -15606, 1100725860 - 2572, (int) seed), entryKey,
                decodeString(-1100725860 - -15605, -1100725860 - 7524, (int) seed));
    }

    private static int defaultListWidth() {
        return JBUI.scale(250);
    }

    public PluginSettingsPanel(short keyHigh, int keyMid, int keyLow, Context context, StatusSink status) {
        super(new BorderLayout());
        long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long modelKey = seed ^ 0xb67ed565bbdL;
        long addKey = seed ^ 0x7b72281d4a45L;
        long rendererKey = seed ^ 0x6f159e0785acL;
        long listKey = seed ^ 0x1fac91287104L;
        long panelsKey = seed ^ 0x14dabbac7e59L;
        long statusPanelKey = seed ^ 0x6ddf63794cf7L;
        long statusKey = seed ^ 0x637b9dceae93L;
        long notifierKey = seed ^ 0x67691fba7584L;
        long listenerKey = seed ^ 0x5abf6c36ae41L;
        String[] tokens = ConfigTokens.getTokens();
        try {
            pluginSource = context;
            statusSink = status;

            listModel = new PluginListModel(context, modelKey);
            if (tokens == null) {
                List<IdeaPluginDescriptor> plugins = getFilteredPlugins();
                Object[] args = ClassTable.noArgs();
                Method method = ClassTable.method(-2607763866947885180L, seed);
                boolean skipEntry;
                try {
                    skipEntry = (Boolean) method.invoke(plugins, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!skipEntry) {
                    listModel.add(addKey, allPluginsEntry);
                }
                pluginList = createPluginList(listKey, listModel, new PluginListRenderer(context, rendererKey));
            } else {
                pluginList = null;
            }

            Notifier notifier = new NotifierImpl(context.getPlugins(), ClassTable.OTHER);
            panelsByPlugin = createPanels(context, panelsKey, notifier);

            JScrollPane scrollPane = new JBScrollPane(pluginList);
            scrollPane.setBorder(null);
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            AccountStatusPanel statusPanel = new AccountStatusPanel(statusPanelKey, notifier);
            statusPanel.setOpaque(false);
            statusPanel.setBorder(JBUI.Borders.empty(10));
            JPanel listPanel = new JPanel(new BorderLayout());
            listPanel.setBackground(UIUtil.getListBackground());
            listPanel.add(scrollPane, decodeString(-1158134520 + -(char) -28125, -1158134520 + -(char) -15970, (int) seed));
            listPanel.add(statusPanel, decodeString(-1158134520 + -(char) -28124, 1158134520 + (char) -22622, (int) seed));
            pluginList.addListSelectionListener(event -> {
                long selectionSeed = 36201260275169L;
                long checkboxKey = selectionSeed ^ 0x29000a840732L;
                int checkboxHigh = (int) (checkboxKey >>> 48);
                int checkboxMid = (int) (checkboxKey << 16 >>> 32);
                int checkboxLow = (int) (checkboxKey << 48 >>> 48);
                long showKey = selectionSeed ^ 0x223e26c08482L;
                String[] selectionTokens = ConfigTokens.getTokens();
                Account selected = pluginList.getSelectedValue();
                if (selectionTokens == null && selected == null) {
                    pluginList.setSelectedIndex(0);
                    return;
                }
                if (selected == allPluginsEntry) {
                    addPluginCheckboxes((short) checkboxHigh, checkboxMid, checkboxLow);
                    if (selectionTokens == null) {
                        return;
                    }
                }
                showPluginPanel(selected, showKey);
            });
            detailsBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
            add(listPanel, decodeString(-1158134520 + -(char) -28127, -1158134520 + -(char) -32054, (int) seed));
            add(detailsBox, decodeString(-1158134520 + -(char) -28126, 1158134520 + 26146, (int) seed));

            Account selectedPlugin = context.getSelectedPlugin();
            if (tokens == null && selectedPlugin == null) {
                pluginList.setSelectedIndex(0);
            } else {
                pluginList.setSelectedValue(selectedPlugin, true);
            }
            updateStatus(statusKey);
            addStatusRefresh(notifierKey, notifier);
            notifier.addListener(new PanelRefreshListener(this, context), listenerKey);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nullable
    public ConfigTokens getPanel(long key, Account account) {
        try {
            Object[] args = ClassTable.args(account);
            Method method = ClassTable.method(-6320522739115000017L, key);
            Object panel;
            try {
                panel = method.invoke(panelsByPlugin, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ConfigTokens) panel;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Shows a checkbox for each filtered plugin in the details panel; the button is enabled while any box is checked.
     */
    private void addPluginCheckboxes(short keyHigh, int keyMid, int keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            List<IdeaPluginDescriptor> plugins = getFilteredPlugins();
            ArrayList<JBCheckBox> checkboxes = new ArrayList<>();
            JButton button = new JButton(FeedbackUrlBuilder.message(decodeString(-909756870 - -1413, -909756870 - 4021, (int) seed), new Object[0]));
            Runnable updateButton = () -> {
                try {
                    long buttonSeed = 108001043609430L;
                    String[] tokens = ConfigTokens.getTokens();
                    Object[] iteratorArgs = ClassTable.noArgs();
                    Method iteratorMethod = ClassTable.method(-647228649157858225L, buttonSeed);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(checkboxes, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ClassTable.noArgs();
                        Method hasNextMethod = ClassTable.method(-620216584831807083L, buttonSeed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ClassTable.noArgs();
                        Method nextMethod = ClassTable.method(-619980450821696978L, buttonSeed);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        JBCheckBox box = (JBCheckBox) next;
                        if (tokens != null) {
                            return;
                        }
                        if (box.isSelected()) {
                            button.setEnabled(true);
                            return;
                        }
                    }
                    button.setEnabled(false);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            plugins.forEach((Consumer<IdeaPluginDescriptor>) descriptor -> {
                try {
                    long boxSeed = 133894492182643L;
                    JBCheckBox box = new JBCheckBox(descriptor.getName());
                    Object[] args = ClassTable.args(box);
                    Method method = ClassTable.method(-2873050366339612545L, boxSeed);
                    try {
                        method.invoke(checkboxes, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    box.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
                    box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
                    box.addChangeListener(event -> updateButton.run());
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            updateButton.run();
            button.addActionListener(new PluginCheckboxAction(this, plugins, checkboxes));
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new JLabel(FeedbackUrlBuilder.message(decodeString(-909756870 - -1412, -909756870 - 1612, (int) seed), new Object[0])));
            Object[] args = ClassTable.args((Consumer<JBCheckBox>) box -> panel.add(box));
            Method method = ClassTable.method(5944883190175038078L, seed);
            try {
                method.invoke(checkboxes, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.add(button);
            panel.setBorder(JBUI.Borders.empty(16));
            SwingUtilities.invokeLater(() -> {
                detailsBox.removeAll();
                detailsBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
                detailsBox.revalidate();
                detailsBox.repaint();
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Installed plugins that are disabled and carry a product code.
     */
    @NotNull
    private static List<IdeaPluginDescriptor> getFilteredPlugins() {
        List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(), plugin -> {
            String[] tokens = ConfigTokens.getTokens();
            if (tokens == null && plugin.isEnabled()) {
                return false;
            }
            return plugin.getProductCode() != null;
        });
        return plugins;
    }

    private JList createPluginList(long key, PluginListModel model, PluginListRenderer renderer) {
        long rowKey = key ^ 0x52e02099881eL;
        long rendererKey = key ^ 0x4507325fca74L;
        int rendererHigh = (int) (rendererKey >>> 48);
        int rendererMid = (int) (rendererKey << 16 >>> 32);
        int rendererLow = (int) (rendererKey << 48 >>> 48);
        String[] tokens = ConfigTokens.getTokens();
        boolean hasApplication = ApplicationManager.getApplication() != null;
        JList list;
        if (hasApplication) {
            list = new JBList(model);
        } else {
            list = new JList<>(model);
        }
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Wide enough for the default width and every rendered row
        int width = defaultListWidth();
        int index = 0;
        while (index < model.getSize()) {
            width = Integer.max(width, renderer.buildCellComponent(list, (short) rendererHigh, model.getAccount(rowKey, index), 0,
                    rendererMid, false, rendererLow, false).getPreferredSize().width);
            index++;
            if (tokens != null) {
                break;
            }
        }
        Dimension maximumSize = list.getMaximumSize();
        maximumSize.width = width;
        list.setMaximumSize(maximumSize);
        Dimension preferredSize = list.getPreferredSize();
        preferredSize.width = width;
        if (tokens != null) {
            list.addMouseMotionListener(new PluginHoverListener(this, list, model));
        } else {
            list.setPreferredSize(preferredSize);
            if (hasApplication) {
                ((JBList) list).setExpandableItemsEnabled(true);
            } else {
                list.addMouseMotionListener(new PluginHoverListener(this, list, model));
            }
        }
        list.getAccessibleContext()
                .setAccessibleName(FeedbackUrlBuilder.message(decodeString(736089120 - 4153, 736089120 - 410, (int) key), new Object[0]));
        return list;
    }

    public void dispose() {
        // Disposable implementation, nothing to clean up
    }

    private static void addStatusRefresh(long key, Notifier notifier) {
        notifier.addListener(new StatusRefreshListener(notifier), key ^ 0x3dd6738cdbc5L);
    }

    @Nullable
    public JComponent getSelectedComponent(short keyHigh, int keyMid, int keyLow) {
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x2b1bc3dc8b8aL;
        int high = (int) (key >>> 48);
        int mid = (int) (key << 16 >>> 32);
        int low = (int) (key << 48 >>> 48);
        String[] tokens = ConfigTokens.getTokens();
        Component component = detailsBox;
        if (tokens == null) {
            if (detailsBox.getComponentCount() <= 0) {
                return null;
            }
            component = detailsBox.getComponent(0);
            if (!(component instanceof ConfigTokens)) {
                return null;
            }
        }
        return ((ConfigTokens) component).getSubComponent((short) high, mid, low);
    }

    private Map createPanels(Context context, long key, Notifier notifier) {
        try {
            long panelKey = key ^ 0x56a46457383L;
            HashMap map = new HashMap<>();
            String[] tokens = ConfigTokens.getTokens();
            Account currentAccount = context.getCurrentAccount();
            if (tokens != null) {
                return map;
            }
            if (currentAccount != null) {
                Object[] args = ClassTable.args(currentAccount, createPluginPanel(currentAccount, pluginSource, panelKey, notifier));
                Method method = ClassTable.method(-6493583972360467374L, key);
                try {
                    method.invoke(map, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            context.getAccounts().forEach(account -> {
                try {
                    long accountSeed = 135798597880980L;
                    Object[] args = ClassTable.args(account,
                            createPluginPanel(account, pluginSource, accountSeed ^ 0x73c4542edac3L, notifier));
                    Method method = ClassTable.method(910379573380867346L, accountSeed);
                    try {
                        method.invoke(map, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            return map;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private ConfigTokens createPluginPanel(Account account, Context context, long key, Notifier notifier) {
        long panelKey = key ^ 0x13597a84ef1aL;
        long listenerKey = key ^ 0x5724ef93894cL;
        String[] tokens = ConfigTokens.getTokens();
        String title = tokens != null || context.getSelectedPlugin() == account ? context.getTitle() : null;
        ConfigTokens panel = new ConfigTokens(account, panelKey, context, notifier, title);
        Disposer.register(this, panel);
        panel.addListener(listModel, listenerKey);
        panel.addListener(changed -> updateStatus(0x54ab65ebf513L ^ 0x2e2642d2800dL), listenerKey);
        panel.selectionSupplier(new PanelSelectionHandler(this), listenerKey);
        panel.setMinimumSize(panel.getPreferredSize());
        return panel;
    }

    private void showPluginPanel(Account account, long key) {
        try {
            Object[] args = ClassTable.args(account);
            Method method = ClassTable.method(-3360902791177566660L, key);
            Object found;
            try {
                found = method.invoke(panelsByPlugin, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JPanel panel = (JPanel) found;
            detailsBox.removeAll();
            detailsBox.add(panel);
            detailsBox.revalidate();
            detailsBox.repaint();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void updateStatus(long key) {
        try {
            long collectKey = key ^ 0x6548fb08cfaL;
            int collectHigh = (int) (collectKey >>> 48);
            int collectMid = (int) (collectKey << 16 >>> 32);
            int collectLow = (int) (collectKey << 48 >>> 48);
            long stateKey = key ^ 0x2e0630fc6589L;
            int stateHigh = (int) (stateKey >>> 48);
            int stateMid = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            String[] tokens = ConfigTokens.getTokens();
            Account currentAccount = pluginSource.getCurrentAccount();
            boolean state;
            if (currentAccount == null) {
                state = true;
            } else {
                Set withoutFieldValue = collectAccounts((short) collectHigh, collectMid, collectLow, false);
                Object[] args = ClassTable.args(currentAccount);
                Method method = ClassTable.method(8457667607195127694L, key);
                boolean found;
                try {
                    found = (Boolean) method.invoke(withoutFieldValue, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                state = tokens != null ? found : !found;
            }
            statusSink.updateState((short) stateHigh, stateMid, stateLow, state);
            Set accounts = collectAccounts((short) collectHigh, collectMid, collectLow, true);
            if (currentAccount != null && tokens == null && !state) {
                Object[] args = ClassTable.args(currentAccount);
                Method method = ClassTable.method(8452384715562806989L, key);
                try {
                    method.invoke(accounts, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int inactiveCount = state ? 1 : 0;
            if (tokens == null) {
                if (!state) {
                    return;
                }
                Object[] args = ClassTable.noArgs();
                Method method = ClassTable.method(8440870043346369892L, key);
                boolean skipSummary;
                try {
                    skipSummary = (Boolean) method.invoke(accounts, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (skipSummary) {
                    return;
                }
                inactiveCount = 0;
            }
            int activeCount = 0;
            Object[] iteratorArgs = ClassTable.noArgs();
            Method iteratorMethod = ClassTable.method(8443644271291377927L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(accounts, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ClassTable.noArgs();
                Method hasNextMethod = ClassTable.method(8443287200956994525L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = ClassTable.noArgs();
                Method nextMethod = ClassTable.method(8443540821801275494L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Account account = (Account) next;
                LicenseInfo licenseInfo = pluginSource.getLicenseInfo(account);
                if (tokens != null) {
                    return;
                }
                if (licenseInfo == null) {
                    continue;
                }
                if (licenseInfo.isActive()) {
                    activeCount++;
                } else {
                    inactiveCount++;
                }
            }
            String text;
            if (inactiveCount > 0) {
                text = FeedbackUrlBuilder.message(decodeString(658102470 - (char) -17323, -658102470 - -(char) -13245, (int) key),
                        Integer.valueOf(inactiveCount));
            } else {
                text = FeedbackUrlBuilder.message(decodeString(658102470 - (char) -17336, 658102470 - (char) -22970, (int) key),
                        Integer.valueOf(activeCount));
            }
            statusSink.setStatusText(text);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Collects the listed accounts whose license has no field value, or, with {@code includeEnabled}, an enabled one.
     */
    private Set collectAccounts(short keyHigh, int keyMid, int keyLow, boolean includeEnabled) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long rowKey = key ^ 0x2863a3cfdb73L;
            String[] tokens = ConfigTokens.getTokens();
            HashSet accounts = null;
            int size = listModel.getSize();
            boolean interrupted = false;
            for (int index = 0; index < size; index++) {
                Account account = listModel.getAccount(rowKey, index);
                LicenseInfo licenseInfo = pluginSource.getLicenseInfo(account);
                if (tokens != null) {
                    interrupted = true;
                    break;
                }
                if (licenseInfo == null) {
                    continue;
                }
                FieldValue fieldValue = licenseInfo.getFieldValue();
                if (fieldValue != null && (!includeEnabled || !fieldValue.isEnabled())) {
                    continue;
                }
                if (accounts == null) {
                    accounts = new HashSet<>();
                }
                Object[] args = ClassTable.args(account);
                Method method = ClassTable.method(-457499550161161147L, key);
                try {
                    method.invoke(accounts, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!interrupted) {
                if (tokens != null) {
                    return accounts;
                }
                if (accounts != null) {
                    return accounts;
                }
            }
            Object[] args = ClassTable.noArgs();
            Method method = ClassTable.method(-452814193734786719L, key);
            try {
                return (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String decodeString(int indexSeed, int keySeed, int salt) {
        int index = (indexSeed ^ salt ^ 0x6968) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 240; break;
                case 1: shift = 57; break;
                case 2: shift = 78; break;
                case 3: shift = 101; break;
                case 4: shift = 29; break;
                case 5: shift = 48; break;
                case 6: shift = 202; break;
                case 7: shift = 70; break;
                case 8: shift = 33; break;
                case 9: shift = 148; break;
                case 10: shift = 117; break;
                case 11: shift = 172; break;
                case 12: shift = 135; break;
                case 13: shift = 99; break;
                case 14: shift = 102; break;
                case 15: shift = 230; break;
                case 16: shift = 227; break;
                case 17: shift = 104; break;
                case 18: shift = 46; break;
                case 19: shift = 217; break;
                case 20: shift = 239; break;
                case 21: shift = 32; break;
                case 22: shift = 246; break;
                case 23: shift = 31; break;
                case 24: shift = 197; break;
                case 25: shift = 176; break;
                case 26: shift = 61; break;
                case 27: shift = 137; break;
                case 28: shift = 39; break;
                case 29: shift = 109; break;
                case 30: shift = 138; break;
                case 31: shift = 156; break;
                case 32: shift = 24; break;
                case 33: shift = 45; break;
                case 34: shift = 131; break;
                case 35: shift = 146; break;
                case 36: shift = 247; break;
                case 37: shift = 119; break;
                case 38: shift = 234; break;
                case 39: shift = 19; break;
                case 40: shift = 126; break;
                case 41: shift = 107; break;
                case 42: shift = 215; break;
                case 43: shift = 162; break;
                case 44: shift = 228; break;
                case 45: shift = 12; break;
                case 46: shift = 160; break;
                case 47: shift = 88; break;
                case 48: shift = 68; break;
                case 49: shift = 216; break;
                case 50: shift = 97; break;
                case 51: shift = 171; break;
                case 52: shift = 96; break;
                case 53: shift = 211; break;
                case 54: shift = 9; break;
                case 55: shift = 250; break;
                case 56: shift = 89; break;
                case 57: shift = 238; break;
                case 58: shift = 229; break;
                case 59: shift = 49; break;
                case 60: shift = 53; break;
                case 61: shift = 83; break;
                case 62: shift = 231; break;
                case 63: shift = 72; break;
                case 64: shift = 115; break;
                case 65: shift = 207; break;
                case 66: shift = 21; break;
                case 67: shift = 84; break;
                case 68: shift = 163; break;
                case 69: shift = 232; break;
                case 70: shift = 18; break;
                case 71: shift = 5; break;
                case 72: shift = 79; break;
                case 73: shift = 143; break;
                case 74: shift = 157; break;
                case 75: shift = 203; break;
                case 76: shift = 91; break;
                case 77: shift = 28; break;
                case 78: shift = 201; break;
                case 79: shift = 129; break;
                case 80: shift = 81; break;
                case 81: shift = 164; break;
                case 82: shift = 122; break;
                case 83: shift = 50; break;
                case 84: shift = 214; break;
                case 85: shift = 86; break;
                case 86: shift = 130; break;
                case 87: shift = 132; break;
                case 88: shift = 71; break;
                case 89: shift = 13; break;
                case 90: shift = 159; break;
                case 91: shift = 43; break;
                case 92: shift = 1; break;
                case 93: shift = 58; break;
                case 94: shift = 42; break;
                case 95: shift = 208; break;
                case 96: shift = 152; break;
                case 97: shift = 245; break;
                case 98: shift = 41; break;
                case 99: shift = 127; break;
                case 100: shift = 242; break;
                case 101: shift = 85; break;
                case 102: shift = 139; break;
                case 103: shift = 56; break;
                case 104: shift = 155; break;
                case 105: shift = 144; break;
                case 106: shift = 69; break;
                case 107: shift = 38; break;
                case 108: shift = 142; break;
                case 109: shift = 120; break;
                case 110: shift = 189; break;
                case 111: shift = 75; break;
                case 112: shift = 252; break;
                case 113: shift = 66; break;
                case 114: shift = 10; break;
                case 115: shift = 253; break;
                case 116: shift = 153; break;
                case 117: shift = 34; break;
                case 118: shift = 114; break;
                case 119: shift = 55; break;
                case 120: shift = 241; break;
                case 121: shift = 3; break;
                case 122: shift = 67; break;
                case 123: shift = 77; break;
                case 124: shift = 212; break;
                case 125: shift = 221; break;
                case 126: shift = 237; break;
                case 127: shift = 98; break;
                case 128: shift = 105; break;
                case 129: shift = 154; break;
                case 130: shift = 249; break;
                case 131: shift = 8; break;
                case 132: shift = 168; break;
                case 133: shift = 103; break;
                case 134: shift = 37; break;
                case 135: shift = 82; break;
                case 136: shift = 158; break;
                case 137: shift = 184; break;
                case 138: shift = 191; break;
                case 139: shift = 36; break;
                case 140: shift = 170; break;
                case 141: shift = 149; break;
                case 142: shift = 147; break;
                case 143: shift = 236; break;
                case 144: shift = 106; break;
                case 145: shift = 222; break;
                case 146: shift = 254; break;
                case 147: shift = 94; break;
                case 148: shift = 116; break;
                case 149: shift = 248; break;
                case 150: shift = 226; break;
                case 151: shift = 209; break;
                case 152: shift = 243; break;
                case 153: shift = 110; break;
                case 154: shift = 124; break;
                case 155: shift = 95; break;
                case 156: shift = 76; break;
                case 157: shift = 63; break;
                case 158: shift = 74; break;
                case 159: shift = 133; break;
                case 160: shift = 200; break;
                case 161: shift = 140; break;
                case 162: shift = 225; break;
                case 163: shift = 195; break;
                case 164: shift = 187; break;
                case 165: shift = 218; break;
                case 166: shift = 108; break;
                case 167: shift = 183; break;
                case 168: shift = 181; break;
                case 169: shift = 204; break;
                case 170: shift = 25; break;
                case 171: shift = 113; break;
                case 172: shift = 136; break;
                case 173: shift = 193; break;
                case 174: shift = 213; break;
                case 175: shift = 22; break;
                case 176: shift = 80; break;
                case 177: shift = 128; break;
                case 178: shift = 251; break;
                case 179: shift = 199; break;
                case 180: shift = 233; break;
                case 181: shift = 40; break;
                case 182: shift = 51; break;
                case 183: shift = 23; break;
                case 184: shift = 125; break;
                case 185: shift = 123; break;
                case 186: shift = 111; break;
                case 187: shift = 121; break;
                case 188: shift = 6; break;
                case 189: shift = 206; break;
                case 190: shift = 220; break;
                case 191: shift = 27; break;
                case 192: shift = 16; break;
                case 193: shift = 151; break;
                case 194: shift = 150; break;
                case 195: shift = 224; break;
                case 196: shift = 64; break;
                case 197: shift = 7; break;
                case 198: shift = 255; break;
                case 199: shift = 65; break;
                case 200: shift = 47; break;
                case 201: shift = 118; break;
                case 202: shift = 30; break;
                case 203: shift = 235; break;
                case 204: shift = 167; break;
                case 205: shift = 73; break;
                case 206: shift = 180; break;
                case 207: shift = 90; break;
                case 208: shift = 185; break;
                case 209: shift = 198; break;
                case 210: shift = 169; break;
                case 211: shift = 161; break;
                case 212: shift = 44; break;
                case 213: shift = 93; break;
                case 214: shift = 174; break;
                case 215: shift = 15; break;
                case 216: shift = 173; break;
                case 217: shift = 186; break;
                case 218: shift = 26; break;
                case 219: shift = 194; break;
                case 220: shift = 20; break;
                case 221: shift = 244; break;
                case 222: shift = 165; break;
                case 223: shift = 188; break;
                case 224: shift = 2; break;
                case 225: shift = 205; break;
                case 226: shift = 52; break;
                case 227: shift = 141; break;
                case 228: shift = 92; break;
                case 229: shift = 175; break;
                case 230: shift = 100; break;
                case 231: shift = 190; break;
                case 232: shift = 14; break;
                case 233: shift = 60; break;
                case 234: shift = 192; break;
                case 235: shift = 179; break;
                case 236: shift = 177; break;
                case 237: shift = 166; break;
                case 238: shift = 54; break;
                case 239: shift = 87; break;
                case 240: shift = 59; break;
                case 241: shift = 196; break;
                case 242: shift = 210; break;
                case 243: shift = 145; break;
                case 244: shift = 112; break;
                case 245: shift = 134; break;
                case 246: shift = 11; break;
                case 247: shift = 223; break;
                case 248: shift = 4; break;
                case 249: shift = 62; break;
                case 250: shift = 0; break;
                case 251: shift = 35; break;
                case 252: shift = 219; break;
                case 253: shift = 178; break;
                case 254: shift = 17; break;
                default: shift = 182; break;
            }
            int seed = keySeed ^ salt;
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows checked exceptions without declaring them
        throw (T) thrown;
    }
}
