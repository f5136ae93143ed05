// Stand-in for the licence server protocol (outside code that cannot be had): the public data of a licence asset.
package com.jetbrains.ls.responses;

import java.util.Date;

public record License(String agreement, Date expirationDate) {
  public String getAgreement() {
    return agreement;
  }

  public Date getExpirationDate() {
    return expirationDate;
  }
}
