package com.n.O.O.reflect;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence whose asset has no expiration date. */
final class PerpetualLicense extends AgreementProvider {
  PerpetualLicense(String id, String key, EncodedAsset encodedAsset, License asset) {
    super(id, key, encodedAsset, asset);
  }
}
