package app.operator.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.DialogParts;
import app.operator.dialogs.MainWindow;
import ds.export.html.HtmlExportUtils;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import forms.beans.AnimatedLabel;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.SysInfoRequest;

public class AboutDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The server tells its version. */
  static final class Server extends RecordingHandler {
    final Map properties = new HashMap();

    public Map getProperties() {
      return properties;
    }

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == SysInfoRequest.GET_INFO) {
        HtmlExportUtils row = new HtmlExportUtils();
        row.label = "DS-System";
        row.text = "9.1";
        message.responses.add(row);
      }
    }
  }

  /** Info of the about box lists the connected server's information before the console's own. */
  @Test
  public void infoListsTheServersInformation() throws Exception {
    AboutDialog about = new AboutDialog((Frame) null, true, new Server());
    DialogParts.show(about);
    MainWindow.press(DialogParts.button(about, "operatorabout.info"));
    SysInfoDialog info = (SysInfoDialog) Ui.shown(SysInfoDialog.class);
    JTable table = (JTable) DialogParts.get(info, "table");

    assertEquals(3, table.getRowCount());
    assertEquals("9.1", table.getValueAt(0, 1));
    info.dispose();
    about.dispose();
  }

  /** Update license is on for a session without a Permissions entry, off for an entry without bit 1. */
  @Test
  public void updateLicenseFollowsBitOneOfThePermissions() throws Exception {
    Server server = new Server();
    SysInfoDialog info = new SysInfoDialog(null, true, server);
    assertTrue(((javax.swing.JButton) DialogParts.get(info, "updateLicenseButton")).isEnabled());
    info.dispose();
    server.properties.put("Permissions", Integer.valueOf(2));
    info = new SysInfoDialog(null, true, server);
    assertFalse(((javax.swing.JButton) DialogParts.get(info, "updateLicenseButton")).isEnabled());
    info.dispose();
  }

  /** The animated title takes a new text from a busy event-thread handler while it runs, and the window goes on answering. */
  @Test
  public void animatedTitleTakesANewTextWhileItRuns() throws Exception {
    AboutDialog about = new AboutDialog((Frame) null, true, new Server());
    DialogParts.show(about);
    final AnimatedLabel label = about.titleLabel;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        label.setSize(200, 100);
        label.setAnimating(true);
      }
    });
    for (int i = 0; i < 100 && !label.animating; i++) {
      Thread.sleep(100);
    }
    final CountDownLatch changed = new CountDownLatch(1);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // a handler that first works for a few frames, as one asking the server does
        try {
          Thread.sleep(300);
        } catch (InterruptedException e) {
          return;
        }
        label.setMessages("DS-Operator~again");
        changed.countDown();
      }
    });
    assertTrue(changed.await(10, TimeUnit.SECONDS));
    label.setAnimating(false);
    about.dispose();
  }
}
