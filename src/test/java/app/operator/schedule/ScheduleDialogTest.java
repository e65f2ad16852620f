package app.operator.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.operator.schedule.panel.ScheduleSelectionPanel;
import app.operator.schedule.panel.SysAdminPanel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.util.dialog.TabbedDialog;
import ds.util.dialog.WizardDialog;

import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.List;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import wire.api.Heartbeat;
import wire.api.ItemRecord3;
import wire.api.LongPair;
import wire.api.MapTile;
import wire.api.StatsRecord2;
import wire.api.Unlock;

public class ScheduleDialogTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @Test
  public void editedScheduleIsSentBackToTheServer() {
    final StatsRecord2 stored = new StatsRecord2();
    stored.kind = 2;
    stored.offset = 5;
    stored.flags = 2;
    stored.count = 1;
    stored.total = 62;
    stored.createdAt = new Date(0L);
    stored.updatedAt = new Date(0L);
    stored.expiresAt = new Date();
    // Full and regular scan with scan type 1, plus a bit the page does not keep.
    stored.bytesOut = 0x2C1L;
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        // A reply without error text, as the connection hands it back.
        message.responseFooter = new PacketHeader();
        if (kind == MapTile.MODE_RESET) {
          message.responses.add(stored);
        }
      }
    };
    ScheduleDialog dialog = new ScheduleDialog(null, true, api);
    StatsRecord2 si = dialog.scheduleModel.getEntry(0);
    assertSame(stored, si);

    // The edit dialog's system admin page writes its scan choice into the record, then the save
    // action sends the record.
    TabbedDialog editor = new TabbedDialog(dialog, true);
    SysAdminPanel page = new SysAdminPanel(si);
    editor.addPage("", page);
    page.isFinishable();
    new EClosure5(dialog, si, editor).actionPerformed(null);

    List saved = api.sent(MapTile.MODE_STREAM);
    assertEquals(1, saved.size());
    assertSame(si, ((MapTile) saved.get(0)).requests.get(0));
    assertEquals(0xC1L, si.bytesOut);
    dialog.dispose();
  }

  @Test
  public void newScheduleStaysOnTheTypePageUntilATypeIsChosen() throws Exception {
    // The system's one self-healing schedule, so the wizard offers no self-healing type.
    final StatsRecord2 selfHealing = new StatsRecord2();
    selfHealing.kind = 1;
    selfHealing.flags = 4;
    selfHealing.offset = 1;
    selfHealing.createdAt = new Date(0L);
    selfHealing.updatedAt = new Date(0L);
    selfHealing.expiresAt = new Date();
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == MapTile.MODE_RESET) {
          message.responses.add(selfHealing);
        }
      }
    };
    // the wizard's remote VDR step needs the console as the dialog's owner
    DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    final ScheduleDialog dialog = new ScheduleDialog(operator, true, api);
    Thread adding = Ui.start(new Runnable() {
      public void run() {
        Ui.find(dialog.getContentPane(), Messages.getString("button.add")).doClick();
      }
    });
    final Window wizard = Ui.shown(WizardDialog.class);
    final boolean[] typesShown = new boolean[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Ui.find(wizard, Messages.getString("button.next")).doClick();
        AbstractButton validation = Ui.find(wizard, Messages.getString("schedule.page.scheduletype.validation"));
        typesShown[0] = validation != null && validation.isShowing();
        wizard.dispose();
      }
    });
    adding.join(10000);
    dialog.dispose();
    operator.dispose();
    new File("operator-test").delete();
    assertTrue(typesShown[0]);
  }

  @Test
  public void cancelledEditKeepsTheValidationSelectionAsItWas() throws Exception {
    // A validation schedule whose selection lists one entry.
    final StatsRecord2 stored = new StatsRecord2();
    stored.kind = 7;
    stored.offset = 5;
    stored.flags = 2;
    stored.count = 1;
    stored.total = 62;
    stored.createdAt = new Date(0L);
    stored.updatedAt = new Date(0L);
    stored.expiresAt = new Date();
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == MapTile.MODE_RESET) {
          message.responses.add(stored);
        } else if (kind == Heartbeat.MODE_EMPTY) {
          ItemRecord3 entry = new ItemRecord3();
          entry.label = "Nightly check";
          entry.price = 1;
          entry.quantity = 9;
          message.responses.add(entry);
        } else if (kind == Unlock.MODE_FOUR) {
          LongPair pair = new LongPair();
          pair.start = 9;
          message.responses.add(pair);
        }
      }
    };
    ScheduleDialog dialog = new ScheduleDialog(null, true, api);
    final TabbedDialog editor = new TabbedDialog(dialog, true);
    final ScheduleSelectionPanel page = new ScheduleSelectionPanel(dialog.scheduleModel.getEntry(0), api);
    editor.addPage("", page);

    // The user removes the entry from the selection, then cancels the edit.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        JTable table = Ui.table(page);
        table.setRowSelectionInterval(0, 0);
        Ui.find(page, Messages.getString("schedule.details.button.delete")).doClick();
        Ui.find(editor, Messages.getString("button.cancel")).doClick();
      }
    });

    assertEquals(0, Ui.table(page).getRowCount());
    assertTrue(api.sent(Unlock.MODE_THREE).isEmpty());
    dialog.dispose();
  }
}
