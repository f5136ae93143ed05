package com.n.O.O.reflect;

/** The answer to a request: its value, or the error message it failed with. */
public final class Result<T> {
  private final T value;
  private final String message;

  private Result(T value, String message) {
    this.value = value;
    this.message = message;
  }

  public static <T> Result<T> of(T value) {
    return new Result<>(value, null);
  }

  public T getValue() {
    return value;
  }

  public boolean isError() {
    return message != null;
  }

  public String getMessage() {
    return message;
  }
}
