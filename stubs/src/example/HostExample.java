// Example of the host's part (not part of the plug-in): it starts the host stand-in's application with a window,
// subscribes the application listeners that the plug-in's plugin.xml registers, and tells them the application
// has started; after a few seconds it closes the application.
package example;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import java.io.InputStream;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class HostExample {
  public static void main(String[] args) throws Exception {
    Application application = new Application();
    ApplicationManager.setApplication(application);
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame("Host application");
      frame.add(new JLabel("host application with the licensing plug-in"));
      frame.setSize(480, 200);
      frame.setVisible(true);
    });
    LoadingState.APP_READY.setOccurred();

    NodeList listeners;
    try (InputStream descriptor = HostExample.class.getResourceAsStream("/META-INF/plugin.xml")) {
      listeners = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getElementsByTagName("listener");
    }
    for (int i = 0; i < listeners.getLength(); i++) {
      Element listener = (Element) listeners.item(i);
      if (AppLifecycleListener.class.getName().equals(listener.getAttribute("topic"))) {
        Object instance = Class.forName(listener.getAttribute("class")).getConstructor().newInstance();
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, (AppLifecycleListener) instance);
      }
    }
    application.getMessageBus().publish(AppLifecycleListener.TOPIC, AppLifecycleListener::appStarted);

    Thread.sleep(Long.getLong("host.seconds", 5) * 1000);
    application.dispose();
    System.exit(0);
  }
}
