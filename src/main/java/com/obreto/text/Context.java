package com.obreto.text;

import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.Account;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the licensing screens work on: the product and build, the licensed products (accounts) with their
 * licences, the one in use and the one selected, and the plug-in settings.
 */
public final class Context {
  private final AccountInfo accountInfo;
  private final int buildNumber;
  private final Date startDate;
  private final Date endDate;
  private final Settings settings;
  private final String title;
  private final Map<Account, LicenseInfo> licenses = new LinkedHashMap<>();
  private final Set<Account> members = new HashSet<>();
  private Account currentAccount;
  private Account selectedPlugin;

  public record Settings(String id, boolean enabled) {
    public String getId() {
      return id;
    }

    public boolean isEnabled() {
      return enabled;
    }
  }

  public Context(AccountInfo accountInfo, int buildNumber, Date startDate, Date endDate, Settings settings, String title) {
    this.accountInfo = accountInfo;
    this.buildNumber = buildNumber;
    this.startDate = startDate;
    this.endDate = endDate;
    this.settings = settings;
    this.title = title;
  }

  /** Adds a licensed product with its licence, or null when it holds none; a member shares the user's licences. */
  public void addAccount(Account account, LicenseInfo license, boolean member) {
    licenses.put(account, license);
    if (member) members.add(account);
  }

  public void setCurrentAccount(Account account) {
    currentAccount = account;
  }

  public void setSelectedPlugin(Account account) {
    selectedPlugin = account;
  }

  public AccountInfo getAccountInfo() {
    return accountInfo;
  }

  public int getBuildNumber() {
    return buildNumber;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public Settings getSettings() {
    return settings;
  }

  public String getTitle() {
    return title;
  }

  public Account getAccount() {
    return currentAccount;
  }

  public Account getCurrentAccount() {
    return currentAccount;
  }

  public Account getSelectedPlugin() {
    return selectedPlugin;
  }

  public List<Account> getAccounts() {
    return new ArrayList<>(licenses.keySet());
  }

  public List<Account> getPlugins() {
    return getAccounts();
  }

  public Collection<Account> getItems() {
    return getAccounts();
  }

  public LicenseInfo getLicenseInfo(Account account) {
    return licenses.get(account);
  }

  public boolean isMember(Account account) {
    return members.contains(account);
  }

  public String getIdentifier(Account account) {
    return account.getId();
  }

  public String getAccountName(Account account) {
    return account.getDisplayName();
  }

  public String getAccountLabel(Account account) {
    return account.getDisplayName();
  }
}
