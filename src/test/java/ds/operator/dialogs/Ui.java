package ds.operator.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import messaging.api.abstractapi.Settings;

/**
 * Test helper: drives modal dialogs as a user does. A modal dialog blocks its caller, so it is
 * opened with start(); its windows are then found among the shown ones and their buttons pressed
 * on the event thread.
 */
public final class Ui {

  /**
   * Runs the job on the event thread, as a click does, from a daemon thread of its own that ends
   * with the job; returns that thread.
   */
  public static Thread start(final Runnable job) {
    Thread thread = new Thread(new Runnable() {
      public void run() {
        try {
          SwingUtilities.invokeAndWait(job);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  /** Waits up to thirty seconds for a shown window of the type. */
  public static Window shown(Class type) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      for (Window window : Window.getWindows()) {
        if (type.isInstance(window) && window.isShowing()) {
          return window;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getName() + " shown");
  }

  /** The first button with the text below the container, or null. */
  public static AbstractButton find(Container container, String text) {
    for (Component child : container.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        return (AbstractButton) child;
      }
      if (child instanceof Container) {
        AbstractButton found = find((Container) child, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Waits for a shown window with a button of the text and clicks it on the event thread, without
   * waiting for what the click opens; the newest such window is taken.
   */
  public static void press(String text) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      // the newest window first, which is the one the last step opened
      Window[] windows = Window.getWindows();
      for (int w = windows.length - 1; w >= 0; w--) {
        final AbstractButton button = windows[w].isShowing() ? find(windows[w], text) : null;
        if (button != null) {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              button.doClick();
            }
          });
          return;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no button " + text);
  }

  /** Waits up to thirty seconds for the first request of the kind and returns it. */
  public static Object request(RecordingHandler server, Settings kind) throws InterruptedException {
    for (int i = 0; i < 300 && server.sent(kind).isEmpty(); i++) {
      Thread.sleep(100);
    }
    return server.sent(kind).get(0);
  }

  /** The first component of the type below the container, or null. */
  public static Component first(Container container, Class type) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) {
        return child;
      }
      if (child instanceof Container) {
        Component found = first((Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The first table below the container, or null. */
  public static JTable table(Container container) {
    return (JTable) first(container, JTable.class);
  }

  /** Renders every cell of the table on the event thread, as painting it does; a failing cell throws. */
  public static void render(final JTable table) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        for (int row = 0; row < table.getRowCount(); row++) {
          for (int column = 0; column < table.getColumnCount(); column++) {
            table.prepareRenderer(table.getCellRenderer(row, column), row, column);
          }
        }
      }
    });
  }

  /** Waits until the event thread has handled what is queued now. */
  public static void idle() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
  }

  /** Disposes every window the test left open; waits for that up to ten seconds. */
  public static void closeAll() {
    final CountDownLatch done = new CountDownLatch(1);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        for (Window window : Window.getWindows()) {
          window.dispose();
        }
        done.countDown();
      }
    });
    try {
      done.await(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }
}
