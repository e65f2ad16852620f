package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.panels.ScanDirectoryPanel;
import ds.errmsg.Messages;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardPanelList;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import util.ConfigManager;
import wire.api.SchedulePacket;

public class StatisticalScanDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A Windows server whose scan of C:\data\ runs and may be paused. */
  static final class Server extends RecordingHandler {
    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("PlatformFlag", Integer.valueOf(1));
      return properties;
    }

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == SchedulePacket.REQUEST_STATUS) {
        SchedulePacket status = (SchedulePacket) message;
        status.start = new Date(1000);
        status.end = new Date(0);
        status.title = "Scanning (C:\\data\\)";
        status.priority = 1;
      }
    }
  }

  /** The running scan's status and path are shown; Pause asks the server to pause it. */
  @Test
  public void runningScanIsShownAndPaused() throws Exception {
    // the console's settings, which the scales of the scan read
    File settings = File.createTempFile("operator", ".ini");
    ConfigManager.init(settings.getPath(), "operator");
    Server api = new Server();
    StatisticalScanDialog dialog = new StatisticalScanDialog((Frame) null, false, api);
    try {
      StatisticalScanDialog.access$400(dialog, null);
      assertEquals("Scanning ", ((JTextField) DialogParts.get(dialog, "statusField")).getText());
      assertEquals("C:\\data", dialog.storagePathField.getText());
      assertTrue(((JButton) DialogParts.get(dialog, "pauseButton")).isEnabled());

      StatisticalScanDialog.access$500(dialog, null);
      assertEquals(1, api.sent(SchedulePacket.REQUEST_PAUSE).size());
    } finally {
      dialog.dispose();
      settings.delete();
    }
  }

  /** The directory page of a new scan, built as Scan builds it, lists the server and starts at its base directory. */
  @Test
  public void directoryPageListsTheServer() throws Exception {
    final ScanDirectoryPanel[] page = new ScanDirectoryPanel[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        page[0] = new ScanDirectoryPanel(new Server(), null, "localhost", "C:\\data");
      }
    });
    JTree tree = (JTree) DialogParts.get(page[0], "tree");
    assertEquals("localhost", tree.getPathForRow(0).getLastPathComponent().toString());
    assertEquals("C:\\data\\", ((JTextField) DialogParts.get(page[0], "pathField")).getText());
  }

  /** The scan wizard's header names its directory page instead of a placeholder. */
  @Test
  public void wizardHeaderNamesTheDirectoryPage() throws Exception {
    final WizardPanelList[] panels = new WizardPanelList[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        WizardDialog wizard = new WizardDialog((Frame) null, true);
        panels[0] = new WizardPanelList(wizard);
        panels[0].addPanel(new ScanDirectoryPanel(new Server(), wizard, "localhost", "C:\\data"));
        wizard.dispose();
      }
    });
    assertEquals(Messages.getString("SelectScanDirectory.title"), panels[0].getInfoText());
  }
}
