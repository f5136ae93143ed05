package com.obreto.text;

/**
 * The user account that licence requests are made for, and the product they are made from.
 */
public final class AccountInfo {
  private final String name;
  private final String alias;
  private final String productCode;

  public AccountInfo(String name, String alias, String productCode) {
    this.name = name;
    this.alias = alias;
    this.productCode = productCode;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  public String getProductCode() {
    return productCode;
  }
}
