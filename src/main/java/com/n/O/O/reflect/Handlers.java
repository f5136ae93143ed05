package com.n.O.O.reflect;

import java.lang.reflect.InvocationHandler;

/** Handlers of the proxies that the licence checks create: a function that hands back its argument. */
final class Handlers {
  static final InvocationHandler handler = (proxy, method, args) -> args == null ? null : args[0];
}
