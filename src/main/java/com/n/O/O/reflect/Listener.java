package com.n.O.O.reflect;

/** Who sends a feedback request: the early-access programme. */
public enum Listener {
  EAP
}
