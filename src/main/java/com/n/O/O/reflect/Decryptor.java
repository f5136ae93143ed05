package com.n.O.O.reflect;

/** The data of a licence whose signature is to be verified, with the signature. */
record Decryptor(License2 license, byte[] signature) {
}
