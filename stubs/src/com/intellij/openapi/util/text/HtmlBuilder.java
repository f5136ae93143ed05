// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): builds an HTML text from chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder sb = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    sb.append(chunk);
    return this;
  }

  @Override
  public String toString() {
    return sb.toString();
  }
}
