package com.plugin.core.license.session;

import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.Account;
import com.obreto.text.Context;

/** A subscription session is ready when its account holds an active licence. */
public final class ReadinessCheck {
  public static boolean evaluate(Account account, long key, Context context) {
    LicenseInfo info = context.getLicenseInfo(account);
    return info != null && info.isActive();
  }
}
