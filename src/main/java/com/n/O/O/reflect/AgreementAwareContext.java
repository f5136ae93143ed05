package com.n.O.O.reflect;

import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.LicenseInfo;
import com.obreto.text.Context;
import com.obreto.text.LicenseUrls;

/** Services of a host whose products other than the licensed one carry agreements of their own. */
public abstract class AgreementAwareContext extends AppServices {
  protected AgreementAwareContext(LicenseInfo licenseInfo, LicenseUrls urls) {
    super(licenseInfo, urls);
  }

  public abstract LicenseInfo getAgreementInfo(String productCode);

  public abstract Context getAgreementData();
}
