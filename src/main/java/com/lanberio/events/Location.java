package com.lanberio.events;

/** The place (a path or a name) that an event is about. */
public record Location(String name) {
}
