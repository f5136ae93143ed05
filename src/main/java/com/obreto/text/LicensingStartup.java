package com.obreto.text;

import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.LicenseInfo;
import com.dalvarel.common.data.FieldValue;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.FileLicenseStorage;
import com.n.O.O.reflect.LicenseClient;
import com.n.O.O.reflect.LicenseListSource;
import com.n.O.O.reflect.Settings;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;

/**
 * The plug-in's start, which the host calls once the application has started (plugin.xml registers it). It reads
 * the stored licence; when none is stored it asks the licence server; when neither gives a valid licence it tells
 * the user, logs the licence type and opens the licensing dialog. Each step that fails counts as giving no licence.
 */
public final class LicensingStartup implements AppLifecycleListener {
  private static final Logger LOG = Logger.getInstance(LicensingStartup.class);

  @Override
  public void appStarted() {
    Properties settings = loadSettings();
    Account product = Account.create(settings.getProperty("product.code"), 0, settings.getProperty("product.name"));
    Date start = ApplicationInfoImpl.getShadowInstance().getMajorReleaseBuildDate().getTime();
    Date end = new Date(start.getTime() + TimeUnit.DAYS.toMillis(Long.parseLong(settings.getProperty("trial.days"))));
    AccountInfo user = new AccountInfo(System.getProperty("user.name"), null, product.getCode());
    Context context = new Context(user, Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(start)), start, end,
                                  new Context.Settings(user.getName(), true), product.getDisplayName());
    String file = Path.of(System.getProperty("user.home"), settings.getProperty("license.file")).toString();

    FieldValue license = readStoredLicense(product, start, end, file);
    AppServices.setInstance(new AppServices(new LicenseInfo(product, license, false), new LicenseUrls(settings.getProperty("urls.base"))));
    if (license == null) license = requestLicense(context, user);
    context.addAccount(product, new LicenseInfo(product, license, false), true);
    for (IdeaPluginDescriptor plugin : PluginManagerCore.getPlugins()) {
      if (plugin.getProductCode() != null) context.addAccount(Account.create(plugin.getProductCode(), 0, plugin.getName()), null, false);
    }
    context.setCurrentAccount(product);
    if (license != null && license.isValid()) {
      LOG.info("licence: valid until " + license.getExpiryDate());
      return;
    }

    LOG.info("licence: none is valid");
    NotificationHelper.notify(product.getDisplayName(), (short) 0, "no valid licence", 0, NotificationType.WARNING, 0);
    try {
      LicenseDialogPresenter.reportLicenseType((short) 0, 0, context, 0);
    }
    catch (Throwable e) {
      LOG.info("licence type event: not logged: " + e);
    }
    SwingUtilities.invokeLater(() -> {
      try {
        new LicenseDialogPresenter().showDialog(0, context);
      }
      catch (Throwable e) {
        LOG.info("licensing dialog: not shown: " + e);
      }
    });
  }

  private static FieldValue readStoredLicense(Account product, Date start, Date end, String file) {
    try {
      return new FileLicenseStorage(product, start, end, null, file, file).read();
    }
    catch (Throwable e) {
      LOG.info("licence storage: not read: " + e);
      return null;
    }
  }

  private static FieldValue requestLicense(Context context, AccountInfo user) {
    try {
      LicenseListSource answer = new LicenseClient(AppServices.getInstance(), context).handleRequest(new Settings(user));
      return answer.licenses().isEmpty() ? null : answer.licenses().get(0);
    }
    catch (Throwable e) {
      LOG.info("licence server: no licence: " + e);
      return null;
    }
  }

  private static Properties loadSettings() {
    Properties settings = new Properties();
    try (InputStream in = LicensingStartup.class.getResourceAsStream("/licensing.properties")) {
      settings.load(in);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return settings;
  }
}
