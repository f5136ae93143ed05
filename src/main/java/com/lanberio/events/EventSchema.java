/*
 * Names the licensing usage log's fields as strings and its events as VarargEventId constants,
 * each event built from its own id text. The class holds only these constants, 15 field names and
 * 18 events, for use within the package.
 */
package com.lanberio.events;

import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/** The fields and events of the licensing usage log. */
final class EventSchema {
  /**
   * Field names are lower snake case and event ids are dotted lower case; these strings are what
   * the log records, so renaming one changes the logged data.
   */
  static final String SESSION_ID = "session_id";
  static final String DURATION = "duration_ms";
  static final String ENABLED = "enabled";
  static final String STATE_FLAG = "state_flag";
  static final String MODE_FLAG = "mode_flag";
  static final String OPTION = "option";
  static final String WRAP_LINES = "wrap_lines";
  static final String STATUS_FLAG = "status_flag";
  static final String SECONDARY_STATUS = "secondary_status";
  static final String SOURCE = "source";
  static final String LOCATION = "location";
  static final String INPUT_EVENT = "input_event";
  static final String TEXT = "text";
  static final String RESULT = "result";
  static final String SNAPSHOT = "snapshot";

  /**
   * Each id text is distinct, so no two constants denote the same event; the constants are made
   * once, when the class loads.
   */
  static final VarargEventId STATE_FLAGS = new VarargEventId("state.flags");
  static final VarargEventId TOGGLE = new VarargEventId("toggle");
  static final VarargEventId STATUS = new VarargEventId("status");
  static final VarargEventId FLAG = new VarargEventId("flag");
  static final VarargEventId REQUEST = new VarargEventId("request");
  static final VarargEventId SIMPLE = new VarargEventId("simple");
  static final VarargEventId DETAILS = new VarargEventId("details");
  static final VarargEventId INPUT = new VarargEventId("input");
  static final VarargEventId SESSION_STARTED = new VarargEventId("session.started");
  static final VarargEventId UPGRADE = new VarargEventId("upgrade");
  static final VarargEventId PING = new VarargEventId("ping");
  /**
   * The plain result and the result with data are separate events, request.result and
   * request.result.data.
   */
  static final VarargEventId REQUEST_RESULT = new VarargEventId("request.result");
  static final VarargEventId REQUEST_RESULT_WITH_DATA = new VarargEventId("request.result.data");
  static final VarargEventId DISPOSAL = new VarargEventId("disposal");
  static final VarargEventId RESTART = new VarargEventId("restart");
  static final VarargEventId ACTION = new VarargEventId("action");
  static final VarargEventId SNAPSHOT_TAKEN = new VarargEventId("snapshot.taken");
  static final VarargEventId NAMED_EVENT = new VarargEventId("named.event");
}
