package app.operator.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.DialogParts;
import app.operator.dialogs.MainWindow;
import ds.export.html.HtmlExportUtils;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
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
}
