// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): holds the running application, set by the host when it starts.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application application;

  public static Application getApplication() {
    return application;
  }

  public static void setApplication(Application app) {
    application = app;
  }
}
