// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the end-user agreements that the user accepted, and their texts, kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> ACCEPTED = new ConcurrentHashMap<>();
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  public record Document(String text, String html) {
  }

  public static Version getAcceptedVersion(String documentName) {
    return ACCEPTED.getOrDefault(documentName, Version.UNKNOWN);
  }

  public static void updateContent(String documentName, String content) {
    CONTENT.put(documentName, content);
  }
}
