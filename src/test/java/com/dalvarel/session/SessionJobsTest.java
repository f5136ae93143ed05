/*
 * Checks how far three session jobs run before they fail: building a subscription manager,
 * building a wizard flow and collecting its steps, and requesting a trial through a licence
 * activator. Each job goes to JobEnd, which unwraps the thrown error to its root cause. It then
 * checks one of two things: that the cause is an IllegalStateException naming the given key, or
 * that its first frame outside java and jdk lies in the named method or static initializer of the
 * given class.
 */
package com.dalvarel.session;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.app.license.core.notify.NotifierImpl;
import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.JobEnd;
import com.n.O.O.reflect.LicenseClient;
import com.n.login.ui.Notifier;
import com.obreto.text.AccountInfo;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import com.obreto.text.LicenseActivator;
import com.obreto.text.LicenseUrls;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import org.junit.jupiter.api.Test;

class SessionJobsTest {
  /**
   * JUnit makes a new test object for each method by default, so these fields are fresh each time
   * and setCurrentAccount in one test does not carry over to another.
   */
  private final Account product = Account.create("PLC", 0, "Plug-in");
  private final Context context = new Context(new AccountInfo("user", null, "PLC"), 20240101, new Date(), new Date(), null, "title");
  private final Notifier notifier = new NotifierImpl(List.of(), null);

  @Test
  void theSubscriptionSessionEndsAtTheTitleOfItsFirstForm() {
    context.setCurrentAccount(product);
    // Runnable::run calls each handed task at once on the test thread, so a failure inside it
    // surfaces within the executable given to JobEnd.
    JobEnd.atHiddenString(SubscriptionManager.class, "decryptString",
                          () -> new SubscriptionManager(product, context, 0, notifier, Runnable::run, AppContext.DIALOG));
  }

  @Test
  void theWizardEndsAtTheCheckOfItsSteps() {
    JobEnd.atKey(-3368852051266835084L, () -> new WizardFlow((short) 0, product, context, notifier, 0, 0, null, List.of(), Runnable::run));
    JobEnd.atKey(6725805637834573053L, () -> WizardFlow.collectSteps(0, null, List.of()));
  }

  @Test
  void licenceAndTrialRequestsEndAtTheLicenceClientOffTheEventThread() {
    // The shared AppServices, pointing at localhost, is installed before the activator is built
    // and the trial is requested.
    AppServices.setInstance(new AppServices(new LicenseInfo(product, null, false), new LicenseUrls("http://localhost")));
    CompletableFuture<LicenseInfo> trial = new LicenseActivator(notifier, context, product).requestTrial((short) 0, 0, 0);
    // A failed future's get wraps the cause in ExecutionException; JobEnd calls get again and
    // walks down to the innermost cause.
    assertThrows(ExecutionException.class, trial::get);
    JobEnd.atHiddenString(LicenseClient.class, "decodeString", trial::get);
  }
}
