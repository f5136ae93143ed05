package com.n.O.O.reflect;

/** Asks a licence validator whether the key is intact. */
public final class Context {
}
