// Stand-in for the licence server protocol (outside code that cannot be had): the answer to a licence request.
package com.jetbrains.ls.responses;

import java.util.Collection;
import java.util.Date;

public final class ObtainLicenseResponse extends AbstractResponse {
  private final Collection<EncodedAsset> assets;

  public ObtainLicenseResponse(ResponseCode code, String message, Action action, Date expires, Date established, String signature,
                               Collection<EncodedAsset> assets) {
    super(code, message, action, expires, established, signature);
    this.assets = assets;
  }

  public Collection<EncodedAsset> getAssets() {
    return assets;
  }
}
