package com.n.plugin.login.model;

/** The answer of the account server to a login or feedback request. */
public record LoginResponse(String payload) {
  public String getPayload() {
    return payload;
  }
}
