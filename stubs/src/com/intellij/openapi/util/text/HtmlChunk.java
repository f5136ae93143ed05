// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a piece of HTML.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html;
      }
    };
  }

  public static Element div() {
    return new Element("div");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  /**
   * Unlike the platform's immutable Element, whose attr and child return copies, this stub's
   * Element changes itself, so reusing one keeps earlier attributes and children.
   */
  public static final class Element extends HtmlChunk {
    private final String tag;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<HtmlChunk> children = new ArrayList<>();

    private Element(String tag) {
      this.tag = tag;
    }

    public Element attr(String name, String value) {
      attributes.put(name, value);
      return this;
    }

    Element child(HtmlChunk chunk) {
      children.add(chunk);
      return this;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("<").append(tag);
      attributes.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(v).append('"'));
      sb.append('>');
      children.forEach(sb::append);
      return sb.append("</").append(tag).append('>').toString();
    }
  }
}
