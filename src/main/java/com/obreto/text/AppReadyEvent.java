package com.obreto.text;

import com.intellij.openapi.application.Application;

/** The application became ready. */
public record AppReadyEvent(Application application) {
}
