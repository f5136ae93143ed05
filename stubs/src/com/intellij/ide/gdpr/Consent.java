// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a consent the user can give.
package com.intellij.ide.gdpr;

public record Consent(String id, String name, String text, boolean accepted) {
}
