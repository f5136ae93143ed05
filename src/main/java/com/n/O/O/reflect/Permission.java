package com.n.O.O.reflect;

/** Asks a licence validator whether the licence allows use. */
public final class Permission {
}
