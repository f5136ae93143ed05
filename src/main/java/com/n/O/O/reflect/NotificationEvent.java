package com.n.O.O.reflect;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence that runs to its asset's expiration date. */
final class NotificationEvent extends AgreementProvider {
  NotificationEvent(String id, String key, EncodedAsset encodedAsset, License asset) {
    super(id, key, encodedAsset, asset);
  }
}
