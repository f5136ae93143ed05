package com.n.O.O.reflect;

/** Asks a licence validator whether the licence is signed. */
public final class Permission2 {
}
