// Stand-in for the licence server protocol (outside code that cannot be had): a licence asset that cannot be read.
package com.jetbrains.O.n;

public class f extends Exception {
  public f(String message) {
    super(message);
  }
}
