package com.n.O.O.reflect;

import com.dalvarel.common.data.FieldValue;
import java.util.Date;

/** A licence held as a plain key that runs to a given date. */
public final class LicenseKey implements FieldValue {
  private final String value;
  private final Date expiryDate;

  public LicenseKey(String value, Date expiryDate) {
    this.value = value;
    this.expiryDate = expiryDate;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public Date getExpiryDate() {
    return expiryDate;
  }
}
