package com.dalvarel.session;

import com.n.O.O.reflect.Account;
import com.n.login.ui.Notifier;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A licensing session over an account: a store of named values that tells its listeners of every change. The
 * callers use several names for the same operations: setValue and publish write a value, getValue, read and
 * getAttribute read one, updateValue and assign write one, addListener and subscribe listen to one. The long and split key arguments identify the caller and do not change what is done.
 */
public abstract class LicenseSessionBase implements Entry {
  protected static final Object LOCK = new Object();
  protected static final String FORMS = "forms";
  protected static final String PERIOD = "period";
  protected static final String ENABLED = "enabled";
  protected static final String STATE = "state";
  protected static final String CURRENT_STEP = "currentStep";
  protected static final String BACK_ACTION = "backAction";
  protected static final String STATUS = "status";

  private static final Object NULL = new Object();
  private final Map<Object, Object> values = new ConcurrentHashMap<>();
  private final Map<Object, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();
  protected final Account account;
  protected final Context context;
  private final AppContext mode;

  protected LicenseSessionBase(Account account, Context context, Notifier notifier, long key, AppContext mode) {
    this.account = account;
    this.context = context;
    this.mode = mode;
  }

  public AppContext getMode() {
    return mode;
  }

  public void setValue(long key, Object property, Object value) {
    values.put(property, value == null ? NULL : value);
    for (Consumer<Object> listener : listeners.getOrDefault(property, List.of())) {
      listener.accept(value);
    }
  }

  public Object getValue(long key, Object property) {
    Object value = values.get(property);
    return value == NULL ? null : value;
  }

  public void updateValue(short keyHigh, int keyMiddle, Object property, Object value, int keyLow) {
    setValue(0, property, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void addListener(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow) {
    listeners.computeIfAbsent(property, p -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) listener);
  }

  /** Keeps the target value computed from the source value. */
  @SuppressWarnings("unchecked")
  public <S> void bindAction(long key, Object target, Object source, Function<S, ?> function) {
    Consumer<Object> update = value -> setValue(key, target, function.apply((S) value));
    addListener(source, (short) 0, 0, update, 0);
    if (values.containsKey(source)) update.accept(getValue(key, source));
  }

  /** Keeps the target value computed from the two source values, once both are set. */
  @SuppressWarnings("unchecked")
  protected <A, B> void bind(long key, Object target, Object first, Object second, BiFunction<A, B, ?> function) {
    Consumer<Object> update = ignored -> {
      if (values.containsKey(first) && values.containsKey(second)) {
        setValue(key, target, function.apply((A) getValue(key, first), (B) getValue(key, second)));
      }
    };
    addListener(first, (short) 0, 0, update, 0);
    addListener(second, (short) 0, 0, update, 0);
    update.accept(null);
  }

  /** Publishes a message to the given value, such as an error. */
  public void report(Object property, String message, long key) {
    setValue(key, property, message);
  }

  public void publish(long key, Object property, Object value) {
    setValue(key, property, value);
  }

  public Object read(long key, Object property) {
    return getValue(key, property);
  }

  @Override
  public Object getAttribute(long key, Object property) {
    return getValue(key, property);
  }

  public void assign(short keyHigh, int keyMiddle, Object property, Object value, int keyLow) {
    updateValue(keyHigh, keyMiddle, property, value, keyLow);
  }

  public <T> void subscribe(Object property, short keyHigh, int keyMiddle, Consumer<T> listener, int keyLow) {
    addListener(property, keyHigh, keyMiddle, listener, keyLow);
  }
}
