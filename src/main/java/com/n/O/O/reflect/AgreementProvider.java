package com.n.O.O.reflect;

import com.dalvarel.common.data.FieldValue;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import java.util.Date;

/**
 * A licence that the licence server issued as a signed asset: the user it was issued to (its id), the name on it
 * (its key), and the asset. The server's signature has been verified, so it is valid until it expires.
 */
public abstract class AgreementProvider implements FieldValue {
  private final String id;
  private final String key;
  private final EncodedAsset encodedAsset;
  protected final License asset;

  protected AgreementProvider(String id, String key, EncodedAsset encodedAsset, License asset) {
    this.id = id;
    this.key = key;
    this.encodedAsset = encodedAsset;
    this.asset = asset;
  }

  public String getId() {
    return id;
  }

  public String getKey() {
    return key;
  }

  public EncodedAsset getEncodedAsset() {
    return encodedAsset;
  }

  /** The user's token for agreement requests. */
  public String getToken() {
    return id;
  }

  /** The token for agreement requests when the user's is missing. */
  public String getFallbackToken() {
    return key != null ? key : id;
  }

  @Override
  public String getValue() {
    return encodedAsset.getEncoded();
  }

  @Override
  public Date getExpiryDate() {
    return asset.getExpirationDate();
  }

  @Override
  public boolean isInvalid() {
    return false;
  }
}
