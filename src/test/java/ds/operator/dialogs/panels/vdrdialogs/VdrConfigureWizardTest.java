package ds.operator.dialogs.panels.vdrdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ds.errmsg.ErrorDialogs;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVContext;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVLocationPanel;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVRestorePanel;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.ScheduleOptionsDialog;
import ds.pictures.IconCatalog;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardStep;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import util.ConfigManager;
import wire.api.AccountRecord13;
import wire.api.AmountRecord;
import wire.api.EntryList;
import wire.api.ItemList;
import wire.api.LongPair;
import wire.api.NamedList;
import wire.api.ProfileRecord7;
import wire.api.ServerAccountList;
import wire.api.SessionRecord2;
import wire.api.TokenList;
import wire.api.TokenRecord5;
import wire.api.Unlock;

/**
 * The VDR configuration wizard of a backup set (tree popup code 94), built as the main window
 * builds it and finished page by page as its next button does.
 */
public class VdrConfigureWizardTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private DSOperator operator;
  /** The texts of the message boxes the wizard showed; each is answered with OK. */
  private final List shown = new ArrayList();
  private volatile boolean done;

  @Before
  public void openOperator() throws Exception {
    File ini = File.createTempFile("vdr", ".ini");
    ini.deleteOnExit();
    ConfigManager.init(ini.getPath(), "vdr-test");
    operator = new DSOperator(ConfigManager.load("vdr-test"));
    Thread closer = new Thread() {
      public void run() {
        while (!done) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            final JOptionPane pane = windows[i] instanceof JDialog && windows[i].isShowing()
                ? pane(((JDialog) windows[i]).getContentPane()) : null;
            if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
              synchronized (shown) {
                shown.add(String.valueOf(pane.getMessage()));
              }
              pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
          }
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    };
    closer.setDaemon(true);
    closer.start();
  }

  @After
  public void closeOperator() {
    done = true;
    operator.dispose();
  }

  private static JOptionPane pane(Container parent) {
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component child = parent.getComponent(i);
      if (child instanceof JOptionPane) {
        return (JOptionPane) child;
      }
      if (child instanceof Container && pane((Container) child) != null) {
        return pane((Container) child);
      }
    }
    return null;
  }

  private static AmountRecord entry(long state, String name, double id) {
    AmountRecord record = new AmountRecord();
    record.amount = state;
    record.currency = name;
    record.rate = id;
    return record;
  }

  private static ProfileRecord7 vdr() {
    ProfileRecord7 vdr = new ProfileRecord7();
    vdr.userId = 3;
    vdr.avatar = "vdr1";
    vdr.displayName = "vdr1";
    vdr.flags = 1;
    vdr.following = 1;
    return vdr;
  }

  /** A virtual machine of the set's configuration, licensed and complete, on the global location. */
  private static AccountRecord13 machine() {
    AccountRecord13 vm = new AccountRecord13();
    vm.name = "vm1";
    vm.accountId = 3;
    vm.datacenterId = 7;
    vm.datacenterName = "dc1";
    vm.loginCount = 1;
    vm.lastLogin = 1;
    vm.usage = 1;
    vm.dependentCount = 1;
    return vm;
  }

  /** Finishes every page in turn, as the wizard's next and finish buttons do. */
  private static boolean finish(final SequencePage pages) throws Exception {
    final boolean[] finished = new boolean[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        while (pages.advance() && !pages.isLast()) {
        }
        finished[0] = pages.isLast() && pages.advance();
      }
    });
    return finished[0];
  }

  /** A VMware set's server: VDR vdr1 with vCenter vc1, datacenter dc1, host esx1, datastore ds1, folder vms. */
  static class VcenterServer extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      message.responses.clear();
      if (kind == NamedList.KIND_D || kind == NamedList.KIND_E) {
        message.responses.add(vdr());
      } else if (kind == ServerAccountList.KIND_F) {
        AccountRecord13 defaults = new AccountRecord13();
        defaults.datacenterPath = "esx1";
        defaults.vcenterName = "vms";
        defaults.vcenterHost = "ds1";
        defaults.datacenterId = 7;
        defaults.datacenterName = "dc1";
        defaults.accountId = 3;
        message.responses.add(defaults);
      } else if (kind == ServerAccountList.KIND_D) {
        message.responses.add(machine());
        AccountRecord13 disk = new AccountRecord13();
        disk.region = "disk1";
        message.responses.add(disk);
      } else if (kind == TokenList.KIND_D) {
        TokenRecord5 vcenter = new TokenRecord5();
        vcenter.key = "vc1";
        message.responses.add(vcenter);
      } else if (kind == SessionRecord2.KIND_C) {
        message.responses.add(entry(1, "dc1", 7));
      } else if (kind == SessionRecord2.KIND_B) {
        message.responses.add(entry(2, "esx1", 11));
        message.responses.add(entry(6, "ds1", 12));
      } else if (kind == SessionRecord2.KIND_D) {
        message.responses.add(entry(0, "vms", 1));
      }
    }
  }

  /** Builds the wizard into pages, its first page into restore. */
  private void vcenterWizard(final RecordingHandler api, final SequencePage[] pages, final VcenterRestorePanel[] restore) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // as DSOperator.configureVdr() builds it for a VMware set 21 of client 5 / 9
        WizardDialog dialog = new WizardDialog(operator, true, IconCatalog.customWizard);
        VcenterRestorePanel restorePanel = new VcenterRestorePanel(dialog, api, 5L, 9L, 21L);
        VdrLocationPanel locationPanel = new VdrLocationPanel(dialog, api, restorePanel, 5L, 9L, 21L);
        VdrScheduleDialog optionsPanel = new VdrScheduleDialog(dialog, restorePanel, locationPanel, api, 5L, 9L, 21L, null);
        pages[0] = new SequencePage(dialog);
        pages[0].addPage(restorePanel);
        pages[0].addPage(locationPanel);
        pages[0].addPage(optionsPanel);
        dialog.setPage((WizardStep) pages[0]);
        restore[0] = restorePanel;
        // the user restores incrementally
        restorePanel.incrementalRestoreButton.setSelected(true);
      }
    });
  }

  @Test(timeout = 60000)
  public void vcenterWizardSavesTheSetsVirtualMachinesForTheChosenVdr() throws Exception {
    final RecordingHandler api = new VcenterServer();
    final SequencePage[] pages = new SequencePage[1];
    final VcenterRestorePanel[] restore = new VcenterRestorePanel[1];
    vcenterWizard(api, pages, restore);
    assertEquals(false, restore[0].failed);
    ServerAccountList config = (ServerAccountList) api.sent(ServerAccountList.KIND_D).get(0);
    assertEquals(5L, config.vcenterId);
    assertEquals(9L, config.ownerId);
    assertEquals(21L, config.configId);

    assertTrue(finish(pages[0]));

    EntryList location = (EntryList) api.sent(EntryList.DESCRIPTOR_C).get(0);
    AccountRecord13 global = (AccountRecord13) location.requests.get(0);
    assertEquals("esx1", global.email);
    assertEquals("vms", global.city);
    assertEquals("ds1", global.nickname);
    assertEquals(3L, global.accountId);
    assertEquals(11L, global.createdTime);
    LongPair link = (LongPair) ((Unlock) api.sent(Unlock.MODE_ONE).get(0)).requests.get(0);
    assertEquals(9L, link.start);
    assertEquals(21L, link.end);
    EntryList saved = (EntryList) api.sent(EntryList.DESCRIPTOR).get(0);
    assertEquals(5L, saved.offset);
    assertEquals(9L, saved.length);
    assertEquals(21L, saved.sizeLimit);
    assertEquals(2, saved.requests.size());
    AccountRecord13 vm = (AccountRecord13) saved.requests.get(0);
    assertEquals("vm1", vm.name);
    assertEquals(3L, vm.accountId);
    assertEquals(4L, vm.loginCount & 4L);
    assertEquals("disk1", ((AccountRecord13) saved.requests.get(1)).region);
    // no error box, only the server's licence answer
    assertEquals(1, shown.size());
  }

  @Test(timeout = 60000)
  public void vcenterWizardStaysOnTheLocationPageWhenSendingTheGlobalLocationFails() throws Exception {
    final RecordingHandler api = new VcenterServer() {
      public void sendAndRemove(AbstractMessage message, Settings kind) {
        // the connection closed: the send throws and no reply comes
        if (kind == EntryList.DESCRIPTOR_C) {
          throw new IllegalStateException("connection closed");
        }
        super.sendAndRemove(message, kind);
      }
    };
    final SequencePage[] pages = new SequencePage[1];
    vcenterWizard(api, pages, new VcenterRestorePanel[1]);

    assertEquals(false, finish(pages[0]));
    assertEquals(false, pages[0].isLast());
    assertTrue(api.sent(EntryList.DESCRIPTOR).isEmpty());
  }

  @Test(timeout = 60000)
  public void vcenterWizardStaysOnTheLocationPageWhenTheServerRefusesTheGlobalLocation() throws Exception {
    final RecordingHandler api = new VcenterServer() {
      protected void answer(AbstractMessage message, Settings kind) {
        super.answer(message, kind);
        if (kind == EntryList.DESCRIPTOR_C) {
          message.responseFooter.name = "Datastore ds1 is not available";
        }
      }
    };
    final SequencePage[] pages = new SequencePage[1];
    vcenterWizard(api, pages, new VcenterRestorePanel[1]);

    assertEquals(false, finish(pages[0]));
    assertEquals(false, pages[0].isLast());
    assertTrue(api.sent(EntryList.DESCRIPTOR).isEmpty());
    assertEquals("[Datastore ds1 is not available]", shown.toString());
  }

  @Test(timeout = 60000)
  public void hyperVWizardSavesTheSetsVirtualMachinesOnTheChosenServer() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        message.responses.clear();
        if (kind == EntryList.DESCRIPTOR_F) {
          AccountRecord13 defaults = new AccountRecord13();
          defaults.accountId = 3;
          defaults.createdTime = 13;
          defaults.city = "D:\\vms";
          message.responses.add(defaults);
        } else if (kind == EntryList.DESCRIPTOR_D) {
          message.responses.add(machine());
        } else if (kind == NamedList.DESCRIPTOR_D) {
          message.responses.add(vdr());
        } else if (kind == ItemList.DESCRIPTOR_D) {
          TokenRecord5 server = new TokenRecord5();
          server.key = "hv1";
          server.expiresAt = 13;
          server.version = 1;
          message.responses.add(server);
        }
      }
    };
    final SequencePage[] pages = new SequencePage[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // as DSOperator.configureVdr() builds it for a Hyper-V set 21 of client 5 / 9
        WizardDialog dialog = new WizardDialog(operator, true, IconCatalog.customWizard);
        HyperVContext context = new HyperVContext();
        context.offset = 5L;
        context.length = 9L;
        context.sizeLimit = 21L;
        pages[0] = new SequencePage(dialog);
        pages[0].addPage(new HyperVRestorePanel(dialog, api, context));
        pages[0].addPage(new HyperVLocationPanel(dialog, api, context));
        pages[0].addPage(new ScheduleOptionsDialog(dialog, api, context, null));
        dialog.setPage((WizardStep) pages[0]);
      }
    });
    EntryList config = (EntryList) api.sent(EntryList.DESCRIPTOR_D).get(0);
    assertEquals(5L, config.offset);
    assertEquals(9L, config.length);
    assertEquals(21L, config.sizeLimit);

    assertTrue(finish(pages[0]));

    AccountRecord13 global = (AccountRecord13) ((EntryList) api.sent(EntryList.DESCRIPTOR_C).get(0)).requests.get(0);
    assertEquals("D:\\vms", global.city);
    assertEquals(3L, global.accountId);
    assertEquals(13L, global.createdTime);
    LongPair link = (LongPair) ((Unlock) api.sent(Unlock.MODE_ONE).get(0)).requests.get(0);
    assertEquals(9L, link.start);
    assertEquals(21L, link.end);
    EntryList saved = (EntryList) api.sent(EntryList.DESCRIPTOR).get(0);
    assertEquals(5L, saved.offset);
    assertEquals(21L, saved.sizeLimit);
    AccountRecord13 vm = (AccountRecord13) saved.requests.get(0);
    assertEquals("vm1", vm.name);
    assertEquals(3L, vm.accountId);
    assertEquals(13L, vm.createdTime);
    // no error box, only the server's licence answer
    assertEquals(1, shown.size());
  }
}
