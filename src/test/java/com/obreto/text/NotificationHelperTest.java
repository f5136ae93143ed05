/*
 * Checks three ways NotificationHelper defers work: until the host application is ready, until the
 * host publishes that it has started, and a callback that runs on disposal. It also checks that an
 * event-thread action runs once before its result lookup fails at a key. The timing checks rely on
 * bounded waits, so a slow machine could still pass the negative wait.
 */
package com.obreto.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.n.O.O.reflect.JobEnd;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class NotificationHelperTest {
  @Test
  void workWaitsForTheApplicationToBeReadyOrStarted() throws Exception {
    Application application = new Application();
    ApplicationManager.setApplication(application);
    CountDownLatch ready = new CountDownLatch(1);
    NotificationHelper.runWhenAppReady(app -> ready.countDown());
    // The ready state has not occurred yet, so the action must not run within 300 ms.
    assertFalse(ready.await(300, TimeUnit.MILLISECONDS));
    LoadingState.APP_READY.setOccurred();
    assertTrue(ready.await(2, TimeUnit.SECONDS));

    AtomicInteger started = new AtomicInteger();
    // Nothing runs when the action is registered; the count only changes when appStarted is
    // published.
    NotificationHelper.runOnAppStart(started::incrementAndGet, 0);
    assertEquals(0, started.get());
    application.getMessageBus().publish(AppLifecycleListener.TOPIC, AppLifecycleListener::appStarted);
    // The count is read right after publish with no wait, so the listener runs during publish.
    assertEquals(1, started.get());

    CountDownLatch disposed = new CountDownLatch(1);
    // Disposing first means the second callback passed to whenNotified is expected to run within
    // two seconds.
    application.dispose();
    NotificationHelper.whenNotified(event -> { }, disposed::countDown);
    assertTrue(disposed.await(2, TimeUnit.SECONDS));
  }

  @Test
  void anEventThreadActionRunsThenEndsAtTheLookupOfItsResult() {
    AtomicInteger runs = new AtomicInteger();
    JobEnd.atKey(-295133638629368850L, () -> NotificationHelper.runOnEdtIfAllowed(runs::incrementAndGet, (short) 0, 0, 0));
    // The action ran exactly once before the job failed.
    assertEquals(1, runs.get());
  }
}
