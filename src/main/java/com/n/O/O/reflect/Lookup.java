package com.n.O.O.reflect;

/** Asks a licence validator for the end of the licence for a product. */
public record Lookup(String code) {
}
