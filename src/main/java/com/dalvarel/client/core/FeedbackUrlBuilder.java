/*
 * All four entry points forward to build, which is MessageFormat.format: pattern "{0} of {1}" with
 * 2 and 5 gives "2 of 5". A single quote in the pattern starts quoted text.
 */
package com.dalvarel.client.core;

import java.text.MessageFormat;

/** Formats the plug-in's messages: the pattern with its parameters put in. */
public final class FeedbackUrlBuilder {
  public static String build(String pattern, Object... params) {
    return MessageFormat.format(pattern, params);
  }

  public static String format(String pattern, Object... params) {
    return build(pattern, params);
  }

  public static String message(String pattern, Object... params) {
    return build(pattern, params);
  }

  public static String getFeedbackUrl(String pattern, Object... params) {
    return build(pattern, params);
  }
}
