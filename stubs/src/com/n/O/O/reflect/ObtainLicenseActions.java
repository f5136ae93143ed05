// Stand-in for the licence server protocol (outside code that cannot be had): the server always refuses; a licence request.
package com.n.O.O.reflect;

import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import java.io.IOException;

public final class ObtainLicenseActions {
  public static ObtainLicenseResponse obtainLicense(String userName, String productCode, int buildNumber, String machineId, long checksum,
                                                    int licenseCount) throws IOException, nd {
    throw new nd("licence server refused the licence request for " + productCode);
  }
}
