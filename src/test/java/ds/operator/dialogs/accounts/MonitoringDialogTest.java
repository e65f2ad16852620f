package ds.operator.dialogs.accounts;

import static org.junit.Assert.assertEquals;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.RangeRecord;
import wire.api.StatusMessage2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MonitoringDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @After
  public void close() {
    Ui.closeAll();
  }

  /** The server's monitoring entry is listed by its address; removing it sends its device id. */
  @Test
  public void removeSendsTheDeviceOfTheListedEntry() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        StatusMessage2 status = (StatusMessage2) (message instanceof StatusMessage2 ? message : null);
        if (kind == StatusMessage2.TYPE_BINARY) {
          RangeRecord device = new RangeRecord();
          device.start = 9;
          status.responses.add(device);
        } else if (kind == StatusMessage2.TYPE_SECURE) {
          status.deviceId = status.sequence;
          status.hostName = "https://noc.example.com:8443/status";
          status.locale = "backup1";
          status.createdAt = new java.util.Date();
          RangeRecord setting = new RangeRecord();
          setting.start = 7;
          status.responses.add(setting);
        }
      }
    };
    final MonitoringDialog dialog = new MonitoringDialog(null, server);
    assertEquals("https://noc.example.com:8443", dialog.nocCombo.getSelectedItem().toString());
    assertEquals(9L, ((StatusMessage2) server.sent(StatusMessage2.TYPE_SECURE).get(0)).sequence);
    Ui.render(Ui.table(dialog));
    assertEquals(1, Ui.table(dialog).getRowCount());
    Ui.start(new Runnable() {
      public void run() {
        Ui.find(dialog, Messages.getString("button.remove")).doClick();
      }
    });
    Ui.press(Messages.getString("button.yes"));
    assertEquals(9L, ((StatusMessage2) Ui.request(server, StatusMessage2.TYPE_PLAIN)).sequence);
  }
}
