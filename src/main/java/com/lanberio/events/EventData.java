package com.lanberio.events;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The fields of an event, in the order they are added. */
final class EventData {
  private final List<Map.Entry<String, Object>> fields = new ArrayList<>();

  EventData add(long key, String field, Object value) {
    fields.add(new AbstractMap.SimpleImmutableEntry<>(field, value));
    return this;
  }

  List<Map.Entry<String, Object>> build() {
    return List.copyOf(fields);
  }
}
