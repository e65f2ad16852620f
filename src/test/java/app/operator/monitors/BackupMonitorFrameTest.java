package app.operator.monitors;

import static org.junit.Assert.assertEquals;

import app.operator.dialogs.panels.UnitsPanel;
import ds.errmsg.ErrorDialogs;
import ds.operator.DSOperator;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import util.ConfigManager;
import wire.api.CounterRecord4;
import wire.api.DeviceRecord;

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
  public void backupMonitorShowsTheProgressTheServerSendsAndStopsOnClose() throws Exception {
    File ini = File.createTempFile("monitor", ".ini");
    ini.deleteOnExit();
    ConfigManager.init(ini.getPath(), "monitor-test");
    final DSOperator operator = new DSOperator(ConfigManager.load("monitor-test"));
    MonitorHandler api = new MonitorHandler();
    try {
      // as the main window opens the monitor of a backup activity of its monitor table
      BackupMonitorFrame monitor = new BackupMonitorFrame(api, 7, 101, 0);
      operator.addInternalFrame(monitor);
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
