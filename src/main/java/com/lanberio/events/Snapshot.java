package com.lanberio.events;

/** Logged data, compressed. */
public record Snapshot(byte[] data) {
}
