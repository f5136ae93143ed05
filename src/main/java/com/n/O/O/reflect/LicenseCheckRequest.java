package com.n.O.O.reflect;

/** Asks a licence validator whether a licence key is valid for a product. */
public record LicenseCheckRequest(String licenseKey, String productId) {
}
