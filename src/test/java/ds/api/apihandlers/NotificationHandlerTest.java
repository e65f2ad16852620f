package ds.api.apihandlers;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import ds.util.table.allsorter.TableSorter;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.WireStream;
import wire.api.TaggedText;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class NotificationHandlerTest {

  /** Bytes written to it are read back from the start. */
  static final class Buffer implements WireStream {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    int position;

    public byte readByte() { return out.toByteArray()[position++]; }
    public void readBytes(byte[] buff, int off, int len) { for (int i = 0; i < len; i++) buff[off + i] = readByte(); }
    public void writeByte(byte b) { out.write(b); }
    public void unreadByte(byte b) { position--; }
    public void flush() { }
    public void close() { }
    public void abort() { }
  }

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  final JFrame window = new JFrame();
  final NotificationHandler handler = new NotificationHandler(new RecordingHandler() {
    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("MachineName", "backup1");
      return properties;
    }
  }, window);

  /** The server sends a notification (message 18) as the connection hands it to the handler. */
  void receive(int code, String message) throws Exception {
    TaggedText text = new TaggedText();
    text.code = code;
    text.text = message;
    Buffer stream = new Buffer();
    text.writeBody(stream);
    MessageFooter footer = new MessageFooter();
    footer.sequence = 18;
    footer.length = stream.out.size();
    handler.handle(new MessageHeader(), footer, stream);
  }

  /** The listed notifications, read on the event thread once the dialog is up. */
  int listed() throws Exception {
    for (int i = 0; i < 100 && (NotificationDialog.instance == null || !NotificationDialog.instance.isVisible()); i++) {
      Thread.sleep(50);
    }
    final int[] size = new int[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        size[0] = NotificationDialog.instance.model.entries.size();
      }
    });
    return size[0];
  }

  @After
  public void close() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        NotificationDialog.instance.model.entries.clear();
        NotificationDialog.instance.dispose();
        NotificationDialog.instance = null;
        window.dispose();
      }
    });
  }

  /** A server notification is shown in the notification dialog with the server's name. */
  @Test(timeout = 20000)
  public void notificationIsListedWithTheServersName() throws Exception {
    receive(0, "Disk almost full");
    assertEquals(1, listed());
    NotificationEntry entry = (NotificationEntry) NotificationDialog.instance.model.entries.get(0);
    assertEquals("backup1", entry.from);
    assertEquals("Disk almost full", entry.message);
  }

  /** A second kind 1000 notification from the same server is not listed again. */
  @Test(timeout = 20000)
  public void repeatedKind1000NotificationIsDropped() throws Exception {
    receive(1000, "Maintenance tonight");
    assertEquals(1, listed());
    receive(1000, "Maintenance tonight");
    receive(0, "Disk almost full");
    assertEquals(2, listed());
  }

  /** The details label, the one that shows the message as HTML. */
  static JLabel details(Container container) {
    for (Component c : container.getComponents()) {
      if (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).startsWith("<html>")) return (JLabel) c;
      if (c instanceof Container) {
        JLabel found = details((Container) c);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** With the table sorted by message, the selected row's notification is the one detailed. */
  @Test(timeout = 20000)
  public void sortedSelectionShowsThatNotification() throws Exception {
    receive(0, "Disk almost full");
    receive(0, "Backup finished");
    assertEquals(2, listed());
    final String[] shown = new String[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        NotificationDialog dialog = NotificationDialog.instance;
        ((TableSorter) dialog.table.getModel()).sortByColumn(2);
        dialog.table.setRowSelectionInterval(0, 0);
        dialog.updateDetails();
        shown[0] = details(dialog.getContentPane()).getText();
      }
    });
    assertEquals("<html>Backup finished</html>", shown[0]);
  }
}
