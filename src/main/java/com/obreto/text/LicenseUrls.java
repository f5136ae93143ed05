package com.obreto.text;

import com.n.O.O.reflect.Account;

/**
 * The pages where licences are bought and supported, under a base URL that the plug-in's settings give.
 */
public final class LicenseUrls {
  private final String baseUrl;

  public LicenseUrls(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getUrl(String licenseKey) {
    return baseUrl + "/buy/" + licenseKey;
  }

  public String getSupportUrl() {
    return baseUrl + "/support";
  }

  public String getProductSupportUrl(String licenseKey) {
    return getSupportUrl() + "/" + licenseKey;
  }

  public String buildUrl(Account account, boolean evaluation) {
    return baseUrl + "/account/" + account.getLicenseKey() + (evaluation ? "?evaluation" : "");
  }
}
