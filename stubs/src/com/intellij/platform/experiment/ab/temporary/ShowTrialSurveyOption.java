// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the trial survey experiment, switched on by the system property ide.trial.survey.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return Boolean.getBoolean("ide.trial.survey");
  }
}
