package com.obreto.text;

import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.LicenseException;
import com.dalvarel.client.core.LicenseInfo;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.LicenseClient;
import com.n.O.O.reflect.LicenseListSource;
import com.n.O.O.reflect.LicenseMode;
import com.n.O.O.reflect.Settings;
import com.n.login.ui.Notifier;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Asks the licence server, through the licence client and off the event dispatch thread, for the licences of an
 * account: those of its subscription, a licence or a trial.
 */
public final class LicenseActivator {
  private final Context context;
  private final Account account;

  public LicenseActivator(Notifier notifier, Context context, Account account) {
    this.context = context;
    this.account = account;
  }

  public CompletableFuture<LicenseListSource> fetch(long key, List<String> forms) {
    return request(client -> client.handleRequest(new Settings(context.getAccountInfo(), LicenseMode.STANDARD, forms)));
  }

  public CompletableFuture<LicenseListSource> fetchAnonymous(short keyHigh, int keyMiddle, int keyLow) {
    return request(client -> client.handleRequest(new Settings(context.getAccountInfo())));
  }

  public CompletableFuture<LicenseInfo> requestLicense(long key, List<String> allocatedLicenses) {
    return request(client -> client.processLicense(context.getAccountInfo(), LicenseMode.RELEASED, allocatedLicenses))
      .thenApply(source -> toLicenseInfo(source, false));
  }

  public CompletableFuture<LicenseInfo> requestTrial(short keyHigh, int keyMiddle, int keyLow) {
    return request(client -> client.processLicense(context.getAccountInfo(), LicenseMode.TRIAL, List.of()))
      .thenApply(source -> toLicenseInfo(source, true));
  }

  private LicenseInfo toLicenseInfo(LicenseListSource source, boolean trial) {
    return new LicenseInfo(account, source.licenses().isEmpty() ? null : source.licenses().get(0), trial);
  }

  private interface Request {
    LicenseListSource send(LicenseClient client) throws LicenseException;
  }

  private CompletableFuture<LicenseListSource> request(Request request) {
    return CompletableFuture.supplyAsync(() -> {
      try {
        return request.send(new LicenseClient(AppServices.getInstance(), context));
      }
      catch (LicenseException e) {
        throw new CompletionException(e);
      }
    }, AppExecutorUtil.getAppExecutorService());
  }
}
