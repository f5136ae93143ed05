// Stand-in for the licence server protocol (outside code that cannot be had): a signed licence asset in its encoded form; its public data cannot be decoded without the server's format, which this stand-in does not have.
package com.jetbrains.ls.responses;

public final class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }

  public License getAsset() {
    throw new IllegalStateException("licence server stand-in: the asset cannot be decoded");
  }

  public String getEncoded() {
    return encoded;
  }
}
