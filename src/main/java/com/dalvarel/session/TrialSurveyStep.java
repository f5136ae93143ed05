package com.dalvarel.session;

/** The trial survey step of the wizard. */
public interface TrialSurveyStep extends Entry {
}
