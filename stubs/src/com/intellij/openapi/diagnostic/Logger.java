// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the IDE log, written to the console.
package com.intellij.openapi.diagnostic;

public final class Logger {
  private final String category;

  private Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public void info(String message) {
    System.out.println("INFO - " + category + " - " + message);
  }

  public void debug(Throwable t) {
    System.out.println("DEBUG - " + category + " - " + t);
  }

  public void error(String message) {
    System.err.println("ERROR - " + category + " - " + message);
  }
}
