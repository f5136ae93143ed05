package com.n.O.O.reflect;

/** Asks a licence for the description of its payment. */
public final class DescriptionKey {
}
