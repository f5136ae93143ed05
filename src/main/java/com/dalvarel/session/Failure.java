package com.dalvarel.session;

/** The error that a session request ended with, as the session shows it. */
public record Failure(Throwable error) {
  public static Failure of(Throwable error, long key) {
    return new Failure(error);
  }

  public String getMessage() {
    return error.getMessage();
  }
}
