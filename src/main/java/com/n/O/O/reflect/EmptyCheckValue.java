package com.n.O.O.reflect;

/** Asks a licence validator whether the licence is empty. */
public final class EmptyCheckValue {
}
