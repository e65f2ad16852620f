package app.operator.monitors;

import static org.junit.Assert.assertEquals;

import app.operator.dialogs.panels.UnitsPanel;
import ds.errmsg.ErrorDialogs;
import ds.operator.DSOperator;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;

import org.junit.BeforeClass;
import org.junit.Test;

import util.ConfigManager;
import wire.api.CounterRecord4;
import wire.api.DatedRecord;
import wire.api.DeviceRecord;
import wire.api.NullRecordD;

public class BackupMonitorFrameTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  static JTextField field(Object frame, String name) throws Exception {
    Field field = frame.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (JTextField) field.get(frame);
  }

  @Test(timeout = 30000)
  public void doubleClickedActivityOpensItsMonitorWhichShowsTheServersProgress() throws Exception {
    File ini = File.createTempFile("monitor", ".ini");
    ini.deleteOnExit();
    ConfigManager.init(ini.getPath(), "monitor-test");
    final DSOperator operator = new DSOperator(ConfigManager.load("monitor-test"));
    // the server lists one backup activity
    MonitorHandler api = new MonitorHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        if (message instanceof NullRecordD) {
          DatedRecord activity = new DatedRecord();
          activity.sequence = 7;
          activity.offset = 101;
          activity.code = "client1";
          activity.description = "Backup";
          activity.date = new Date();
          message.responses.add(activity);
        }
      }
    };
    try {
      operator.api = api;
      // the monitor table's refresh
      operator.run();
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          operator.table.setRowSelectionInterval(0, 0);
          operator.table.dispatchEvent(new MouseEvent(operator.table, MouseEvent.MOUSE_RELEASED,
              System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        }
      });
      JInternalFrame[] frames = operator.desktop.getAllFrames();
      assertEquals(1, frames.length);
      BackupMonitorFrame monitor = (BackupMonitorFrame) frames[0];
      // the monitor registered its request for the activity
      assertEquals(7, ((CounterRecord4) api.sent(CounterRecord4.KIND_ZERO).get(0)).value);

      DeviceRecord row = new DeviceRecord();
      row.versionMinor = 100;
      row.versionMajor = 4;
      row.label = "C:/data";
      row.quota = 1000;
      row.usage = 2000;
      row.size = 3000;
      api.feed(row);
      MonitorHandler.waitFor(field(monitor, "dirField"));
      assertEquals("C:/data", field(monitor, "dirField").getText());
      assertEquals(UnitsPanel.formatActivitySize(6000), field(monitor, "totalField").getText());

      // closing stops the activity's monitor on the server
      monitor.close();
      assertEquals(7, ((CounterRecord4) api.sent(CounterRecord4.KIND_ONE).get(0)).value);
    } finally {
      operator.dispose();
    }
  }
}
