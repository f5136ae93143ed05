package com.n.O.O.reflect;

/** Asks a licence validator for the state of the key. */
public final class NullValue {
}
