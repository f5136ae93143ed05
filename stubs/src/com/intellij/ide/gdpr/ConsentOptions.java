// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the consents known to the host.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> consent.id().startsWith("eap");
  }

  public void add(Consent consent) {
    consents.add(consent);
  }

  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> matching = consents.stream().filter(filter).toList();
    return new Pair<>(matching, matching.stream().anyMatch(c -> !c.accepted()));
  }
}
