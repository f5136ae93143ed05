/*
 * Declares the wizard's step actions: three return a CompletionStage for callers to chain, and
 * openLink takes a caller key.
 */
package com.dalvarel.session;

import java.util.concurrent.CompletionStage;

/** What the wizard's steps do. */
public interface WizardController {
  CompletionStage<Void> awaitLogin();

  CompletionStage<Void> resumeSurvey();

  CompletionStage<Void> runTrialSurvey();

  void openLink(long key);
}
