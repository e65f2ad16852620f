package app.operator.monitors;

import static org.junit.Assert.assertEquals;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JProgressBar;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;

import org.junit.BeforeClass;
import org.junit.Test;

import wire.api.ArchiveRequest;
import wire.api.DeviceRecord;

public class ProgressMonitorTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static Component find(Container parent, Class type, String text) {
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component child = parent.getComponent(i);
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void writeMonitorShowsTheReportedProgressAndStopsTheWrite() {
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
      }
    };
    ProgressMonitor monitor = new ProgressMonitor(api, 7);

    DeviceRecord record = new DeviceRecord();
    record.versionMinor = 100;
    record.label = "Writing";
    // Half of the files and a fifth of the bytes: 10% of 0.5 plus 90% of 0.2 is 23%.
    record.peak = 50;
    record.low = 100;
    record.quota = 20;
    record.usage = 100;
    record.serial = 600;
    ArrayList rows = new ArrayList();
    rows.add(record);
    monitor.refreshRows(rows);
    assertEquals(230, ((JProgressBar) find(monitor.getContentPane(), JProgressBar.class, null)).getValue());

    ((AbstractButton) find(monitor.getContentPane(), AbstractButton.class, Messages.getString("button.stop"))).doClick();
    ArchiveRequest stop = (ArchiveRequest) api.sent(ArchiveRequest.TYPE).get(0);
    assertEquals(7, stop.monitorId);
    monitor.dispose();
  }
}
