package com.obreto.text;

import com.n.O.O.reflect.Account;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.AbstractListModel;

/** The products listed in the plug-in licence settings; a product whose licence changed is shown again. */
final class PluginListModel extends AbstractListModel<Account> implements Consumer<Account> {
  private final List<Account> accounts = new ArrayList<>();

  PluginListModel(Context context, long key) {
    accounts.addAll(context.getAccounts());
  }

  void add(long key, Account account) {
    accounts.add(account);
    fireIntervalAdded(this, accounts.size() - 1, accounts.size() - 1);
  }

  Account getAccount(long key, int index) {
    return accounts.get(index);
  }

  @Override
  public int getSize() {
    return accounts.size();
  }

  @Override
  public Account getElementAt(int index) {
    return accounts.get(index);
  }

  @Override
  public void accept(Account changed) {
    int index = accounts.indexOf(changed);
    if (index >= 0) fireContentsChanged(this, index, index);
  }
}
