package com.n.O.O.reflect;

import com.dalvarel.client.core.LicenseException;
import com.jetbrains.ls.responses.AbstractResponse;

/** A licence server response that was not OK. */
public class AgreementException extends LicenseException {
  private AgreementException(String message, String detail) {
    super(message, detail, null);
  }

  public static AgreementException create(String message, AbstractResponse response) {
    return new AgreementException(message, response.getResponseCode() + ": " + response.getMessage());
  }
}
