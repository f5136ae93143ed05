package com.dalvarel.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dalvarel.client.core.LicenseInfo;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import com.n.O.O.reflect.Account;
import com.n.O.O.reflect.AgreementProvider;
import com.n.login.ui.LoginState;
import com.obreto.text.AccountInfo;
import com.obreto.text.ActivationSession;
import com.obreto.text.Context;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;

class LicenseDialogTest {
  private final Account product = Account.create("PLC", 0, "Plug-in");
  private final Context context = new Context(new AccountInfo("user", null, "PLC"), 20240101, new Date(), new Date(), null, "title");
  private final TestStep.Login login = new TestStep.Login(product, context);
  private final TestStep.Licence licence = new TestStep.Licence(product, context);
  private final TestStep.Free free = new TestStep.Free(product, context);
  private final TestStep.Trial trial = new TestStep.Trial(product, context);

  private LicenseDialog open() {
    context.addAccount(product, null, true);
    return new LicenseDialog(product, context, List.of(login, licence, free, trial), 0);
  }

  private void show(LicenseDialog dialog, ActivationSession choice) {
    dialog.writeProperty(0, BaseDialog.selectedType, choice);
  }

  @Test
  void theDialogOffersTheChoicesOfItsStepsAndShowsTheLicenceStep() {
    LicenseDialog dialog = open();
    assertEquals(List.of(ActivationSession.FREE_USAGE, ActivationSession.LICENSE, ActivationSession.TRIAL),
                 dialog.readProperty(0, BaseDialog.availableTypes));
    assertSame(licence, dialog.readProperty(0, BaseDialog.selectedEntry));
    show(dialog, ActivationSession.TRIAL);
    assertSame(trial, dialog.readProperty(0, BaseDialog.selectedEntry));
  }

  @Test
  void showingTheLicenceStepActivatesAnEmptySubscriptionOnceWhenLoggedIn() {
    LicenseDialog dialog = open();
    licence.setValue(0, LicenseListener.SOURCE, LicenseSource.Subscription);
    licence.setValue(0, Session.LOGIN_STATUS, Outcome.of(LoginState.LOGGED_OUT));
    licence.setValue(0, LicenseListener.SUBSCRIPTION, Outcome.of(List.of()));
    show(dialog, ActivationSession.TRIAL);
    show(dialog, ActivationSession.LICENSE);
    assertEquals(0, licence.activations);

    licence.setValue(0, Session.LOGIN_STATUS, Outcome.of(LoginState.LOGGED_IN));
    licence.setValue(0, LicenseListener.SUBSCRIPTION, Outcome.pending());
    show(dialog, ActivationSession.TRIAL);
    show(dialog, ActivationSession.LICENSE);
    assertEquals(0, licence.activations);

    licence.setValue(0, LicenseListener.SUBSCRIPTION, Outcome.of(List.of()));
    for (int i = 0; i < 2; i++) {
      show(dialog, ActivationSession.TRIAL);
      show(dialog, ActivationSession.LICENSE);
    }
    assertEquals(1, licence.activations);
  }

  @Test
  void refreshReloadsTheLicenceAndShowsTheLoginStepWhileOneIsHeld() {
    LicenseDialog dialog = open();
    AgreementProvider held = new AgreementProvider("user", null, new EncodedAsset("data"), new License(null, null)) {
    };
    context.addAccount(product, new LicenseInfo(product, held, false), true);
    dialog.refresh((short) 0, 0, 0);
    assertSame(held, ((Subscription) dialog.readProperty(0, DialogKeys.STATUS)).getData());
    assertSame(login, dialog.readProperty(0, BaseDialog.selectedEntry));
    assertNull(dialog.readProperty(0, BaseDialog.statusMessage));
  }
}
