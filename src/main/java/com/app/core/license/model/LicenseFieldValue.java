package com.app.core.license.model;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.LicenseValidator;

/** A licence whose conditions its validator answers for. */
public interface LicenseFieldValue extends FieldValue {
  LicenseValidator getCondition();
}
