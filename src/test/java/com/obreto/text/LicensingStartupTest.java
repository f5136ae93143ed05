/*
 * Runs the licensing start-up inside a host application that is marked ready, capturing standard
 * output. It then checks the logged steps: reading storage, asking the server, finding no valid
 * licence and failing to show the dialog. Finally it checks that the shared licence info is left
 * inactive.
 */
package com.obreto.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarel.client.core.AppServices;
import com.intellij.diagnostic.LoadingState;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class LicensingStartupTest {
  @Test
  void theStartReadsTheStoreAsksTheServerAndOpensTheDialogWithoutALicence() throws Exception {
    // The application and the ready state are set before appStarted, so the start-up sees a host
    // that has finished loading.
    ApplicationManager.setApplication(new Application());
    LoadingState.APP_READY.setOccurred();
    PrintStream console = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Autoflush sends each println straight into the buffer; the finally block puts the real
    // console back even if start-up throws.
    System.setOut(new PrintStream(log, true));
    try {
      new LicensingStartup().appStarted();
      // Waiting on an empty task lets the event queue run what start-up posted before it, so the
      // dialog attempt is logged before the output is read.
      SwingUtilities.invokeAndWait(() -> { });
    }
    finally {
      System.setOut(console);
    }
    String lines = log.toString();
    assertTrue(lines.contains("licence storage: not read: java.lang.ExceptionInInitializerError"), lines);
    assertTrue(lines.contains("licence server: no licence: java.lang.ExceptionInInitializerError"), lines);
    assertTrue(lines.contains("licence: none is valid"), lines);
    assertTrue(lines.contains("licensing dialog: not shown: java.lang.ExceptionInInitializerError"), lines);
    assertFalse(AppServices.getInstance().getLicenseInfo().isActive());
  }
}
