package com.licensing.client.core.reflect;

import com.dalvarel.common.data.FieldValue;
import com.n.O.O.reflect.LicenseValidator;

/** A licence read from a licence key for a product, with the validator of the key. */
public interface LicenseData extends FieldValue {
  LicenseValidator getValidator();

  String getProductId();
}
