package app.operator.misc;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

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
}
