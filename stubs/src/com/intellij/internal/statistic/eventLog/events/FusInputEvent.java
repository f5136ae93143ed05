// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the input event that led to a usage event.
package com.intellij.internal.statistic.eventLog.events;

public record FusInputEvent(String inputEvent, String place) {
}
