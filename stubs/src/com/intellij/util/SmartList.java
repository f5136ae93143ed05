// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): a list.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
