/*
 * Maps a key-based licence onto the generic FieldValue view: getValue and getLicenseKey return the
 * subject, getExpiryDate returns the end time, and getDetails returns the store's validator.
 * isInvalid is not overridden here, so unless a subclass overrides it, FieldValue's default keeps
 * isValid false.
 */
package com.app.common.account;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.LicenseValidator;
import java.util.Date;

/**
 * A licence read from a licence key: the key (its subject) and the product code, with the questions that the
 * key's validator answers.
 */
public abstract class AccountBase implements FieldValue {
  public abstract String getSubject();

  public abstract LicenseValidator getStore();

  public abstract String getCode();

  public abstract Date getStartDate();

  public abstract boolean checkValid(boolean strict);

  public abstract Date getEndTime();

  public abstract String getDisplayName();

  public abstract boolean isFrozen();

  public abstract boolean isAllowed();

  public abstract boolean isPremium();

  public abstract boolean isRevoked();

  public abstract boolean isOwner();

  public abstract int getLevel();

  public abstract Date getCreatedAt();

  @Override
  public String getValue() {
    return getSubject();
  }

  @Override
  public Date getExpiryDate() {
    return getEndTime();
  }

  public String getLicenseKey() {
    return getSubject();
  }

  public LicenseValidator getDetails() {
    return getStore();
  }

  /**
   * Joins code and subject with one space, e.g. "AB" and "K1" give "AB K1".
   */
  protected String describe() {
    return getCode() + " " + getSubject();
  }
}
