/*
 * Checks licence jobs in two ways. The settings constructor, the License2 key check and the
 * machine-id builder must stop at a given key, or in a class's decodeString method. LicenseResult
 * parsing, and the validity and expiry of perpetual, notification and trial licences, are asserted
 * outright. Dates are built from the current time plus or minus DAY, so the results do not depend
 * on when the test runs.
 */
package com.n.O.O.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import com.obreto.text.AccountInfo;
import java.util.Date;
import org.junit.jupiter.api.Test;

class LicenceJobsTest {
  /**
   * Milliseconds in one day: 24 * 60 * 60 * 1000.
   */
  private static final long DAY = 86_400_000L;

  @Test
  void aLicenceRequestEndsAtTheLookupOfItsNameList() {
    JobEnd.atKey(-2999210419541251867L, () -> new Settings(new AccountInfo("user", null, "PLC")));
  }

  @Test
  void aLicenceKeyIsValidatedUpToItsFirstCheck() {
    JobEnd.atKey(-3702828122660552364L, () -> new License2("KEY", "PLC", new Date(), new Date()));
  }

  @Test
  void theMachineIdIsHashedOnceTheHostGivesIt() {
    // The host's machine id is null when /etc/machine-id cannot be read, and the builder then
    // fails in a different place, so the expected end depends on that file.
    if (MachineIdManager.INSTANCE.getAnonymizedMachineId("salt") == null) {
      JobEnd.atHiddenString(HardwareIdProvider.class, "decodeString", () -> HardwareIdProvider.buildMachineId("salt"));
    }
    else {
      JobEnd.atKey(-4775921439105737789L, () -> HardwareIdProvider.buildMachineId("salt"));
    }
  }

  @Test
  void onlyServerIssuedLicencesAreValidAndOnlyUntilTheyEnd() {
    Date now = new Date();
    // Parsing strips the surrounding blanks and the newline, so "  KEY-1 \n" gives "KEY-1"; blank
    // input gives null, and a key that was only entered is not valid.
    LicenseResult entered = LicenseResult.parse("  KEY-1 \n");
    assertEquals("KEY-1", entered.getKey());
    assertFalse(entered.isValid());
    assertNull(LicenseResult.parse(" "));

    EncodedAsset asset = new EncodedAsset("data");
    // A licence with no end date is valid; one whose end lies a day in the past is not.
    assertTrue(new PerpetualLicense("user", "alias", asset, new License(null, null)).isValid());
    assertFalse(new NotificationEvent("user", "alias", asset, new License(null, new Date(now.getTime() - DAY))).isValid());
    Date trialEnd = new Date(now.getTime() + DAY);
    Date assetEnd = new Date(now.getTime() + 2 * DAY);
    TrialLicense trial = new TrialLicense("user", "alias", "PLC", now, trialEnd, asset, new License("EULA", assetEnd));
    // The trial expires at the earlier of its own end and its licence's end. With now+1 day and
    // now+2 days, the result is trialEnd in both orders.
    assertEquals(trialEnd, trial.getExpiryDate());
    assertEquals(trialEnd, new TrialLicense("user", "alias", "PLC", now, assetEnd, asset, new License("EULA", trialEnd)).getExpiryDate());
    assertTrue(trial.isValid());
  }
}
