package com.app.core.plugin.license;

import java.net.URI;
import java.net.URISyntaxException;

/** Whether a text is the address of a licence server: an http or https URL with a host. */
public final class TextValidator {
  public boolean isValid(String text) {
    try {
      URI uri = new URI(text.strip());
      return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null;
    }
    catch (URISyntaxException e) {
      return false;
    }
  }
}
