package app.operator.monitors;

import static org.junit.Assert.assertEquals;

import app.operator.dialogs.panels.UnitsPanel;
import ds.errmsg.ErrorDialogs;
import ds.operator.DSOperator;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.ComboItem;
import util.ConfigManager;
import wire.api.ActivityList;
import wire.api.ActivityRecord;
import wire.api.CounterRecord;
import wire.api.CounterRecord4;
import wire.api.DeviceRecord;
import wire.api.TransferRecord;

public class BackupMonitorFrame2Test {
  private DSOperator operator;
  private BackupMonitorFrame2 monitor;

  /** The server lists the leaves of the system backup, and leaf 41 runs the system backup 8. */
  private final MonitorHandler api = new MonitorHandler() {
    @Override
    protected void answer(AbstractMessage message, Settings kind) {
      if (message instanceof CounterRecord) {
        message.responses.add(leaf(42, 4, "second"));
        message.responses.add(leaf(41, 3, "first"));
        message.responses.add(leaf(43, 1, "other route"));
      } else if (message instanceof ActivityList) {
        ActivityRecord activity = new ActivityRecord();
        activity.transferId = 41;
        activity.state = 109;
        activity.operationId = 8;
        activity.startTime = new Date(0);
        message.responses.add(activity);
      }
    }
  };

  private static TransferRecord leaf(long id, int route, String account) {
    TransferRecord leaf = new TransferRecord();
    leaf.transferId = id;
    leaf.routeCode = route;
    leaf.sourceAccount = account;
    return leaf;
  }

  @Before
  public void openMonitor() throws Exception {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
    File ini = File.createTempFile("monitor", ".ini");
    ini.deleteOnExit();
    ConfigManager.init(ini.getPath(), "monitor2-test");
    operator = new DSOperator(ConfigManager.load("monitor2-test"));
    // as the main window opens a system backup activity (sequence 7, leaf 42) of its monitor table
    monitor = new BackupMonitorFrame2(api, 7, 42, new Date());
    operator.addInternalFrame(monitor);
  }

  @After
  public void close() {
    operator.dispose();
  }

  @Test(timeout = 30000)
  public void systemBackupMonitorShowsTheProgressOfItsLeaf() throws Exception {
    // the leaves of routes 3 and 4, by id, with the activity's own leaf chosen
    assertEquals(2, monitor.leafCombo.getItemCount());
    assertEquals("41 (first)", monitor.leafCombo.getItemAt(0).toString());
    assertEquals(42, ((ComboItem) monitor.leafCombo.getSelectedItem()).value);

    DeviceRecord row = new DeviceRecord();
    row.versionMinor = 100;
    row.label = "Copying";
    row.usage = 10;
    row.size = 20;
    row.quota = 5;
    row.updatedAt = new Date();
    api.feed(row);
    MonitorHandler.waitFor(BackupMonitorFrameTest.field(monitor, "statusField"));
    assertEquals("Copying", BackupMonitorFrameTest.field(monitor, "statusField").getText());
    assertEquals(UnitsPanel.formatActivitySize(35), BackupMonitorFrameTest.field(monitor, "newLibraryField").getText());
  }

  @Test(timeout = 30000)
  public void choosingAnotherLeafMovesTheMonitorToThatLeafsRunningBackup() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        monitor.leafCombo.setSelectedIndex(0);
      }
    });
    // the monitor of activity 7 stops and the one of activity 8 starts
    assertEquals(7, ((CounterRecord4) api.sent(CounterRecord4.KIND_ONE).get(0)).value);
    List started = api.sent(CounterRecord4.KIND_ZERO);
    assertEquals(8, ((CounterRecord4) started.get(started.size() - 1)).value);
    assertEquals(8, monitor.getMonitorId());
  }
}
