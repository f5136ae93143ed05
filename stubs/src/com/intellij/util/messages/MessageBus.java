// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the application message bus; listeners subscribe to a topic and are handed every publication on it.
package com.intellij.util.messages;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class MessageBus {
  private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

  public final class Connection {
    public <L> void subscribe(Topic<L> topic, L listener) {
      subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener);
    }
  }

  public Connection simpleConnect() {
    return new Connection();
  }

  @SuppressWarnings("unchecked")
  public <L> void publish(Topic<L> topic, Consumer<? super L> event) {
    for (Object listener : subscribers.getOrDefault(topic, List.of())) {
      event.accept((L) listener);
    }
  }
}
