// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): the kinds of DSL label.
package com.intellij.ui.dsl.builder.components;

public enum DslLabelType {
  LABEL
}
