/*
 * Records usage events tied to one logger instance. Each log method starts a descriptor with
 * createEvent, which stamps the session id and the milliseconds since construction. It then adds
 * its own fields and passes the built list to logEvent, which hands the VarargEventId.log call to
 * NotificationHelper.runInBackground. Each log method derives separate keys from the caller's key
 * by XOR, and several take that key as three parts packed into one long. The logger also holds one
 * current Session and one TrackingManager; startSession and initManager must run first, or the
 * methods that act on them do nothing.
 */
package com.lanberio.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.dalvarel.client.core.AppServices;
import com.n.O.O.reflect.ClassTable;
import com.obreto.text.NotificationHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventLogger {

    /**
     * Wall-clock time at construction; createEvent subtracts it from the current time to give each
     * event's DURATION.
     */
    private final long startTime;
    /**
     * Shared by all instances; the constructor reads each new sessionId from it through a
     * reflective call.
     */
    private static final AtomicInteger sequence 
        =  new AtomicInteger(0);

    protected final int sessionId;
    /**
     * Set by startSession and cleared by finishSession; volatile so a write by one thread is seen
     * by a later read in another.
     */
    protected volatile Session currentSession;
    /**
     * Created by initManager and cleared by updateManager; every method that uses it checks for
     * null first and does nothing when it is unset.
     */
    protected volatile TrackingManager manager;

    /**
     * Replaced as a whole by setStrings. It starts as a one-element array and becomes a
     * five-element array when startSession runs with a nonzero AppServices mode; the elements stay
     * null here.
     */
    private static String[] cachedStrings;

    static {
        setStrings(new String[1]);
    }

    // ── constructor ──────────────────────────────────────────
    EventLogger() {
        // The outer catch sends any Throwable, checked or not, through rethrow, so it propagates
        // unchanged without a throws clause.
        try {
            long methodKey = 71268778433869L;
            this.startTime =  System.currentTimeMillis();
            AtomicInteger counter = sequence;
            Object[] arguments = ClassTable.noArgs();
            // The session id comes from the shared counter through a reflectively resolved method.
            Method method = ClassTable.getMethod(-2465468096912077195L, methodKey);
            int value;
            try {
                // The result is unboxed from Integer; a null or non-Integer return fails here, and
                // the outer catch rethrows that exception.
                value = (Integer) method.invoke(counter, arguments);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside the invoked method, so callers see that
                // cause rather than the reflection wrapper.
                throw e.getTargetException();
            }
            this.sessionId =  value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected void logEvent(
        VarargEventId eventId,
        long key,
        List fields) {
        // Only the lambda is handed over, so eventId.log(fields) runs whenever NotificationHelper
        // runs it, and a failure inside it surfaces there rather than in the calling log method.
        NotificationHelper.runInBackground(
            () -> eventId.log(fields),
            key ^ 0x2f552978783L
        );
    }

    // ── base event descriptor ────────────────────────
    @NotNull
    protected EventData createEvent(long key) {
        // Both fields share one derived key. DURATION is measured at call time: a logger built at
        // 1000 ms and asked at 1500 ms records 500.
        long fieldKey = key ^ 0x76e0587212c1L;
        return new EventData()
            .add(fieldKey,
                EventSchema.SESSION_ID,
                this.sessionId)
            .add(fieldKey,
                EventSchema.DURATION,
                System.currentTimeMillis() 
                    - this.startTime);
    }

    public void flush() {
        Statistics.flush();
    }

    public void logStateFlags(
            boolean enabled,
            long key,
            boolean stateFlag,
            boolean modeFlag) {
        // The same pattern recurs in every log method: baseKey goes to createEvent, fieldKey to
        // each add and logKey to logEvent, each the caller's key XORed with its own constant.
        var baseKey = key ^ 0x292823cfb04eL;
        var fieldKey = key ^ 0x5fc87bbda28fL;
        var logKey = key ^ 0x71f72f1355dfL;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.ENABLED, enabled)
            .add(fieldKey, EventSchema.STATE_FLAG, stateFlag)
            .add(fieldKey, EventSchema.MODE_FLAG, modeFlag)
            .build();
        this.logEvent(EventSchema.STATE_FLAGS, logKey, descriptor);
    }

    public void logToggle(
            boolean option,
			long key, 
			boolean wrapLines)
	{
		var baseKey =  key ^ 0x1cce9c6ee5e7L;
		var fieldKey =  key ^ 0x6a2ec41cf726L;
		var logKey =  key ^ 0x441190b20076L;
		var descriptor =  this.createEvent(baseKey)
			.add(fieldKey, EventSchema.OPTION, option)
			.add(fieldKey, EventSchema.WRAP_LINES, wrapLines)
			.build();
		this.logEvent(EventSchema.TOGGLE, 	logKey, 	descriptor);
	}

    public void logStatusEvent(short keyHigh,
                                boolean statusFlag,
                                boolean secondaryStatus,
                                int keyMiddle,
                                int keyLow) {
        // Packs three parts into 64 bits, and shifts bind tighter than | so each term is shifted
        // first. keyHigh fills bits 48–63; all 32 bits of keyMiddle land in bits 16–47 after the
        // left then unsigned right shift; only the low 16 bits of keyLow survive, in bits 0–15.
        // With keyHigh 1, keyMiddle 2 and keyLow 3 the result is 0x0001000000020003.
        var key = 
            (long) keyHigh <<  0x30L |  
            (long) keyMiddle <<  0x20L >>> 0x10L |  
            (long) keyLow <<  0x30L >>> 0x30L;
        var baseKey = key ^ 0x6e39ea5f3695L;
        var fieldKey = key ^ 0x18d9b22d2454L;
        var logKey = key ^ 0x36e6e683d304L;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.STATUS_FLAG, statusFlag)
            .add(fieldKey, EventSchema.SECONDARY_STATUS, secondaryStatus)
            .build();
        this.logEvent(EventSchema.STATUS, logKey, descriptor);
    }

    public void logFlag(boolean value, long key) {
        var baseKey = key ^ 0x24cdc9bc5d60L;
        var fieldKey = key ^ 0x522d91ce4fa1L;
        var logKey = key ^ 0x7c12c560b8f1L;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.ENABLED, value)
            .build();
        this.logEvent(EventSchema.FLAG, logKey, descriptor);
    }

    public void logRequest(
        @NotNull Source source,
        long key,
        @Nullable Location location
    ) {
        var baseKey = key ^ 0x2bdcb36d8920L;
        var fieldKey = key ^ 0x5d3ceb1f9be1L;
        var logKey = key ^ 0x7303bfb16cb1L;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.SOURCE, source)
            .add(fieldKey, EventSchema.LOCATION, location)
            .build();
        this.logEvent(EventSchema.REQUEST, logKey, descriptor);
    }

    public void logSimple(
        @NotNull Source source,
        long key
    ) {
        var baseKey = key ^ 0x3bd247b0e17cL;
        var fieldKey = key ^ 0x4d321fc2f3bdL;
        var logKey = key ^ 0x630d4b6c04edL;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.SOURCE, source)
            .build();
        this.logEvent(EventSchema.SIMPLE, logKey, descriptor);
    }

    public void logDetails(
        @NotNull Source source,
        long key,
        @Nullable Location  location
    ) {
        var baseKey = key ^ 0x4d6d6637a1f0L;
        var fieldKey = key ^ 0x3b8d3e45b331L;
        var logKey = key ^ 0x15b26aeb4461L;
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.SOURCE, source)
            .add(fieldKey, EventSchema.LOCATION,  location)
            .build();
        this.logEvent(EventSchema.DETAILS, logKey, descriptor);
    }

    public void logInputEvent(
            @Nullable FusInputEvent inputEvent, 
			long key,
            @Nullable Location location,
            @NotNull Source source)
	{
		var baseKey =  key ^ 0xfda2dc54fb4L;
		var fieldKey =  key ^ 0x793a75b75d75L;
		var logKey =  key ^ 0x57052119aa25L;
		var descriptor = 
			this.createEvent(baseKey)
				.add(fieldKey, 	EventSchema.INPUT_EVENT,  inputEvent)
				.add(fieldKey, 	EventSchema.LOCATION, location)
				.add(fieldKey, 	EventSchema.SOURCE, source)
				.build();
		this.logEvent(
            EventSchema.INPUT, 
            logKey, 
            descriptor
        );
	}

    // ── session management ──────────────────────────────
    public void endSession() {
        if (null != this.currentSession) {
            // Ends the session but keeps the reference, unlike finishSession, so a later
            // finishSession still reaches it.
            this.currentSession.end();
        }
    }

    public void startSession(@NotNull Source source,
                             @NotNull Location location,
                             short keyHigh,
                             @Nullable String text,
                             int keyMiddle,
                             @Nullable FusInputEvent inputEvent,
                             int keyLow) {
        // Packed as in logStatusEvent; the int shift distances behave the same because the left
        // operand is already a long.
        var key =  (long) keyHigh <<  0x30 | 
                     (long) keyMiddle     <<  0x20 >>> 0x10L |  
                     (long) keyLow  <<  0x30 >>> 0x30;
        var baseKey =  key ^ 0x1c276245d44aL;
        var fieldKey =  key ^ 0x6ac73a37c68bL;
        var logKey =  key ^ 0x44f86e9931dbL;
        // The session is stored before the start event is logged, replacing any earlier reference.
        this.currentSession = new Session(this, source, location, text, inputEvent);
        var descriptor = this.createEvent(baseKey)
            .add(fieldKey, EventSchema.LOCATION, location)
            .add(fieldKey, EventSchema.TEXT, text)
            .add(fieldKey, EventSchema.INPUT_EVENT, inputEvent)
            .add(fieldKey, EventSchema.SOURCE, source)
            .build();
        this.logEvent(EventSchema.SESSION_STARTED, logKey, descriptor);
        // Because the array is static, a nonzero mode here swaps in a fresh five-element array for
        // every instance.
        if (AppServices.getMode() != 0) {
            setStrings(new String[5]);
        }
    }

    public void finishSession(
            short keyHigh, 
			boolean success, 
			int keyMiddle,  
            int keyLow)
	{
		// The packed key is XORed at once and passed to Session.finish; no createEvent descriptor
		// is built here.
		var sessionKey = 
			((long) keyHigh << 0x30L 	| 
			(long) keyMiddle << 0x20L >>> 0x10L | 
			(long) keyLow << 0x30L >>> 0x30L) ^ 0xe079bb21a77L;
		if (this.currentSession != null) {
			this.currentSession.finish(sessionKey, 	success);
			// Cleared after finishing, so a repeated call, or endSession, finds no session and
			// does nothing.
			this.currentSession = null;
		}
	}

    public void finishTracking() {
        if (null != this.manager) {
            this.manager.finishTracking();
        }
    }

    public void configureManager(boolean reducedWatcherSet) {
        if (null != this.manager) {
            this.manager.configure(reducedWatcherSet);
        }
    }

    public void terminate() {
        if (null != this.manager) {
            this.manager.terminate();
        }
    }

    public void initManager() {
        // Replaces any existing manager without calling terminate or update on it.
        this.manager = new TrackingManager(this);
    }

    public void updateManager(boolean reducedWatcherSet, long key) {
        var managerKey = key ^ 0x598af4b45e1aL;
        if (null != this.manager) {
            this.manager.update(managerKey, reducedWatcherSet);
            // After update the manager is dropped, so finishTracking, configureManager and
            // terminate do nothing until initManager runs again.
            this.manager = null;
        }
    }

    public void logUpgrade(short keyHigh, 
                  int keyMiddle, 
                  int keyLow) {
        var key =    (long) keyHigh << 0x30L | 
                       (long) keyMiddle << 0x20L >>> 0x10L | 
                       (long) keyLow << 0x30L >>> 0x30L;
        var baseKey = key ^ 0x35f3f1b971beL;
        var logKey = key ^ 0x6d2cfd65942fL;
        // Only the base fields are sent: session id and duration.
        var descriptor = this.createEvent(baseKey).build();
        this.logEvent(EventSchema.UPGRADE, logKey, descriptor);
    }

    public void logPing(long key) {
        var baseKey = key ^ 0x652a11b1cbdL;
        var logKey = key ^ 0x5e8dadc7f92cL;
        var descriptor = this.createEvent(baseKey).build();
        this.logEvent(EventSchema.PING, logKey, descriptor);
    }

    public void logRequestResult(boolean enabled,
                        ResultType result, 
                        long key) {
        var baseKey = key ^ 0x627f0271ebbaL;
        var fieldKey = key ^ 0x149f5a03f97bL;
        var logKey = key ^ 0x3aa00ead0e2bL;
        var descriptor =
            this.createEvent(baseKey)
                .add(fieldKey, EventSchema.ENABLED, enabled)
                .add(fieldKey, EventSchema.RESULT, result);
        // build is called in the argument list here, but the result matches the other methods'
        // pattern.
        this.logEvent(EventSchema.REQUEST_RESULT, logKey, descriptor.build());
    }

    public void logRequestResultWithData(boolean enabled,
                                ResultType result,
                                @Nullable Location location,
                                long key) {
        var baseKey = key ^ 0x1aaf1bdc6f20L;
        var fieldKey = key ^ 0x6c4f43ae7de1L;
        var logKey = key ^ 0x427017008ab1L;
        var descriptor =
            this.createEvent(baseKey)
                .add(fieldKey, EventSchema.ENABLED, enabled)
                .add(fieldKey, EventSchema.RESULT, result)
                .add(fieldKey, EventSchema.LOCATION, location);
        this.logEvent(EventSchema.REQUEST_RESULT_WITH_DATA, logKey, descriptor.build());
    }

    public void logDisposal(long key) {
        var baseKey = key ^ 0x33a3782903b0L;
        var logKey = key ^ 0x6b7c74f5e621L;
        var descriptor = this.createEvent(baseKey).build();
        this.logEvent(EventSchema.DISPOSAL, logKey, descriptor);
    }

    public void logRestart(long key) {
        var baseKey = key ^ 0x4eb8645670f9L;
        var logKey = key ^ 0x1667688a9568L;
        var descriptor = this.createEvent(baseKey).build();
        this.logEvent(EventSchema.RESTART, logKey, descriptor);
    }

    public void logAction(long key) {
        var baseKey = key ^ 0x1ce1de969b68L;
        var logKey = key ^ 0x443ed24a7ef9L;
        var descriptor = this.createEvent(baseKey).build();
        this.logEvent(EventSchema.ACTION, logKey, descriptor);
    }

    public void logSnapshot(long key, Snapshot snapshot) {
        var baseKey = key ^ 0x1ff4ba5f7ee6L;
        var fieldKey = key ^ 0x6914e22d6c27L;
        var logKey = key ^ 0x472bb6839b77L;
        var descriptor = this.createEvent(baseKey).add(fieldKey, EventSchema.SNAPSHOT, snapshot).build();
        this.logEvent(EventSchema.SNAPSHOT_TAKEN, logKey, descriptor);
    }

    /**
     * The parameter called name is recorded under LOCATION, the same field the other methods use
     * for a Location.
     */
    public void logNamedEvent(long key, @Nullable Location name) {
        var baseKey = key ^ 0x3f4a89a192edL;
        var fieldKey = key ^ 0x49aad1d3802cL;
        var logKey = key ^ 0x6795857d777cL;
        var descriptor = this.createEvent(baseKey).add(fieldKey, EventSchema.LOCATION, name).build();
        this.logEvent(EventSchema.NAMED_EVENT, logKey, descriptor);
    }

    public static void setStrings(String[] strings) {
      // Stores the caller's array itself, with no copy, so later changes to it show through
      // getStrings.
      cachedStrings = strings;
   }

    public static String[] getStrings() {
      return cachedStrings;
   }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets T be inferred as an unchecked type at each call, so any Throwable
      // leaves without a throws declaration. The declared RuntimeException is never returned;
      // callers write throw rethrow(...) only so the compiler sees the path end.
      throw (T) thrown;
   }
}
