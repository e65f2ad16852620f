package app.operator.dialogs;

import java.awt.Container;
import java.lang.reflect.Field;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.Ui;

/**
 * Test helper: finds a dialog's buttons by their text and reads its private parts.
 */
public final class DialogParts {

  private DialogParts() {
  }

  /** Loads the operator bundle, as the main window does. */
  public static void loadMessages() {
    Messages.loadBundle("ds/errmsg/OperatorMsg");
  }

  /** The button of the container showing the text of the given message key. */
  public static AbstractButton button(Container container, String key) {
    return Ui.find(container, Messages.getString(key));
  }

  /** The value of the named field of the object, declared by its class or a superclass. */
  public static Object get(Object owner, String name) {
    for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
      try {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
      } catch (NoSuchFieldException e) {
        // look further up
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalArgumentException(name);
  }

  /** Presses the button of the given message key in the next window shown, from a thread of its own. */
  public static void answer(final String key) {
    Thread answering = new Thread(new Runnable() {
      public void run() {
        try {
          Ui.press(Messages.getString(key));
        } catch (InterruptedException e) {
          // the test has ended
        }
      }
    });
    answering.setDaemon(true);
    answering.start();
  }

  /** Shows the modal window on the event thread, as the program does, and waits till it shows. */
  public static void show(final Window window) throws InterruptedException {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        window.setVisible(true);
      }
    });
    for (int i = 0; i < 600 && !window.isShowing(); i++) {
      Thread.sleep(50);
    }
  }
}
