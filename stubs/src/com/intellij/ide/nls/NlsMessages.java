// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): localized formats.
package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;

public final class NlsMessages {
  public static String formatDateLong(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG).format(date);
  }
}
