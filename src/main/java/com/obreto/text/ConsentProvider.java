package com.obreto.text;

import com.intellij.ide.gdpr.ConsentOptions;

/** Whether the user has given every consent that the host asks for. */
final class ConsentProvider {
  static boolean isConsentGiven() {
    return !ConsentOptions.getInstance().getConsents(consent -> true).second;
  }
}
