package com.n.O.O.reflect;

import com.dalvarel.common.data.FieldValue;
import java.util.Date;

/** A licence key as it was entered or stored, before it is validated. */
public final class LicenseResult implements FieldValue {
  private final String key;

  private LicenseResult(String key) {
    this.key = key;
  }

  /** The key with surrounding white space removed, or null when there is none. */
  public static LicenseResult parse(String text) {
    if (text == null || text.isBlank()) return null;
    return new LicenseResult(text.strip());
  }

  public String getKey() {
    return key;
  }

  @Override
  public String getValue() {
    return key;
  }

  @Override
  public Date getExpiryDate() {
    return null;
  }
}
