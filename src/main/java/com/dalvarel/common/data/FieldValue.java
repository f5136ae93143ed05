package com.dalvarel.common.data;

import java.util.Date;

/**
 * A licence as the plug-in holds it: the key or token it came from and the date it runs to. The other members are
 * read from these two unless a kind of licence knows better; a licence counts as valid only where its kind has
 * verified it.
 */
public interface FieldValue {
  String getValue();

  /** The last day of the licence; null when it does not end. */
  Date getExpiryDate();

  default Date getDate() {
    return getExpiryDate();
  }

  default String getMessage() {
    return null;
  }

  default boolean isPerpetual() {
    return getExpiryDate() == null;
  }

  default boolean isExpired() {
    Date end = getExpiryDate();
    return end != null && end.before(new Date());
  }

  default boolean isInvalid() {
    return true;
  }

  default boolean isValid() {
    return !isInvalid() && !isExpired();
  }

  default boolean isActive() {
    return isValid();
  }

  default boolean isEnabled() {
    return isActive();
  }

  default boolean isStudent() {
    return false;
  }

  default boolean isOpenSource() {
    return false;
  }
}
