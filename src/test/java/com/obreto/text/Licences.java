package com.obreto.text;

import com.dalvarel.common.data.FieldValue;
import java.util.Date;

/** Licences of the kinds that the screens tell apart, for the tests. */
record Licences(boolean student, boolean openSource, String message) implements FieldValue {
  @Override
  public String getValue() {
    return "KEY";
  }

  @Override
  public Date getExpiryDate() {
    return null;
  }

  @Override
  public boolean isStudent() {
    return student;
  }

  @Override
  public boolean isOpenSource() {
    return openSource;
  }

  @Override
  public String getMessage() {
    return message;
  }
}
