package com.lanberio.events;

/** The result that a request event reports. */
public interface ResultType {
}
