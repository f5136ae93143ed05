// Stand-in for the licence server protocol (outside code that cannot be had): the answer to a free-licence request.
package com.jetbrains.ls.responses;

import java.util.Date;

public final class ObtainFreeLicenseResponse extends AbstractResponse {
  private final EncodedAsset asset;

  public ObtainFreeLicenseResponse(ResponseCode code, String message, Action action, Date expires, Date established, String signature,
                                   EncodedAsset asset) {
    super(code, message, action, expires, established, signature);
    this.asset = asset;
  }

  public EncodedAsset getAsset() {
    return asset;
  }
}
