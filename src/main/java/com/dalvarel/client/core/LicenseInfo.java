/*
 * Holds a product, its licence and a trial flag, all fixed at construction; getFieldValue and
 * getLicense return the same licence.
 */
package com.dalvarel.client.core;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.Account;

/** The licence that a product holds, if any, and whether it is a trial. */
public final class LicenseInfo {
  private final Account product;
  private final FieldValue license;
  private final boolean trial;

  public LicenseInfo(Account product, FieldValue license, boolean trial) {
    this.product = product;
    this.license = license;
    this.trial = trial;
  }

  public Account getProduct() {
    return product;
  }

  public FieldValue getFieldValue() {
    return license;
  }

  public FieldValue getLicense() {
    return license;
  }

  public boolean isTrial() {
    return trial;
  }

  /**
   * False when there is no licence; otherwise this defers to the licence's isActive, which by
   * default means valid and not expired.
   */
  public boolean isActive() {
    return license != null && license.isActive();
  }
}
