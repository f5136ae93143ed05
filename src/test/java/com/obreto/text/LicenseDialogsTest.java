/*
 * Checks the licence dialogs against a base URL of localhost. Purchase URLs and the free-use flag
 * are asserted directly. The licence-info, request, event and dialog jobs must stop at given keys
 * or in given classes. The licence type reported by LicenseDialogPresenter is traced through a
 * sequence of accounts added to one context.
 */
package com.obreto.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dalvarel.client.core.LicenseInfo;
import com.lanberio.events.LicenseType;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.JobEnd;
import java.util.Date;
import org.junit.jupiter.api.Test;

class LicenseDialogsTest {
  private final Account product = Account.create("PLC", 0, "Plug-in");
  private final LicenseDialogs dialogs = new LicenseDialogs(new LicenseUrls("http://localhost"));
  private final Context context = new Context(new AccountInfo("user", null, "PLC"), 20240101, new Date(), new Date(),
                                              new Context.Settings("user", true), "title");

  @Test
  void thePurchasePageIsTheProductsWhileAnEvaluationIsOffered() {
    assertEquals("http://localhost/buy/PLC", dialogs.getPurchaseUrl(product, true));
    assertEquals("http://localhost", dialogs.getPurchaseUrl(product, false));
    assertFalse(dialogs.isFreeAllowed());
  }

  @Test
  void theLicenceInfoEndsAtTheListOfItsMessageAndTheRequestAtItsFirstText() {
    JobEnd.atKey(3977794258286964812L, () -> dialogs.getLicenseInfo(product, new Licences(false, false, "message")));
    JobEnd.atHiddenString(LicenseDialogs.class, "decodeString", () -> dialogs.requestLicense(product, true, true));
  }

  @Test
  void theLicenceTypeFollowsTheLicenceHeld() {
    // With no current account, and then with an account that has no licence info, the type is
    // None.
    assertEquals(LicenseType.None, LicenseDialogPresenter.getLicenseType(context));
    context.setCurrentAccount(product);
    assertEquals(LicenseType.None, LicenseDialogPresenter.getLicenseType(context));
    // Each addAccount for the same product sets the next result, so the latest entry counts. A
    // trial flag gives Trial, and an inactive entry with no licence gives None. Student wins over
    // open source when both are set. Open source alone gives OpenSource, and neither gives Pro.
    context.addAccount(product, new LicenseInfo(product, null, true), false);
    assertEquals(LicenseType.Trial, LicenseDialogPresenter.getLicenseType(context));
    context.addAccount(product, new LicenseInfo(product, null, false), false);
    assertEquals(LicenseType.None, LicenseDialogPresenter.getLicenseType(context));
    context.addAccount(product, new LicenseInfo(product, new Licences(true, true, null), false), false);
    assertEquals(LicenseType.Student, LicenseDialogPresenter.getLicenseType(context));
    context.addAccount(product, new LicenseInfo(product, new Licences(false, true, null), false), false);
    assertEquals(LicenseType.OpenSource, LicenseDialogPresenter.getLicenseType(context));
    context.addAccount(product, new LicenseInfo(product, new Licences(false, false, null), false), false);
    assertEquals(LicenseType.Pro, LicenseDialogPresenter.getLicenseType(context));
  }

  @Test
  void theLicenceTypeEventEndsAtTheEventLoggerAndTheDialogAtThePluginSettings() {
    context.setCurrentAccount(product);
    // The current account is set first, so the report works on this product.
    JobEnd.atKey(-2465468096912077195L, () -> LicenseDialogPresenter.reportLicenseType((short) 0, 0, context, 0));
    JobEnd.atHiddenString(PluginSettingsPanel.class, "decodeString", () -> new LicenseDialogPresenter().showDialog(0, context));
  }
}
