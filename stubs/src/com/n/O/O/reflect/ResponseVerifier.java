// Stand-in for the licence server protocol (outside code that cannot be had): the server always refuses; no response signature is trusted.
package com.n.O.O.reflect;

import com.jetbrains.O.n.L;
import com.jetbrains.O.n.nd;
import com.jetbrains.ls.responses.AbstractResponse;

public final class ResponseVerifier {
  public static String signedContent(AbstractResponse response) {
    return response.getResponseCode() + ":" + response.getMessage();
  }

  public static void verify(String signedContent, String signature, L[] keys) throws nd {
    throw new nd("licence server response signature refused");
  }
}
