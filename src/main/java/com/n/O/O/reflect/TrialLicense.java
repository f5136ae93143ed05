package com.n.O.O.reflect;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import java.util.Date;

/** A trial licence, which carries an agreement; it runs to the asset's end or the trial period's, whichever is first. */
final class TrialLicense extends AgreementProvider {
  private final Date endDate;

  TrialLicense(String id, String key, String productCode, Date startDate, Date endDate, EncodedAsset encodedAsset, License asset) {
    super(id, key, encodedAsset, asset);
    this.endDate = endDate;
  }

  @Override
  public Date getExpiryDate() {
    Date assetEnd = asset.getExpirationDate();
    return assetEnd == null || endDate.before(assetEnd) ? endDate : assetEnd;
  }
}
