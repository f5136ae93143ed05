/*
 * Shows IntelliJ platform notifications and runs tasks once the application has finished loading.
 * notify parses the message with parseNotification. If a spec comes back, the spec's title,
 * content, level and actions replace the raw values. notifyCustomized then waits for readiness
 * through runWhenAppReady, expires any shown FeedbackWorker notification that matches, and posts
 * the new one. runWhenAppReady, runInBackground and runOnAppStart each re-schedule themselves
 * until LoadingState.APP_READY has occurred, and they report null arguments through
 * throwBadArgument. Many steps resolve their target through ClassTable.getMethod and call it with
 * invokeReflectively, and every literal string is produced by decodeString from the table built in
 * the static block.
 */
package com.obreto.text;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.obreto.text.core.DelayedTasks;
import com.n.O.O.reflect.ClassTable;
import com.n.O.O.reflect.NotificationActionSpec;
import com.n.O.O.reflect.NotificationLevel;
import com.n.O.O.reflect.NotificationSpec;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Final class with static members only; each decoded string is cached in stringCache, and that
 * cache is shared by every method.
 */
public final class NotificationHelper {

  // Sets the forward and backward focus traversal keys of the text area.
  public static void applyFocusTraversalKeys(JTextArea area, long key) {
    // Each traversal direction is given the Set returned by a reflectively resolved static method,
    // which receives a single KeyStroke parsed from a decoded string.
    Object[] forwardKeys = ClassTable.packArgs(KeyStroke.getKeyStroke(decodeString(738317310 + 21461, -738317310 - 24719, (int) key)));
    Set forwardKeysSet = (Set) invokeReflectively(null, forwardKeys, ClassTable.getMethod(-8448292151846581407L, key));
    area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeysSet);

    // Mirrors the forward step with a different decoded keystroke. Both directions use the same
    // resolved method and the same key.
    Object[] backwardKeys = ClassTable.packArgs(KeyStroke.getKeyStroke(decodeString(738317310 + 21460, -738317310 - 26880, (int) key)));
    Set backwardKeysSet = (Set) invokeReflectively(null, backwardKeys, ClassTable.getMethod(-8448292151846581407L, key));
    area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeysSet);
  }

  public static void notify(@NlsContexts.NotificationTitle String title, short keyHigh, @NlsContexts.NotificationContent String message, int keyMid, NotificationType type, int keyLow) {
    // Packs keyHigh into bits 48–63, the low 32 bits of keyMid into bits 16–47, and the low 16
    // bits of keyLow into bits 0–15, then XORs a constant. For example, keyHigh 1, keyMid 2 and
    // keyLow 3 give 0x0001000000020003 before the XOR.
    long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x4e1aa7b77c8fL;

    String[] configKeys = ConfigTokens.tokens();

    // A null spec means the content was not a recognised document or could not be parsed. The
    // title and message are then posted unchanged through the else branch.
    NotificationSpec spec = parseNotification(title, message, key);
    if (configKeys != null || spec != null) {
      NotificationLevel level = spec.level();

      // The level from the spec sets the NotificationType. The caller's type is used only when
      // tokens() returned null and the spec carried no level.
      notifyCustomized(spec.title(), spec.content(),
          configKeys == null && level == null ? type : level.toNotificationType(),
          notification -> {
            // This customizer runs later, inside notifyCustomized, with the FeedbackWorker built
            // there. Each action from the spec is added to it in turn.
            long seed = 55403297299134L;
            String[] actionKeys = ConfigTokens.tokens();
            Collection actions = spec.actions();
            // Iteration over spec.actions() goes through three reflectively resolved methods. The
            // first yields an Iterator, the second a Boolean loop test and the third the next
            // NotificationActionSpec.
            Iterator iterator = (Iterator) invokeReflectively(actions, ClassTable.noArgs(), ClassTable.getMethod(-2698340808356657497L, seed));
            while ((Boolean) invokeReflectively(iterator, ClassTable.noArgs(), ClassTable.getMethod(-2698540084297761667L, seed))) {
              NotificationActionSpec action = (NotificationActionSpec) invokeReflectively(iterator, ClassTable.noArgs(), ClassTable.getMethod(-2698444204725878842L, seed));
              // addAction returns the notification, and that result is chained back into the
              // variable so the last value is what the customizer returns.
              notification = notification.addAction(action.createAction());
              // When tokens() is non-null, the loop stops after adding the first action.
              if (actionKeys != null) {
                break;
              }
            }
            return notification;
          });
    } else {
      // Identity customizer: the FeedbackWorker is posted without added actions.
      notifyCustomized(title, message, type,
          notification -> notification);
    }
  }

  /**
   * Builds a NotificationSpec only when content loads as XML and the root element's name equals a
   * decoded string. Any Throwable, including malformed XML, makes the method return null.
   */
  private static NotificationSpec parseNotification(@NlsContexts.NotificationTitle String title, String content, long key) {
    String[] configKeys = ConfigTokens.tokens();

    try {
      @NlsSafe Element root = JDOMUtil.load(content);
      if (decodeString(400680990 - 11357, -400680990 - -23660, (int) key).equals(root.getName())) {
        Namespace namespace = root.getNamespace();

        // With null tokens, a missing child here aborts the parse with null. Otherwise it becomes
        // defaultTitle, and a second child becomes shortVersion.
        String defaultTitle = root.getChildText(decodeString(400680990 - 11358, -400680990 - -7008, (int) key), namespace);
        String shortVersion = defaultTitle;
        if (configKeys == null) {
          if (defaultTitle == null) {
            return null;
          }
          shortVersion = root.getChildText(decodeString(400680990 - 11351, 400680990 - 3924, (int) key), namespace);
        }

        // The type child is compared against three decoded strings, giving ERR, WARN or INFO. With
        // no match the level stays null, and notify then falls back to the caller's
        // NotificationType.
        String type = root.getChildText(decodeString(400680990 - 11352, -400680990 - -10030, (int) key), namespace);
        boolean isError = decodeString(400680990 - 11353, 400680990 - 14591, (int) key).equals(type);
        NotificationLevel level = null;
        if (configKeys == null) {
          if (isError) {
            level = NotificationLevel.ERR;
          } else if (decodeString(400680990 - 11354, -400680990 - -8348, (int) key).equals(type)) {
            level = NotificationLevel.WARN;
          } else if (decodeString(400680990 - 11347, 400680990 - 18295, (int) key).equals(type)) {
            level = NotificationLevel.INFO;
          }
        }

        // Each action child contributes an ActionPair only when both of its child texts are
        // present. Children missing either text are skipped without error.
        List rowActions = null;
        Element actions = root.getChild(decodeString(400680990 - 11348, 400680990 - 22105, (int) key), namespace);
        if (actions != null) {
          List collected = new ArrayList<>();
          List children = actions.getChildren(decodeString(400680990 - 11349, 400680990 - 1226, (int) key), namespace);
          // The children list is walked through reflectively resolved methods: one returns the
          // Iterator, one the Boolean loop test, and one the next Element.
          Iterator iterator = (Iterator) invokeReflectively(children, ClassTable.noArgs(), ClassTable.getMethod(1636420828267958046L, key));
          while ((Boolean) invokeReflectively(iterator, ClassTable.noArgs(), ClassTable.getMethod(1635006493499830337L, key))) {
            Element action = (Element) invokeReflectively(iterator, ClassTable.noArgs(), ClassTable.getMethod(1635188073113252858L, key));
            String actionName = action.getChildText(decodeString(400680990 - 11350, -400680990 - -11454, (int) key), namespace);
            // With non-null tokens, the loop ends at the first child and returns the list
            // collected so far, which is still empty.
            if (configKeys != null) {
              rowActions = collected;
              break;
            }
            if (actionName == null) {
              continue;
            }
            String actionCaption = action.getChildText(decodeString(400680990 - 11343, -400680990 - -13664, (int) key), namespace);
            if (actionCaption != null) {
              // Adds the pair to collected through a reflectively resolved one-argument method on
              // the list.
              invokeReflectively(collected, ClassTable.packArgs(new ActionPair(actionName, actionCaption)), ClassTable.getMethod(1639068196821586270L, key));
            }
          }
          if (configKeys == null) {
            rowActions = collected;
          }
        }
        // With no actions element, rowActions is filled from a reflectively resolved no-argument
        // static method, so the spec is never built with a null action list.
        if (rowActions == null) {
          rowActions = (List) invokeReflectively(null, ClassTable.noArgs(), ClassTable.getMethod(1639159016830423940L, key));
        }

        // The caller's title is passed alongside both child texts, and the parsed level and action
        // list are stored next to them.
        return new ParsedNotificationSpec(level, shortVersion, title, defaultTitle, rowActions);
      }
    } catch (Throwable e) {
      // Content that cannot be parsed yields no spec.
    }
    return null;
  }

  /**
   * Every step runs inside runWhenAppReady's callback, so the notification is posted only after
   * the application is ready. This method returns before that happens.
   */
  public static void notifyCustomized(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String message,
                                      NotificationType type,
                                      Function<? super Notification, ? extends Notification> customizer) {
    runWhenAppReady(application -> {
      long key = 20914031117461L;
      // expireKey and workerKey are derived from the same fixed key by separate XOR constants.
      // expireKey is handed to expireMatching to resolve its predicate call.
      long expireKey = key ^ 0x3f8f837074f7L;
      long workerKey = key ^ 0x3ef36d59d37bL;
      // Splits workerKey back into the short/int/int triple that FeedbackWorker takes, reversing
      // the packing used in notify. This yields bits 48–63, bits 16–47 and bits 0–15.
      short workerHigh = (short) (workerKey >>> 48);
      int workerMid = (int) (workerKey << 16 >>> 32);
      int workerLow = (int) (workerKey << 48 >>> 48);

      // Expire shown notifications that match the new one.
      expireMatching((Predicate<Notification>) notification -> {
        long seed = 89486206016824L;
        String[] matchKeys = ConfigTokens.tokens();
        // Type, title and content are compared through the same reflectively resolved two-argument
        // static method. The predicate returns false at the first pair that does not match, and
        // with non-null tokens only the type is compared.
        boolean matches = (Boolean) invokeReflectively(null, ClassTable.packArgs(type, notification.getType()), ClassTable.getMethod(-7098238123090680520L, seed));
        if (matchKeys != null) {
          return matches;
        }
        if (!matches) {
          return false;
        }
        matches = (Boolean) invokeReflectively(null, ClassTable.packArgs(title, notification.getTitle()), ClassTable.getMethod(-7098238123090680520L, seed));
        if (!matches) {
          return false;
        }
        return (Boolean) invokeReflectively(null, ClassTable.packArgs(message, notification.getContent()), ClassTable.getMethod(-7098238123090680520L, seed));
      }, expireKey);

      // The new notification starts as a FeedbackWorker, and the customizer may replace it. The
      // customizer's apply step is resolved reflectively, and whatever it returns is what gets
      // posted.
      Object[] args = ClassTable.packArgs(new FeedbackWorker(workerHigh, title, workerMid, message, workerLow, type));
      Notification notification = (Notification) invokeReflectively(customizer, args, ClassTable.getMethod(4958971614949976448L, key));
      Notifications.Bus.notify(notification);
    });
  }

  /**
   * Only notifications currently shown as FeedbackWorker instances are considered, looked up with
   * a null project. The filter is applied through a method resolved from key.
   */
  public static void expireMatching(Predicate filter, long key) {

    String[] configKeys = ConfigTokens.tokens();

    FeedbackWorker[] notifications = NotificationsManager.getNotificationsManager().getNotificationsOfType(FeedbackWorker.class, null);
    for (FeedbackWorker notification : notifications) {
      // A non-null tokens() result ends the loop before any notification is tested.
      if (configKeys != null) {
        break;
      }
      boolean matches = (Boolean) invokeReflectively(filter, ClassTable.packArgs(notification), ClassTable.getMethod(3468243286401081720L, key));
      if (matches) {
        // expire is called on each match, so several duplicates can be removed in one pass.
        notification.expire();
      }
    }
  }

  /**
   * Adapts a Consumer and a Runnable into an AppReadyListener through ConsumerRunnableListener.
   * Readiness handling is the same as in runWhenAppReady.
   */
  public static void whenNotified(Consumer<? super AppReadyEvent> notificationHandler, Runnable listener) {
    runWhenAppReady(new ConsumerRunnableListener(notificationHandler, listener));
  }

  public static void runWhenAppReady(@NotNull AppReadyListener listener) {

    String[] configKeys = ConfigTokens.tokens();

    // With null tokens, a null listener is rejected up front with throwBadArgument(0), the first
    // of four indexes used here.
    if (configKeys == null && listener == null) {
      throwBadArgument(0);
    }
    // Every check runs later on the Swing event thread. The listener is therefore called there,
    // never on the caller's thread.
    SwingUtilities.invokeLater(() -> {
      long scheduleKey = 0x244e31c9c604L ^ 0x345f831d6eaaL;
      String[] readyKeys = ConfigTokens.tokens();
      Application application = ApplicationManager.getApplication();
      // Until an Application exists and APP_READY has occurred, the whole method is rescheduled
      // through DelayedTasks. The delay is 3000 ms while there is no application and 100 ms after
      // one exists.
      if (readyKeys != null || application == null || !LoadingState.APP_READY.isOccurred()) {
        DelayedTasks.schedule(application == null ? TimeUnit.SECONDS.toMillis(3) : 100, scheduleKey, () -> runWhenAppReady(listener));
        if (readyKeys == null) {
          return;
        }
      }
      // A disposed application gets onDisposed instead of onReady. With null tokens, the method
      // returns so that neither a retry nor onReady follows.
      if (application.isDisposed()) {
        listener.onDisposed();
        if (readyKeys == null) {
          return;
        }
      }
      listener.onReady(application);
    });

  }

  /**
   * Runs the runnable on the application executor, but only once loading is complete. Before that
   * it retries every 3 seconds.
   */
  public static void runInBackground(@NotNull Runnable runnable, long key) {

    String[] configKeys = ConfigTokens.tokens();

    // Index 1 selects the runInBackground variant of the argument message.
    if (runnable == null) {
      throwBadArgument(1);
    }

    if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
      // App is not ready. Delay execution.
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      // The retry is passed with 3000 and MILLISECONDS to a reflectively resolved method on the
      // app scheduled executor. It calls back into this method with a fixed key.
      Object[] arg = ClassTable.packArgs(
          (Runnable) (() -> runInBackground(runnable, 0x4c9724737efbL ^ 0x240c857b2e2eL)),
          TimeUnit.SECONDS.toMillis(3),
          TimeUnit.MILLISECONDS
      );
      invokeReflectively(scheduler, arg, ClassTable.getMethod(5830285003960423920L, key));
      if (configKeys == null) {
        return;
      }
    }
    // Run on the application's background pool.
    ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
    Object[] arg = ClassTable.packArgs(runnable);
    // The runnable is handed to a reflectively resolved method on the shared app executor, and the
    // result is discarded.
    invokeReflectively(executorService, arg, ClassTable.getMethod(5808558426475977890L, key));
  }

  /**
   * Registers the runnable as an AppLifecycleListener on the application message bus. If the
   * application is already disposed, it runs the runnable immediately instead.
   */
  public static void runOnAppStart(@NotNull Runnable runnable, long key) {
    long scheduleKey = key ^ 0x419cd199fceaL;

    String[] configKeys = ConfigTokens.tokens();

    if (runnable == null) {
      throwBadArgument(2);
    }
    if (LoadingState.APP_READY.isOccurred()) {
      Application application = ApplicationManager.getApplication();
      if (configKeys != null || application != null) {
        if (configKeys == null) {
          application = ApplicationManager.getApplication();
          // A disposed application cannot take new subscriptions, so the runnable is run at once
          // on the caller's thread.
          if (application.isDisposed()) {
            runnable.run();
            return;
          }
        }
        // The connection comes from simpleConnect on the application's bus, and
        // RunnableLifecycleListener wraps the runnable.
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new RunnableLifecycleListener(runnable));
        return;
      }
    }
    DelayedTasks.schedule(TimeUnit.SECONDS.toMillis(3), scheduleKey, () -> runOnAppStart(runnable, 0x17eb2fd6cd0cL ^ 0x46664c9b9948L));

  }

  /**
   * Builds the key in the same three-part way as notify. The action is bound to the non-modal
   * state, so it is skipped whenever any modal state is current.
   */
  public static boolean runOnEdtIfAllowed(Runnable action, short keyHigh, int keyMid, int keyLow) {
    return runOnEdtIfAllowedInModality(
        ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x49331f777069L,
        action,
        ModalityState.nonModal());
  }

  /**
   * Runs action on the Swing event thread. If the current modality dominates the given one, it
   * skips the action and reports false.
   */
  public static boolean runOnEdtIfAllowedInModality(long key, @NotNull Runnable action, @NotNull ModalityState modality) {

    if (modality == null) {
      throwBadArgument(3);
    }
    com.jetbrains.O.n.v executed = new com.jetbrains.O.n.v<>(Boolean.TRUE);
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      long edtKey = 101803456256771L;
      String[] edtKeys = ConfigTokens.tokens();
      Application application = ApplicationManager.getApplication();
      // Skip the action while the current modality dominates the given one.
      if (application != null && ModalityState.current().dominates(modality)) {
        // A reflectively resolved method stores FALSE in the holder. With null tokens, the method
        // returns so the action is not run.
        invokeReflectively(executed, ClassTable.packArgs(Boolean.FALSE), ClassTable.getMethod(-2645058776929201070L, edtKey));
        if (edtKeys == null) {
          return;
        }
      }
      // Execute action on EDT
      action.run();
    });
    // Reads the holder through another reflectively resolved method. The result is true when the
    // action ran and false when it was skipped.
    return (Boolean) invokeReflectively(executed, ClassTable.noArgs(), ClassTable.getMethod(-295133638629368850L, key));
  }

  /**
   * paramIndex identifies the caller: 0 is runWhenAppReady, 1 runInBackground, 2 runOnAppStart and
   * 3 runOnEdtIfAllowedInModality.
   */
  private static void throwBadArgument(int paramIndex) {
    long seed = 134489440289517L;
    String[] configKeys = ConfigTokens.tokens();
    // The format string and all three arguments are decoded strings. The first argument depends
    // only on whether paramIndex is 3, and the third is chosen per index.
    String formatString = decodeString(-1129430190 - -(char) -5041, -1129299120 + -(char) -3464, (int) seed);
    Object[] args = new Object[3];
    if (configKeys == null) {
      if (paramIndex == 3) {
        args[0] = decodeString(-1129430190 - -(char) -5039, 1129430190 - (char) -9191, (int) seed);
      } else {
        args[0] = decodeString(-1129430190 - -(char) -5040, 1129430190 - (char) -11909, (int) seed);
      }
    }
    args[1] = decodeString(-1129430190 - -(char) -5014, 1129430190 - (char) -3679, (int) seed);
    if (configKeys == null) {
      // Index 0 and any index not listed use the default entry.
      switch (paramIndex) {
        case 1:
          args[2] = decodeString(-1129430190 - -(char) -5012, 1129299120 + (char) -12333, (int) seed);
          break;
        case 2:
          args[2] = decodeString(-1129430190 - -(char) -5011, 1129430190 - (char) -5779, (int) seed);
          break;
        case 3:
          args[2] = decodeString(-1129430190 - -(char) -5018, -1129430190 - -(char) -9787, (int) seed);
          break;
        default:
          args[2] = decodeString(-1129430190 - -(char) -5013, 1129430190 - (char) -11477, (int) seed);
          break;
      }
    }

    // String.format fills the three slots. With non-null tokens, slots 0 and 2 stay null.
    String message = String.format(formatString, args);
    throw new IllegalArgumentException(message);
  }

  // Invokes a reflectively resolved method and rethrows what the method itself threw.
  private static Object invokeReflectively(Object target, Object[] args, Method method) {
    // Calls the method with target and args. A null target is passed for static methods.
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The unchecked cast to T erases at runtime, so any Throwable is thrown without a throws clause.
   * The RuntimeException return type lets callers write throw sneakyThrow(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Encoded entries filled once by the static block. decodeString reads them by index.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled decoded values with the same indexing as stringTable. A slot is computed on
   * first request and then reused.
   */
  private static final String[] stringCache;

  // Decodes the string table from two length-prefixed blobs, each with its own key.
  static {
    String[] strings = new String[21];
    int idx = 0;
    String blob = "";
    int blobLength = "".length();
    // chunkLength is the size of the first entry. Later sizes are read from the character that
    // follows each chunk.
    int chunkLength = 11;
    // Each blob has its own XOR key, which is combined with a cycle of seven masks indexed by
    // character position.
    int blobKey = 14;
    boolean lastBlob = false;
    int position = -1;
    while (true) {
      if (blobLength == 0) break; // the packed data is empty: no entry to unpack
      position++;
      // position is pre-incremented so that the length character is skipped and the chunk starts
      // right after it.
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0: mask = 47; break;
          case 1: mask = 29; break;
          case 2: mask = 115; break;
          case 3: mask = 123; break;
          case 4: mask = 88; break;
          case 5: mask = 111; break;
          default: mask = 41; break;
        }
        // Character i is XORed with blobKey ^ mask[i % 7], so positions 0 and 7 share a mask.
        chars[i] = (char) (chars[i] ^ (blobKey ^ mask));
        i++;
      } while (i < chars.length);
      strings[idx++] = new String(chars).intern();
      // Advances past the chunk. If data remains, the next character gives the next chunk length.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // After the first blob is exhausted, the loop switches to the second blob, with its own
      // initial length and key, exactly once.
      blob = "";
      blobLength = "".length();
      chunkLength = 24;
      position = -1;
      blobKey = 91;
      lastBlob = true;
    }
    stringTable = strings;
    stringCache = new String[21];
  }

  /**
   * Maps k1 ^ k3 to a table slot and decodes that entry once, caching the result.
   */
  private static String decodeString(int k1, int k2, int k3) {
    // The constant and the 16-bit mask keep the index within 0–65535. The callers' expressions are
    // arranged to land on their intended slot.
    int index = (k1 ^ k3 ^ 0xFFFFAD41) & 0xFFFF;
    if (stringCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int key1;
      // The low byte of the first encoded character selects key1 from a fixed 256-entry
      // permutation table.
      switch (chars[0] & 255) {
        case 0: key1 = 130; break;
        case 1: key1 = 232; break;
        case 2: key1 = 14; break;
        case 3: key1 = 198; break;
        case 4: key1 = 80; break;
        case 5: key1 = 192; break;
        case 6: key1 = 104; break;
        case 7: key1 = 153; break;
        case 8: key1 = 112; break;
        case 9: key1 = 219; break;
        case 10: key1 = 148; break;
        case 11: key1 = 142; break;
        case 12: key1 = 105; break;
        case 13: key1 = 72; break;
        case 14: key1 = 196; break;
        case 15: key1 = 66; break;
        case 16: key1 = 16; break;
        case 17: key1 = 110; break;
        case 18: key1 = 77; break;
        case 19: key1 = 50; break;
        case 20: key1 = 55; break;
        case 21: key1 = 22; break;
        case 22: key1 = 254; break;
        case 23: key1 = 70; break;
        case 24: key1 = 211; break;
        case 25: key1 = 169; break;
        case 26: key1 = 21; break;
        case 27: key1 = 176; break;
        case 28: key1 = 231; break;
        case 29: key1 = 236; break;
        case 30: key1 = 116; break;
        case 31: key1 = 234; break;
        case 32: key1 = 24; break;
        case 33: key1 = 215; break;
        case 34: key1 = 183; break;
        case 35: key1 = 46; break;
        case 36: key1 = 108; break;
        case 37: key1 = 154; break;
        case 38: key1 = 93; break;
        case 39: key1 = 126; break;
        case 40: key1 = 49; break;
        case 41: key1 = 201; break;
        case 42: key1 = 223; break;
        case 43: key1 = 229; break;
        case 44: key1 = 120; break;
        case 45: key1 = 57; break;
        case 46: key1 = 107; break;
        case 47: key1 = 213; break;
        case 48: key1 = 102; break;
        case 49: key1 = 167; break;
        case 50: key1 = 20; break;
        case 51: key1 = 40; break;
        case 52: key1 = 157; break;
        case 53: key1 = 68; break;
        case 54: key1 = 30; break;
        case 55: key1 = 62; break;
        case 56: key1 = 1; break;
        case 57: key1 = 147; break;
        case 58: key1 = 172; break;
        case 59: key1 = 3; break;
        case 60: key1 = 140; break;
        case 61: key1 = 87; break;
        case 62: key1 = 115; break;
        case 63: key1 = 194; break;
        case 64: key1 = 111; break;
        case 65: key1 = 7; break;
        case 66: key1 = 67; break;
        case 67: key1 = 51; break;
        case 68: key1 = 246; break;
        case 69: key1 = 121; break;
        case 70: key1 = 151; break;
        case 71: key1 = 155; break;
        case 72: key1 = 146; break;
        case 73: key1 = 31; break;
        case 74: key1 = 86; break;
        case 75: key1 = 78; break;
        case 76: key1 = 89; break;
        case 77: key1 = 122; break;
        case 78: key1 = 58; break;
        case 79: key1 = 43; break;
        case 80: key1 = 47; break;
        case 81: key1 = 186; break;
        case 82: key1 = 37; break;
        case 83: key1 = 150; break;
        case 84: key1 = 6; break;
        case 85: key1 = 10; break;
        case 86: key1 = 197; break;
        case 87: key1 = 200; break;
        case 88: key1 = 185; break;
        case 89: key1 = 38; break;
        case 90: key1 = 75; break;
        case 91: key1 = 84; break;
        case 92: key1 = 118; break;
        case 93: key1 = 237; break;
        case 94: key1 = 242; break;
        case 95: key1 = 123; break;
        case 96: key1 = 101; break;
        case 97: key1 = 164; break;
        case 98: key1 = 8; break;
        case 99: key1 = 132; break;
        case 100: key1 = 174; break;
        case 101: key1 = 218; break;
        case 102: key1 = 188; break;
        case 103: key1 = 124; break;
        case 104: key1 = 113; break;
        case 105: key1 = 74; break;
        case 106: key1 = 238; break;
        case 107: key1 = 248; break;
        case 108: key1 = 189; break;
        case 109: key1 = 52; break;
        case 110: key1 = 63; break;
        case 111: key1 = 11; break;
        case 112: key1 = 222; break;
        case 113: key1 = 119; break;
        case 114: key1 = 96; break;
        case 115: key1 = 60; break;
        case 116: key1 = 160; break;
        case 117: key1 = 208; break;
        case 118: key1 = 2; break;
        case 119: key1 = 81; break;
        case 120: key1 = 240; break;
        case 121: key1 = 184; break;
        case 122: key1 = 207; break;
        case 123: key1 = 204; break;
        case 124: key1 = 243; break;
        case 125: key1 = 53; break;
        case 126: key1 = 27; break;
        case 127: key1 = 220; break;
        case 128: key1 = 92; break;
        case 129: key1 = 117; break;
        case 130: key1 = 95; break;
        case 131: key1 = 168; break;
        case 132: key1 = 179; break;
        case 133: key1 = 206; break;
        case 134: key1 = 25; break;
        case 135: key1 = 32; break;
        case 136: key1 = 138; break;
        case 137: key1 = 209; break;
        case 138: key1 = 230; break;
        case 139: key1 = 193; break;
        case 140: key1 = 152; break;
        case 141: key1 = 143; break;
        case 142: key1 = 210; break;
        case 143: key1 = 159; break;
        case 144: key1 = 125; break;
        case 145: key1 = 133; break;
        case 146: key1 = 247; break;
        case 147: key1 = 98; break;
        case 148: key1 = 48; break;
        case 149: key1 = 137; break;
        case 150: key1 = 15; break;
        case 151: key1 = 26; break;
        case 152: key1 = 180; break;
        case 153: key1 = 128; break;
        case 154: key1 = 241; break;
        case 155: key1 = 90; break;
        case 156: key1 = 205; break;
        case 157: key1 = 191; break;
        case 158: key1 = 4; break;
        case 159: key1 = 214; break;
        case 160: key1 = 13; break;
        case 161: key1 = 255; break;
        case 162: key1 = 106; break;
        case 163: key1 = 88; break;
        case 164: key1 = 212; break;
        case 165: key1 = 34; break;
        case 166: key1 = 253; break;
        case 167: key1 = 136; break;
        case 168: key1 = 233; break;
        case 169: key1 = 59; break;
        case 170: key1 = 12; break;
        case 171: key1 = 19; break;
        case 172: key1 = 18; break;
        case 173: key1 = 182; break;
        case 174: key1 = 173; break;
        case 175: key1 = 109; break;
        case 176: key1 = 149; break;
        case 177: key1 = 162; break;
        case 178: key1 = 145; break;
        case 179: key1 = 187; break;
        case 180: key1 = 83; break;
        case 181: key1 = 163; break;
        case 182: key1 = 97; break;
        case 183: key1 = 203; break;
        case 184: key1 = 100; break;
        case 185: key1 = 156; break;
        case 186: key1 = 227; break;
        case 187: key1 = 129; break;
        case 188: key1 = 56; break;
        case 189: key1 = 250; break;
        case 190: key1 = 45; break;
        case 191: key1 = 71; break;
        case 192: key1 = 224; break;
        case 193: key1 = 226; break;
        case 194: key1 = 170; break;
        case 195: key1 = 41; break;
        case 196: key1 = 228; break;
        case 197: key1 = 99; break;
        case 198: key1 = 54; break;
        case 199: key1 = 245; break;
        case 200: key1 = 73; break;
        case 201: key1 = 85; break;
        case 202: key1 = 175; break;
        case 203: key1 = 251; break;
        case 204: key1 = 131; break;
        case 205: key1 = 29; break;
        case 206: key1 = 42; break;
        case 207: key1 = 103; break;
        case 208: key1 = 225; break;
        case 209: key1 = 134; break;
        case 210: key1 = 94; break;
        case 211: key1 = 23; break;
        case 212: key1 = 239; break;
        case 213: key1 = 17; break;
        case 214: key1 = 141; break;
        case 215: key1 = 252; break;
        case 216: key1 = 139; break;
        case 217: key1 = 79; break;
        case 218: key1 = 44; break;
        case 219: key1 = 65; break;
        case 220: key1 = 9; break;
        case 221: key1 = 199; break;
        case 222: key1 = 166; break;
        case 223: key1 = 216; break;
        case 224: key1 = 39; break;
        case 225: key1 = 5; break;
        case 226: key1 = 178; break;
        case 227: key1 = 221; break;
        case 228: key1 = 144; break;
        case 229: key1 = 69; break;
        case 230: key1 = 165; break;
        case 231: key1 = 181; break;
        case 232: key1 = 28; break;
        case 233: key1 = 171; break;
        case 234: key1 = 202; break;
        case 235: key1 = 244; break;
        case 236: key1 = 36; break;
        case 237: key1 = 76; break;
        case 238: key1 = 35; break;
        case 239: key1 = 135; break;
        case 240: key1 = 127; break;
        case 241: key1 = 235; break;
        case 242: key1 = 249; break;
        case 243: key1 = 161; break;
        case 244: key1 = 158; break;
        case 245: key1 = 195; break;
        case 246: key1 = 61; break;
        case 247: key1 = 114; break;
        case 248: key1 = 82; break;
        case 249: key1 = 0; break;
        case 250: key1 = 33; break;
        case 251: key1 = 217; break;
        case 252: key1 = 190; break;
        case 253: key1 = 91; break;
        case 254: key1 = 177; break;
        default: key1 = 64; break;
      }
      int baseKey = k2 ^ k3;
      // Both starting keys come from k2 ^ k3 minus key1, modulo 256. evenKey uses the low byte and
      // oddKey the next byte; for instance, a byte of 16 with key1 48 gives -32, which wraps to
      // 224.
      int evenKey = (baseKey & 0xFF) - key1;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((baseKey & 0xFFFF) >>> 8) - key1;
      if (oddKey < 0) oddKey += 256;

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Each key evolves on its own: it is rotated right by 3 within 8 bits, then XORed with
          // the character just decoded. For example, 224 rotates to 28.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Interned, so repeated requests for the same index return the same instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }
}
