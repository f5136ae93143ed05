// Stand-in for the licence server protocol (outside code that cannot be had): the server always refuses; an end-user agreement request.
package com.n.O.O.reflect;

import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import java.io.IOException;

public final class ObtainAgreementActions {
  public static ObtainAgreementResponse obtainAgreement(String productCode, String documentName, String version, String anonymousId,
                                                        String userName, String machineId, long buildNumber, boolean eap)
    throws IOException, nd {
    throw new nd("licence server refused the agreement request for " + productCode);
  }
}
