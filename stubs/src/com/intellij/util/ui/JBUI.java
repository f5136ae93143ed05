// Stand-in for the IntelliJ platform, the host that loads the plug-in (not part of the plug-in): scaled sizes, borders, theme colours and simple panels (no HiDPI scaling: scale is 1).
package com.intellij.util.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.function.IntSupplier;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class JBUI {
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static final class Borders {
    public static Border empty(int all) {
      return empty(all, all, all, all);
    }

    public static Border empty(int topBottom, int leftRight) {
      return empty(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(Insets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Panels {
    public static BorderLayoutPanel simplePanel() {
      return new BorderLayoutPanel();
    }
  }

  public static final class BorderLayoutPanel extends JPanel {
    public BorderLayoutPanel() {
      super(new BorderLayout());
    }

    public BorderLayoutPanel addToTop(JComponent component) {
      add(component, BorderLayout.NORTH);
      return this;
    }

    public BorderLayoutPanel addToLeft(JComponent component) {
      add(component, BorderLayout.WEST);
      return this;
    }
  }

  public static final class CurrentTheme {
    public static final class LicenseDialog {
      public static final class LicenseList {
        public static Color getLicenseDetailsColor() {
          return Color.GRAY;
        }

        public static Color getLicenseIdColor() {
          return Color.GRAY;
        }
      }

      public static final class LicenseServer {
        public static Color getSeparatorColor() {
          return Color.LIGHT_GRAY;
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final IntValue ARC = () -> 8;
        public static final IntValue LEFT_RIGHT_INSET = () -> 8;
      }
    }
  }

  public interface IntValue extends IntSupplier {
    default int get() {
      return getAsInt();
    }
  }
}
