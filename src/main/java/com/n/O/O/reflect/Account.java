package com.n.O.O.reflect;

/**
 * A licensed product (the IDE or a paid plug-in) as the screens list it, or a licence held for one.
 */
public interface Account {
  /** The product code. */
  String getCode();

  String getDisplayName();

  default String getId() {
    return getCode();
  }

  default String getProductCode() {
    return getCode();
  }

  /** The key that identifies the product in the licence URLs. */
  default String getLicenseKey() {
    return getCode();
  }

  /** Answers questions about the payment behind the product's licence. */
  default LicenseValidator getDetails() {
    return new LicenseValidator(getCode());
  }

  static Account create(String code, long key, String displayName) {
    return new Product(code, displayName);
  }

  record Product(String code, String displayName) implements Account {
    @Override
    public String getCode() {
      return code;
    }

    @Override
    public String getDisplayName() {
      return displayName;
    }
  }
}
