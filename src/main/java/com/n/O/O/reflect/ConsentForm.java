package com.n.O.O.reflect;

/** Asks a licence validator for the signature token of the key. */
public final class ConsentForm {
}
