// Stand-in for the licence server protocol (outside code that cannot be had): the server always refuses; a trial request.
package com.n.O.O.reflect;

import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import java.io.IOException;
import java.util.List;

public final class ObtainTrialActions {
  public static ObtainTrialResponse obtainTrial(String userName, String productCode, int buildNumber, String machineId, long checksum,
                                                List<String> allocatedLicenses, String accountName) throws IOException, nd {
    throw new nd("licence server refused the trial request for " + productCode);
  }
}
