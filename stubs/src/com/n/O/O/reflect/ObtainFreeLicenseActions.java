// Stand-in for the licence server protocol (outside code that cannot be had): the server always refuses; a free-licence request.
package com.n.O.O.reflect;

import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import java.io.IOException;
import java.util.List;

public final class ObtainFreeLicenseActions {
  public static ObtainFreeLicenseResponse obtainFreeLicense(String userName, String productCode, int buildNumber, String machineId,
                                                            long checksum, List<String> allocatedLicenses) throws IOException, nd {
    throw new nd("licence server refused the free-licence request for " + productCode);
  }
}
