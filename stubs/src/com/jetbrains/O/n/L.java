// Stand-in for the licence server protocol (outside code that cannot be had): the kinds of key a response may be signed with.
package com.jetbrains.O.n;

public enum L {
  T_2
}
