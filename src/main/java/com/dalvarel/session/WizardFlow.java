package com.dalvarel.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.dalvarel.client.core.LicenseInfo;
import com.n.O.O.reflect.Account;
import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.FeedbackUrlBuilder;
import com.obreto.text.AppContext;
import com.obreto.text.Context;
import com.obreto.text.LicenseActivator;
import com.n.login.ui.LoginState;
import com.n.login.ui.Notifier;
import com.n.O.O.reflect.ClassTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class WizardFlow extends LicenseSessionBase implements WizardController {
  private static final Logger LOG;

  private final List<Entry> steps;
  private final LicenseActivator activator;
  private final Executor executor;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public WizardFlow(short keyHigh, @NotNull Account account, @NotNull Context context, @NotNull Notifier notifier, int keyMid, int keyLow, @NotNull AgentStep agent, @NotNull List steps, @NotNull Executor executor) {
    long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    long baseKey = 0x3d2230549338L ^ key;
    long checkKey = 0x2768bc3822eL ^ key;
    long ownListenerKey = 0x46536ed2c270L ^ key;
    int ownHigh = (int)(ownListenerKey >>> 48);
    int ownMid = (int)(ownListenerKey << 16 >>> 32);
    int ownLow = (int)(ownListenerKey << 48 >>> 48);
    long stepListenerKey = 0x46536ed2c270L ^ key;
    int listenerHigh = (int)(stepListenerKey >>> 48);
    int listenerMid = (int)(stepListenerKey << 16 >>> 32);
    int listenerLow = (int)(stepListenerKey << 48 >>> 48);
    long registerKey = 0x1dcbc29a277bL ^ key;
    String debug = Labels.value();
    super(account, context, notifier, baseKey, AppContext.WIZARD);
    try {
      this.executor = executor;
      WizardFlow.requireStep(checkKey, steps);
      this.steps = new ArrayList<Entry>();
      this.addListener(Topics.EVENT, (short)ownHigh, ownMid, (Consumer<WizardEvent>) event -> agent.publish(0x380144386726L ^ 0x51d881e769a2L, Topics.EVENT, event), ownLow);
      agent.addListener(Topics.EVENT, (short)listenerHigh, listenerMid, (Consumer<WizardEvent>) event -> this.publish(0x172299825f44L ^ 0x7efb5c5d51c0L, Topics.EVENT, event), listenerLow);
      Object[] agentArgs = ClassTable.args(agent);
      Method addAgentMethod = ClassTable.method(6011832580469855375L, key);
      try {
        addAgentMethod.invoke(this.steps, agentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stepsArgs = ClassTable.args(steps);
      Method addStepsMethod = ClassTable.method(5989139011758163139L, key);
      try {
        addStepsMethod.invoke(this.steps, stepsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.activator = new LicenseActivator(notifier, context, account);
      this.registerSteps(account, registerKey);
      Object[] iteratorArgs = ClassTable.noArgs();
      Method iteratorMethod = ClassTable.method(6009154459949599439L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(steps, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      do {
        Object[] hasNextArgs = ClassTable.noArgs();
        Method hasNextMethod = ClassTable.method(6008302765904098704L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = ClassTable.noArgs();
        Method nextMethod = ClassTable.method(6007846800569447979L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Entry entry = (Entry) next;
        entry.addListener(Topics.STATUS_CHANGED, (short)listenerHigh, listenerMid, (Consumer<Subscription>) status -> this.publish(0x187c74fcbe23L ^ 0x71a5b123b0a7L, Topics.STATUS_CHANGED, status), listenerLow);
        entry.addListener(Topics.EVENT, (short)listenerHigh, listenerMid, (Consumer<WizardEvent>) event -> this.publish(0x267962cb8d9dL ^ 0x4fa0a7148319L, Topics.EVENT, event), listenerLow);
      } while (debug != null);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static void requireStep(long key, List list) {
    try {
      String debug = Labels.value();
      boolean result;
      Object[] args = ClassTable.noArgs();
      Method checkMethod = ClassTable.method(-3368852051266835084L, key);
      try {
        result = (Boolean) checkMethod.invoke(list, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (debug != null) {
        if (result) {
          throw new IllegalArgumentException(WizardFlow.decodeString(-1642831380 - -6439, 1642831380 - 5229, (int)key));
        }
        result = ContainerUtil.exists(list, step -> step instanceof LicenseListener);
      }
      if (!result) {
        throw new IllegalStateException(WizardFlow.decodeString(-1642831380 - -6438, 1642831380 + 9722, (int)key));
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private void registerSteps(Account account, long key) {
    long actionKey = 0x138db8689702L ^ key;
    long valueKey = 0x5deeed6d7aacL ^ key;
    // Every step except the agent step gets an action that returns to the agent step.
    this.bindAction(actionKey, BACK_ACTION, CURRENT_STEP, (Function<Entry, Runnable>) p -> {
      if (p instanceof AgentStep) return null;
      return () -> this.publish(0x4f944ffdc7c4L ^ 0x264d8a22c940L, CURRENT_STEP, (Entry)ContainerUtil.find(this.steps, step -> step instanceof AgentStep));
    });
    this.publish(valueKey, Topics.ACCOUNT, account);
    this.publish(valueKey, CURRENT_STEP, (Entry)ContainerUtil.find(this.steps, step -> step instanceof AgentStep));
  }

  static List collectSteps(long key, @NotNull WizardController flow, List list) {
    try {
      String debug = Labels.value();
      ArrayList steps = new ArrayList<>();
      Object[] iteratorArgs = ClassTable.noArgs();
      Method iteratorMethod = ClassTable.method(6725805637834573053L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      do {
        Object[] hasNextArgs = ClassTable.noArgs();
        Method hasNextMethod = ClassTable.method(6724953119148932002L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return steps;
        }
        Object[] nextArgs = ClassTable.noArgs();
        Method nextMethod = ClassTable.method(6724501405699913753L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Entry entry = (Entry) next;
        boolean matches = entry instanceof LoginContext;
        if (debug != null) {
          if (matches) {
            String title = FeedbackUrlBuilder.message(WizardFlow.decodeString(325446810 - (char) -2675, -325446810 - -(char) -4251, (int)key), new Object[0]);
            Object[] addArgs = ClassTable.args(WizardFlow.newStep(title, flow::resumeSurvey));
            Method addMethod = ClassTable.method(6727325964037364413L, key);
            try {
              addMethod.invoke(steps, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          matches = entry instanceof TrialSurveyStep;
        }
        if (debug != null) {
          if (matches) {
            String id = FeedbackUrlBuilder.message(WizardFlow.decodeString(325446810 - (char) -2674, 325315740 + (char) -6218, (int)key), new Object[0]);
            String title = FeedbackUrlBuilder.message(WizardFlow.decodeString(325446810 - (char) -2673, 325315740 + (char) -23807, (int)key), new Object[0]);
            Object[] addArgs = ClassTable.args(WizardFlow.newNamedStep(id, title, flow::runTrialSurvey));
            Method addMethod = ClassTable.method(6727325964037364413L, key);
            try {
              addMethod.invoke(steps, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          matches = entry instanceof LicenseListener;
        }
        if (debug == null || !matches) continue;
        String title = FeedbackUrlBuilder.message(WizardFlow.decodeString(325446810 - (char) -2672, -325446810 - -(char) -4833, (int)key), new Object[0]);
        Object[] addArgs = ClassTable.args(WizardFlow.newStep(title, flow::awaitLogin));
        Method addMethod = ClassTable.method(6727325964037364413L, key);
        try {
          addMethod.invoke(steps, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (debug != null);
      return steps;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public CompletionStage<Void> awaitLogin() {
    try {
      long key = 93824681700284L;
      long stepKey = 0x3c8c870de538L ^ key;
      long statusKey = 0x563eca520ec2L ^ key;
      long advanceKey = 0x5d0b4f34739cL ^ key;
      String debug = Labels.value();
      LicenseListener licenseListener = (LicenseListener)ContainerUtil.find(this.steps, step -> step instanceof LicenseListener);
      this.publish(stepKey, CURRENT_STEP, licenseListener);
      if (debug == null || ((Subscription)licenseListener.read(statusKey, STATUS)).getState() == LoginState.LOGGED_IN) {
        licenseListener.advance(advanceKey);
      }
      Object[] args = ClassTable.args(null);
      Method completedMethod = ClassTable.method(-1446203228297868942L, key);
      try {
        return (CompletableFuture) completedMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public CompletionStage<Void> resumeSurvey() {
    try {
      long key = 42510001646604L;
      long reportKey = 0x62ffcf8451afL ^ key;
      long stepKey = 0x4f7064532288L ^ key;
      String debug = Labels.value();
      Entry step = (Entry)ContainerUtil.find(this.steps, candidate -> candidate instanceof LoginContext);
      if (debug != null) {
        if (step == null) {
          String message = FeedbackUrlBuilder.message(WizardFlow.decodeString(1584636300 - 6952, 1584636300 + 7489, (int)key), new Object[0]);
          this.report(Topics.ERROR, message, reportKey);
          Object[] failedArgs = ClassTable.args(new IllegalArgumentException(message));
          Method failedMethod = ClassTable.method(3195267150792796659L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        this.publish(stepKey, CURRENT_STEP, step);
      }
      Object[] args = ClassTable.args(null);
      Method completedMethod = ClassTable.method(3197131527470616258L, key);
      try {
        return (CompletableFuture) completedMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public CompletionStage<Void> runTrialSurvey() {
    try {
      long key = 85961069536179L;
      long stepKey = 0x27f79adcad37L ^ key;
      long statusKey = 0x4d45d78346cdL ^ key;
      long licenseKey = 0xabe0fe5885aL ^ key;
      long trialKey = 0x458c5b71dbffL ^ key;
      int trialHigh = (int)(trialKey >>> 48);
      int trialMid = (int)(trialKey << 16 >>> 32);
      int trialLow = (int)(trialKey << 48 >>> 48);
      String debug = Labels.value();
      Object state;
      resolve: {
        if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
          state = this.getMode();
          if (debug == null) {
            break resolve;
          }
          if (state == AppContext.WIZARD) {
            TrialSurveyStep trialSurveyStep = (TrialSurveyStep)ContainerUtil.find(this.steps, step -> step instanceof TrialSurveyStep);
            this.publish(stepKey, CURRENT_STEP, trialSurveyStep);
            Object[] args = ClassTable.args(null);
            Method completedMethod = ClassTable.method(-6637999462313033347L, key);
            try {
              return (CompletableFuture) completedMethod.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        state = ((Subscription)this.read(statusKey, STATUS)).getState();
      }
      boolean isFreeLicense = state == LoginState.LOGGED_IN;
      CompletableFuture submit;
      if (debug != null) {
        this.publish(stepKey, Topics.STATUS_CHANGED, Outcome.pending());
        if (isFreeLicense) {
          Object[] listArgs = ClassTable.noArgs();
          Method listMethod = ClassTable.method(-6661277310327200075L, key);
          List list;
          try {
            list = (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          submit = this.activator.requestLicense(licenseKey, list);
        } else {
          submit = this.activator.requestTrial((short)trialHigh, trialMid, trialLow);
        }
      } else {
        submit = this.activator.requestTrial((short)trialHigh, trialMid, trialLow);
      }
      Object[] handleArgs = ClassTable.args((BiFunction<LicenseInfo, Throwable, Void>) (licenseInfo, error) -> {
          long handlerKey = 99063699421942L;
          long publishKey = 0x33c0d5423472L ^ handlerKey;
          long resetKey = 0x36f47aa312eaL ^ handlerKey;
          int resetHigh = (int)(resetKey >>> 48);
          int resetMid = (int)(resetKey << 16 >>> 32);
          int resetLow = (int)(resetKey << 48 >>> 48);
          long errorKey = 0x633af618af02L ^ handlerKey;
          String handlerDebug = Labels.value();
          if (handlerDebug != null) {
            if (error == null) {
              this.publish(publishKey, Topics.STATUS_CHANGED, Outcome.of(licenseInfo));
              this.assign((short)resetHigh, resetMid, Topics.ERROR, null, resetLow);
              return null;
            }
            this.publish(publishKey, Topics.STATUS_CHANGED, Outcome.of((Object)null));
          }
          this.publish(publishKey, Topics.ERROR, Failure.of(error, errorKey));
          return null;
        }, this.executor);
      Method handleMethod = ClassTable.method(-6635520793117079085L, key);
      try {
        return (CompletableFuture) handleMethod.invoke(submit, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @NotNull
  private static Step newStep(String title, Supplier<CompletionStage<Void>> work) {
    return WizardFlow.newNamedStep(title, title, work);
  }

  private static Step newNamedStep(String id, String title, Supplier<CompletionStage<Void>> work) {
    return new SupplierStep(work, id, title);
  }

  @Override
  public void openLink(long key) {
    BrowserUtil.browse(AppServices.getInstance().urls().buildUrl((Account)this.read(0x24a4a4e1aae1L ^ key, Topics.ACCOUNT), false));
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xFFFFAA6E) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 110;
          break;
        }
        case 1: {
          shift = 176;
          break;
        }
        case 2: {
          shift = 179;
          break;
        }
        case 3: {
          shift = 202;
          break;
        }
        case 4: {
          shift = 211;
          break;
        }
        case 5: {
          shift = 24;
          break;
        }
        case 6: {
          shift = 45;
          break;
        }
        case 7: {
          shift = 82;
          break;
        }
        case 8: {
          shift = 156;
          break;
        }
        case 9: {
          shift = 101;
          break;
        }
        case 10: {
          shift = 243;
          break;
        }
        case 11: {
          shift = 99;
          break;
        }
        case 12: {
          shift = 11;
          break;
        }
        case 13: {
          shift = 183;
          break;
        }
        case 14: {
          shift = 27;
          break;
        }
        case 15: {
          shift = 152;
          break;
        }
        case 16: {
          shift = 190;
          break;
        }
        case 17: {
          shift = 226;
          break;
        }
        case 18: {
          shift = 238;
          break;
        }
        case 19: {
          shift = 31;
          break;
        }
        case 20: {
          shift = 199;
          break;
        }
        case 21: {
          shift = 198;
          break;
        }
        case 22: {
          shift = 81;
          break;
        }
        case 23: {
          shift = 194;
          break;
        }
        case 24: {
          shift = 72;
          break;
        }
        case 25: {
          shift = 141;
          break;
        }
        case 26: {
          shift = 36;
          break;
        }
        case 27: {
          shift = 25;
          break;
        }
        case 28: {
          shift = 112;
          break;
        }
        case 29: {
          shift = 100;
          break;
        }
        case 30: {
          shift = 212;
          break;
        }
        case 31: {
          shift = 68;
          break;
        }
        case 32: {
          shift = 170;
          break;
        }
        case 33: {
          shift = 92;
          break;
        }
        case 34: {
          shift = 79;
          break;
        }
        case 35: {
          shift = 102;
          break;
        }
        case 36: {
          shift = 227;
          break;
        }
        case 37: {
          shift = 98;
          break;
        }
        case 38: {
          shift = 245;
          break;
        }
        case 39: {
          shift = 254;
          break;
        }
        case 40: {
          shift = 30;
          break;
        }
        case 41: {
          shift = 231;
          break;
        }
        case 42: {
          shift = 182;
          break;
        }
        case 43: {
          shift = 41;
          break;
        }
        case 44: {
          shift = 67;
          break;
        }
        case 45: {
          shift = 240;
          break;
        }
        case 46: {
          shift = 184;
          break;
        }
        case 47: {
          shift = 130;
          break;
        }
        case 48: {
          shift = 55;
          break;
        }
        case 49: {
          shift = 195;
          break;
        }
        case 50: {
          shift = 191;
          break;
        }
        case 51: {
          shift = 164;
          break;
        }
        case 52: {
          shift = 32;
          break;
        }
        case 53: {
          shift = 196;
          break;
        }
        case 54: {
          shift = 181;
          break;
        }
        case 55: {
          shift = 187;
          break;
        }
        case 56: {
          shift = 118;
          break;
        }
        case 57: {
          shift = 223;
          break;
        }
        case 58: {
          shift = 149;
          break;
        }
        case 59: {
          shift = 239;
          break;
        }
        case 60: {
          shift = 129;
          break;
        }
        case 61: {
          shift = 236;
          break;
        }
        case 62: {
          shift = 0;
          break;
        }
        case 63: {
          shift = 188;
          break;
        }
        case 64: {
          shift = 217;
          break;
        }
        case 65: {
          shift = 7;
          break;
        }
        case 66: {
          shift = 253;
          break;
        }
        case 67: {
          shift = 220;
          break;
        }
        case 68: {
          shift = 216;
          break;
        }
        case 69: {
          shift = 255;
          break;
        }
        case 70: {
          shift = 175;
          break;
        }
        case 71: {
          shift = 161;
          break;
        }
        case 72: {
          shift = 120;
          break;
        }
        case 73: {
          shift = 29;
          break;
        }
        case 74: {
          shift = 125;
          break;
        }
        case 75: {
          shift = 135;
          break;
        }
        case 76: {
          shift = 80;
          break;
        }
        case 77: {
          shift = 200;
          break;
        }
        case 78: {
          shift = 145;
          break;
        }
        case 79: {
          shift = 103;
          break;
        }
        case 80: {
          shift = 218;
          break;
        }
        case 81: {
          shift = 225;
          break;
        }
        case 82: {
          shift = 96;
          break;
        }
        case 83: {
          shift = 43;
          break;
        }
        case 84: {
          shift = 39;
          break;
        }
        case 85: {
          shift = 131;
          break;
        }
        case 86: {
          shift = 143;
          break;
        }
        case 87: {
          shift = 51;
          break;
        }
        case 88: {
          shift = 147;
          break;
        }
        case 89: {
          shift = 86;
          break;
        }
        case 90: {
          shift = 123;
          break;
        }
        case 91: {
          shift = 3;
          break;
        }
        case 92: {
          shift = 85;
          break;
        }
        case 93: {
          shift = 139;
          break;
        }
        case 94: {
          shift = 62;
          break;
        }
        case 95: {
          shift = 169;
          break;
        }
        case 96: {
          shift = 108;
          break;
        }
        case 97: {
          shift = 10;
          break;
        }
        case 98: {
          shift = 127;
          break;
        }
        case 99: {
          shift = 109;
          break;
        }
        case 100: {
          shift = 229;
          break;
        }
        case 101: {
          shift = 126;
          break;
        }
        case 102: {
          shift = 136;
          break;
        }
        case 103: {
          shift = 237;
          break;
        }
        case 104: {
          shift = 88;
          break;
        }
        case 105: {
          shift = 64;
          break;
        }
        case 106: {
          shift = 56;
          break;
        }
        case 107: {
          shift = 116;
          break;
        }
        case 108: {
          shift = 233;
          break;
        }
        case 109: {
          shift = 93;
          break;
        }
        case 110: {
          shift = 203;
          break;
        }
        case 111: {
          shift = 71;
          break;
        }
        case 112: {
          shift = 115;
          break;
        }
        case 113: {
          shift = 249;
          break;
        }
        case 114: {
          shift = 113;
          break;
        }
        case 115: {
          shift = 89;
          break;
        }
        case 116: {
          shift = 63;
          break;
        }
        case 117: {
          shift = 201;
          break;
        }
        case 118: {
          shift = 154;
          break;
        }
        case 119: {
          shift = 247;
          break;
        }
        case 120: {
          shift = 140;
          break;
        }
        case 121: {
          shift = 5;
          break;
        }
        case 122: {
          shift = 37;
          break;
        }
        case 123: {
          shift = 69;
          break;
        }
        case 124: {
          shift = 138;
          break;
        }
        case 125: {
          shift = 114;
          break;
        }
        case 126: {
          shift = 173;
          break;
        }
        case 127: {
          shift = 167;
          break;
        }
        case 128: {
          shift = 162;
          break;
        }
        case 129: {
          shift = 215;
          break;
        }
        case 130: {
          shift = 180;
          break;
        }
        case 131: {
          shift = 213;
          break;
        }
        case 132: {
          shift = 171;
          break;
        }
        case 133: {
          shift = 61;
          break;
        }
        case 134: {
          shift = 192;
          break;
        }
        case 135: {
          shift = 134;
          break;
        }
        case 136: {
          shift = 242;
          break;
        }
        case 137: {
          shift = 146;
          break;
        }
        case 138: {
          shift = 163;
          break;
        }
        case 139: {
          shift = 160;
          break;
        }
        case 140: {
          shift = 185;
          break;
        }
        case 141: {
          shift = 119;
          break;
        }
        case 142: {
          shift = 13;
          break;
        }
        case 143: {
          shift = 106;
          break;
        }
        case 144: {
          shift = 137;
          break;
        }
        case 145: {
          shift = 38;
          break;
        }
        case 146: {
          shift = 166;
          break;
        }
        case 147: {
          shift = 142;
          break;
        }
        case 148: {
          shift = 214;
          break;
        }
        case 149: {
          shift = 144;
          break;
        }
        case 150: {
          shift = 34;
          break;
        }
        case 151: {
          shift = 241;
          break;
        }
        case 152: {
          shift = 230;
          break;
        }
        case 153: {
          shift = 57;
          break;
        }
        case 154: {
          shift = 52;
          break;
        }
        case 155: {
          shift = 251;
          break;
        }
        case 156: {
          shift = 6;
          break;
        }
        case 157: {
          shift = 75;
          break;
        }
        case 158: {
          shift = 189;
          break;
        }
        case 159: {
          shift = 91;
          break;
        }
        case 160: {
          shift = 58;
          break;
        }
        case 161: {
          shift = 90;
          break;
        }
        case 162: {
          shift = 26;
          break;
        }
        case 163: {
          shift = 49;
          break;
        }
        case 164: {
          shift = 111;
          break;
        }
        case 165: {
          shift = 54;
          break;
        }
        case 166: {
          shift = 205;
          break;
        }
        case 167: {
          shift = 28;
          break;
        }
        case 168: {
          shift = 46;
          break;
        }
        case 169: {
          shift = 12;
          break;
        }
        case 170: {
          shift = 228;
          break;
        }
        case 171: {
          shift = 124;
          break;
        }
        case 172: {
          shift = 174;
          break;
        }
        case 173: {
          shift = 53;
          break;
        }
        case 174: {
          shift = 15;
          break;
        }
        case 175: {
          shift = 221;
          break;
        }
        case 176: {
          shift = 250;
          break;
        }
        case 177: {
          shift = 244;
          break;
        }
        case 178: {
          shift = 14;
          break;
        }
        case 179: {
          shift = 16;
          break;
        }
        case 180: {
          shift = 159;
          break;
        }
        case 181: {
          shift = 107;
          break;
        }
        case 182: {
          shift = 9;
          break;
        }
        case 183: {
          shift = 40;
          break;
        }
        case 184: {
          shift = 78;
          break;
        }
        case 185: {
          shift = 197;
          break;
        }
        case 186: {
          shift = 60;
          break;
        }
        case 187: {
          shift = 117;
          break;
        }
        case 188: {
          shift = 153;
          break;
        }
        case 189: {
          shift = 168;
          break;
        }
        case 190: {
          shift = 20;
          break;
        }
        case 191: {
          shift = 59;
          break;
        }
        case 192: {
          shift = 18;
          break;
        }
        case 193: {
          shift = 248;
          break;
        }
        case 194: {
          shift = 222;
          break;
        }
        case 195: {
          shift = 193;
          break;
        }
        case 196: {
          shift = 1;
          break;
        }
        case 197: {
          shift = 44;
          break;
        }
        case 198: {
          shift = 209;
          break;
        }
        case 199: {
          shift = 157;
          break;
        }
        case 200: {
          shift = 74;
          break;
        }
        case 201: {
          shift = 48;
          break;
        }
        case 202: {
          shift = 19;
          break;
        }
        case 203: {
          shift = 66;
          break;
        }
        case 204: {
          shift = 246;
          break;
        }
        case 205: {
          shift = 128;
          break;
        }
        case 206: {
          shift = 8;
          break;
        }
        case 207: {
          shift = 17;
          break;
        }
        case 208: {
          shift = 148;
          break;
        }
        case 209: {
          shift = 151;
          break;
        }
        case 210: {
          shift = 104;
          break;
        }
        case 211: {
          shift = 133;
          break;
        }
        case 212: {
          shift = 165;
          break;
        }
        case 213: {
          shift = 155;
          break;
        }
        case 214: {
          shift = 235;
          break;
        }
        case 215: {
          shift = 97;
          break;
        }
        case 216: {
          shift = 76;
          break;
        }
        case 217: {
          shift = 50;
          break;
        }
        case 218: {
          shift = 73;
          break;
        }
        case 219: {
          shift = 70;
          break;
        }
        case 220: {
          shift = 132;
          break;
        }
        case 221: {
          shift = 208;
          break;
        }
        case 222: {
          shift = 234;
          break;
        }
        case 223: {
          shift = 219;
          break;
        }
        case 224: {
          shift = 23;
          break;
        }
        case 225: {
          shift = 224;
          break;
        }
        case 226: {
          shift = 77;
          break;
        }
        case 227: {
          shift = 21;
          break;
        }
        case 228: {
          shift = 47;
          break;
        }
        case 229: {
          shift = 4;
          break;
        }
        case 230: {
          shift = 33;
          break;
        }
        case 231: {
          shift = 87;
          break;
        }
        case 232: {
          shift = 122;
          break;
        }
        case 233: {
          shift = 42;
          break;
        }
        case 234: {
          shift = 35;
          break;
        }
        case 235: {
          shift = 178;
          break;
        }
        case 236: {
          shift = 95;
          break;
        }
        case 237: {
          shift = 210;
          break;
        }
        case 238: {
          shift = 84;
          break;
        }
        case 239: {
          shift = 204;
          break;
        }
        case 240: {
          shift = 2;
          break;
        }
        case 241: {
          shift = 172;
          break;
        }
        case 242: {
          shift = 22;
          break;
        }
        case 243: {
          shift = 83;
          break;
        }
        case 244: {
          shift = 206;
          break;
        }
        case 245: {
          shift = 105;
          break;
        }
        case 246: {
          shift = 186;
          break;
        }
        case 247: {
          shift = 121;
          break;
        }
        case 248: {
          shift = 177;
          break;
        }
        case 249: {
          shift = 158;
          break;
        }
        case 250: {
          shift = 94;
          break;
        }
        case 251: {
          shift = 252;
          break;
        }
        case 252: {
          shift = 65;
          break;
        }
        case 253: {
          shift = 232;
          break;
        }
        case 254: {
          shift = 207;
          break;
        }
        default: {
          shift = 150;
        }
      }
      int mixed = seed ^ key;
      int low = (mixed & 0xFF) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xFFFF) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char)(c ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[index]) & 0xFF;
        } else {
          chars[index] = (char)(c ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[index]) & 0xFF;
        }
      }
      WizardFlow.decodedStrings[slot] = new String(chars).intern();
    }
    return WizardFlow.decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }

  // Removes the per-position mask from one chunk of the packed string table.
  private static String unmaskChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0: {
          mask = 111;
          break;
        }
        case 1: {
          mask = 54;
          break;
        }
        case 2: {
          mask = 115;
          break;
        }
        case 3: {
          mask = 24;
          break;
        }
        case 4: {
          mask = 27;
          break;
        }
        case 5: {
          mask = 62;
          break;
        }
        default: {
          mask = 108;
        }
      }
      chars[index] = (char)(chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

static {
    // Each chunk is prefixed by its length; the first chunk length is given up front.
    String[] table = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001b';
    int position = -1;
    while (true) {
      if (packedLength == 0) break; // the packed data is empty: no entry to unpack
      position++;
      table[count++] = unmaskChunk(packed.substring(position, position + chunkLength), 55);
      if ((position += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(position);
    }
    packed = "";
    packedLength = "".length();
    chunkLength = '\u0006';
    position = -1;
    while (true) {
      if (packedLength == 0) break; // the packed data is empty: no entry to unpack
      position++;
      table[count++] = unmaskChunk(packed.substring(position, position + chunkLength), 62);
      if ((position += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(position);
    }
    encodedStrings = table;
    decodedStrings = new String[21];
    LOG = Logger.getInstance(WizardFlow.class);
  }
}
