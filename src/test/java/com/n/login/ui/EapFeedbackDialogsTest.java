/*
 * Checks the EAP feedback dialogs with a client that records each call's message, listener and
 * parameters as one string and answers with a promise that is already complete. The feedback
 * request is shown to reach the client before it stops at a key lookup; each dialog stops at its
 * own key.
 */
package com.n.login.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.n.O.O.reflect.JobEnd;
import com.n.O.O.reflect.Listener;
import com.n.O.O.reflect.Promise;
import com.n.O.O.reflect.Result;
import com.n.plugin.login.api.FeedbackClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class EapFeedbackDialogsTest {
  private final List<String> sent = new ArrayList<>();
  private final FeedbackClient client = (message, listener, parameters) -> {
    sent.add(message + " " + listener + " " + parameters);
    // The promise is completed at once, so nothing after the client call waits on it.
    return new Promise<>(CompletableFuture.completedFuture(Result.of(null)));
  };

  @Test
  void feedbackIsSentThroughTheClientThenEndsAtTheLookupOfItsFuture() {
    JobEnd.atKey(-4972068181176212540L,
                 () -> EapFeedbackDialogs.requestFeedbackFuture("text", client, Listener.EAP, Map.of("rating", "5"), 0));
    // Exactly one entry, with the map printed as {rating=5}, shows the client was called once
    // before the failure.
    assertEquals(List.of("text EAP {rating=5}"), sent);
  }

  @Test
  void theDialogsEndAtTheLookupOfTheirFactories() {
    JobEnd.atKey(3939533084995607929L, () -> EapFeedbackDialogs.showEapFeedbackDialog(client, 0, "1.0"));
    // Registers an unaccepted consent whose id starts with "eap", which condEAPFeedbackConsent
    // matches. It stays in the shared ConsentOptions list for the rest of the run.
    ConsentOptions.getInstance().add(new Consent("eap.feedback", "EAP", "text", false));
    JobEnd.atKey(8542924870769192741L, () -> EapFeedbackDialogs.showConsentDialog((short) 0, 0, 0, "1.0"));
  }
}
