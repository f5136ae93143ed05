package com.dalvarel.session;

import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.Account;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The model of a licence dialog over an account: the entries it offers, the one it shows, the account and the
 * status of its licence, and the message about that status.
 */
public abstract class BaseDialog extends LicenseSessionBase {
  protected static final String selectedEntry = "selectedEntry";
  protected static final String selectedType = "selectedType";
  protected static final String statusMessage = "statusMessage";
  protected static final String availableTypes = "availableTypes";

  protected BaseDialog(long key, Account account, Context context, AppContext mode) {
    super(account, context, null, key, mode);
    setValue(key, DialogKeys.ACCOUNT, account);
    setValue(key, DialogKeys.STATUS, loadStatus(account));
  }

  /** The status of the account's licence: the licence it holds, or none. */
  protected Subscription loadStatus(Account account) {
    LicenseInfo info = context.getLicenseInfo(account);
    return Outcome.of(info == null ? null : info.getFieldValue());
  }

  protected Object readProperty(long key, Object property) {
    return getValue(key, property);
  }

  protected void writeProperty(long key, Object property, Object value) {
    setValue(key, property, value);
  }

  protected <T> void onPropertyChanged(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow) {
    addListener(property, keyHigh, keyMiddle, listener, keyLow);
  }

  protected <A, B> void bindProperty(Object target, Object first, Object second, BiFunction<A, B, ?> function, long key) {
    bind(key, target, first, second, function);
  }

  protected <S> void deriveProperty(long key, Object target, Object source, Function<S, ?> function) {
    bindAction(key, target, source, function);
  }
}
