/*
 * Gives the licence-session tests concrete steps. TestStep fixes every base-session argument
 * except the account and the context, and each nested class pairs it with one step interface. Only
 * Licence does anything: it counts activate calls and ignores everything else.
 */
package com.dalvarel.session;

import com.intellij.openapi.util.Pair;
import com.n.O.O.reflect.Account;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import java.util.function.Consumer;

/** The steps of the licence dialog for the tests. */
class TestStep extends LicenseSessionBase {
  TestStep(Account account, Context context) {
    // Every step passes null, 0 and AppContext.DIALOG for the remaining base arguments.
    super(account, context, null, 0, AppContext.DIALOG);
  }

  static final class Login extends TestStep implements LoginController {
    Login(Account account, Context context) {
      super(account, context);
    }
  }

  static final class Free extends TestStep implements LoginContext {
    Free(Account account, Context context) {
      super(account, context);
    }
  }

  static final class Trial extends TestStep implements TrialEntry {
    Trial(Account account, Context context) {
      super(account, context);
    }
  }

  /** The licence step; it counts its activations. */
  static final class Licence extends TestStep implements LicenseListener {
    /**
     * Starts at zero and goes up by one for each activate call, whatever the key; it is a plain
     * int with no synchronization.
     */
    int activations;

    Licence(Account account, Context context) {
      super(account, context);
    }

    @Override
    public void activate(long key) {
      activations++;
    }

    @Override
    public void subscribeBoth(Object first, short keyHigh, int keyMiddle, int keyLow, Object second, Consumer<Pair> listener) {
    }

    @Override
    public void advance(long key) {
    }

    @Override
    public void apply() {
    }

    @Override
    public void delete(long key) {
    }
  }
}
