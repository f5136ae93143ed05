package com.n.O.O.reflect;

import com.dalvarel.common.data.FieldValue;

/** Where the licence is kept between runs. */
public interface AssetStore {
  void write(FieldValue license) throws LicenseStoreException;

  FieldValue read();

  LicenseResult load();

  boolean exists2();

  boolean delete();
}
