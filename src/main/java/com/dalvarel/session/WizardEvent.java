package com.dalvarel.session;

/** An event that a wizard step reports to the wizard and the other steps. */
public final class WizardEvent {
}
