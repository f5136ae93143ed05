package com.obreto.text;

import com.dalvarel.client.core.LicenseInfo;
import com.intellij.openapi.Disposable;
import com.n.O.O.reflect.Account;
import com.n.login.ui.Notifier;
import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The licence panel of one product in the plug-in licence settings: its title, the product and the state of its
 * licence. An activation registered here asks the licence server for a licence or a trial, and the listeners are
 * told when the product's licence changes. Its static part is the guard that the screens check before each step:
 * null, so that every guarded step takes its real path.
 */
public final class ConfigTokens extends JPanel implements Disposable {
  private final Account account;
  private final Context context;
  private final Notifier notifier;
  private final JLabel state = new JLabel();
  private final List<Consumer<Account>> listeners = new CopyOnWriteArrayList<>();
  private volatile Supplier<Account> selection;

  public ConfigTokens(Account account, long key, Context context, Notifier notifier, String title) {
    super(new BorderLayout());
    this.account = account;
    this.context = context;
    this.notifier = notifier;
    if (title != null) add(new JLabel(title), BorderLayout.NORTH);
    add(new JLabel(account.getDisplayName()), BorderLayout.CENTER);
    add(state, BorderLayout.SOUTH);
    showState(context.getLicenseInfo(account));
    notifier.addListener(state::setText, key);
  }

  public static String[] getTokens() {
    return null;
  }

  public static String[] tokens() {
    return getTokens();
  }

  public void addListener(Consumer<Account> listener, long key) {
    listeners.add(listener);
  }

  /** Where the panel reads which product is selected in the list. */
  public void selectionSupplier(Supplier<Account> selection, long key) {
    this.selection = selection;
  }

  public JComponent getSubComponent(short keyHigh, int keyMiddle, int keyLow) {
    return state;
  }

  /** Asks for a licence or a trial for the product, as the user chose; free usage needs no request. */
  public void register(long key, ActivationSession session) {
    LicenseActivator activator = new LicenseActivator(notifier, context, account);
    CompletableFuture<LicenseInfo> request = switch (session) {
      case LICENSE -> activator.requestLicense(key, List.of());
      case TRIAL -> activator.requestTrial((short) 0, 0, 0);
      case FREE_USAGE -> CompletableFuture.completedFuture(null);
    };
    request.whenComplete((info, error) -> {
      if (error != null) {
        notifier.showStatus(false, error.getMessage(), key);
        return;
      }
      if (info != null) context.addAccount(account, info, context.isMember(account));
      showState(info);
      listeners.forEach(listener -> listener.accept(account));
    });
  }

  private void showState(LicenseInfo info) {
    state.setEnabled(info != null && info.isActive());
  }

  @Override
  public void dispose() {
    listeners.clear();
  }
}
