// Stand-in for the licence server protocol (outside code that cannot be had): the result codes of a response.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK, INTERNAL_ERROR
}
