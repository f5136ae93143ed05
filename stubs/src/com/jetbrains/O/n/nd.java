// Stand-in for the licence server protocol (outside code that cannot be had): the failure of a licence server request.
package com.jetbrains.O.n;

public class nd extends Exception {
  public nd(String message) {
    super(message);
  }
}
