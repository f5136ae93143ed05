// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): parses XML text into a JDOM element.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
  public static Element load(String text) throws JDOMException, IOException {
    return new SAXBuilder().build(new StringReader(text)).getRootElement();
  }
}
