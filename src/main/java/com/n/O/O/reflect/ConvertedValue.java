package com.n.O.O.reflect;

/** Asks a licence validator for the expiration date of a licence key. */
public record ConvertedValue(String licenseKey) {
}
