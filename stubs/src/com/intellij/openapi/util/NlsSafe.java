// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): marks a string that needs no translation.
package com.intellij.openapi.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD, ElementType.TYPE_USE})
public @interface NlsSafe {
}
