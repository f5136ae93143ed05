package com.n.login.ui;

import com.n.O.O.reflect.Result;
import com.n.plugin.login.model.LoginResponse;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes the future with the result of the dialog's request. */
public final class FutureCallback implements Consumer<Result<LoginResponse>> {
  private final CompletableFuture<Result<LoginResponse>> future;

  public FutureCallback(CompletableFuture<Result<LoginResponse>> future) {
    this.future = future;
  }

  @Override
  public void accept(Result<LoginResponse> result) {
    future.complete(result);
  }
}
