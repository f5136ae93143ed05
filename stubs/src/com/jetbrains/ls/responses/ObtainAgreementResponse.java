// Stand-in for the licence server protocol (outside code that cannot be had): the answer to an agreement request.
package com.jetbrains.ls.responses;

import java.util.Date;

public final class ObtainAgreementResponse extends AbstractResponse {
  private final String documentText;
  private final String documentHtml;

  public ObtainAgreementResponse(ResponseCode code, String message, Action action, Date expires, Date established, String signature,
                                 String documentText, String documentHtml) {
    super(code, message, action, expires, established, signature);
    this.documentText = documentText;
    this.documentHtml = documentHtml;
  }

  public String getDocumentText() {
    return documentText;
  }

  public String getDocumentHtml() {
    return documentHtml;
  }
}
