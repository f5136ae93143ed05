// Stand-in for the licence server protocol (outside code that cannot be had): the fields every response carries.
package com.jetbrains.ls.responses;

import java.util.Date;

public abstract class AbstractResponse {
  private final ResponseCode responseCode;
  private final String message;
  private final Action action;
  private final Date expires;
  private final Date established;
  private final String signature;

  protected AbstractResponse(ResponseCode responseCode, String message, Action action, Date expires, Date established, String signature) {
    this.responseCode = responseCode;
    this.message = message;
    this.action = action;
    this.expires = expires;
    this.established = established;
    this.signature = signature;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }

  public Action getAction() {
    return action;
  }

  public Date getExpires() {
    return expires;
  }

  public Date getEstablished() {
    return established;
  }

  public String getSignature() {
    return signature;
  }
}
