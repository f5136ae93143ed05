package com.n.plugin.login.api;

import com.n.O.O.reflect.Listener;
import com.n.O.O.reflect.Promise;
import java.util.Map;

/** Sends feedback, with its parameters, to the account server. */
public interface FeedbackClient {
  Promise send(String message, Listener listener, Map parameters);
}
