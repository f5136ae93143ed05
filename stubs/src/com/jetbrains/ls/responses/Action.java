// Stand-in for the licence server protocol (outside code that cannot be had): what the client is asked to do after a response.
package com.jetbrains.ls.responses;

public enum Action {
  OfferFeedback
}
