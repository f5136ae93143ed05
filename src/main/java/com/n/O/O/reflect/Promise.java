package com.n.O.O.reflect;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The result of a request that is still running; get waits for it. */
public final class Promise<T> {
  private final CompletableFuture<T> future;

  public Promise(CompletableFuture<T> future) {
    this.future = future;
  }

  public T get() {
    return future.join();
  }

  public T get(long timeout, TimeUnit unit) {
    try {
      return future.get(timeout, unit);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
    catch (ExecutionException | TimeoutException e) {
      throw new IllegalStateException(e);
    }
  }
}
