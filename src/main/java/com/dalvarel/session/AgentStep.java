package com.dalvarel.session;

/** The first step of the wizard, where the user chooses what to do; the other steps lead back to it. */
public interface AgentStep extends Entry {
  void publish(long key, Object property, Object value);
}
