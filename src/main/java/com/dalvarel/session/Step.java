package com.dalvarel.session;

/** A step that the wizard adds for an entry of its own. */
interface Step {
}
