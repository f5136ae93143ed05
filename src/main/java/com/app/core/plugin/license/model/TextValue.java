package com.app.core.plugin.license.model;

/** A text entered by the user. */
public record TextValue(String text) {
  public static TextValue of(String text) {
    return new TextValue(text);
  }
}
