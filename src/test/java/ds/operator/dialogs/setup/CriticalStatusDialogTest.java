package ds.operator.dialogs.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.EmptyRecord;
import wire.api.LongPairRecord2;
import wire.api.LongQuadRecord;
import wire.api.StatusRecord;

import org.junit.BeforeClass;
import org.junit.Test;

public class CriticalStatusDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * The stored settings are loaded; removing a stored process entry and applying sends the
   * settings back, then the removed entry's id.
   */
  @Test
  public void applySendsTheSettingsAndTheRemovedEntry() throws Exception {
    final List removed = new ArrayList();
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        // the dialog reuses the request for its next batch, so the ids are taken as sent
        if (kind == EmptyRecord.FIRST_TYPE) {
          removed.add(((LongQuadRecord) ((EmptyRecord) message).requests.get(0)).first);
        } else if (kind == StatusRecord.FIRST_TYPE) {
          StatusRecord status = (StatusRecord) message;
          status.moment = 500;
          status.span = 900;
          status.active = true;
          LongPairRecord2 code = new LongPairRecord2();
          code.low = 108;
          status.responses.add(code);
        } else if (kind == EmptyRecord.THIRD_TYPE && sent(kind).size() == 1) {
          LongQuadRecord entry = new LongQuadRecord();
          entry.first = 7;
          entry.second = 1234;
          entry.label = "Disk";
          ((EmptyRecord) message).responses.add(entry);
        }
      }
    };
    CriticalStatusDialog dialog = new CriticalStatusDialog(null, true, server);
    try {
      assertEquals(1, dialog.processTable.getRowCount());
      Ui.render(dialog.processTable);
      Ui.render(dialog.errorsTable);
      dialog.errorsTable.setRowSelectionInterval(0, 0);
      dialog.removeErrorButton.doClick();
      assertEquals(0, dialog.errorsTable.getRowCount());
      dialog.applyButton.doClick();

      StatusRecord status = (StatusRecord) server.sent(StatusRecord.NONE_TYPE).get(0);
      assertTrue(status.flagged);
      assertEquals(500L, status.baseValue);
      assertEquals(900L, status.extraValue);
      assertEquals(108L, ((LongPairRecord2) status.requests.get(0)).low);
      assertEquals(Arrays.asList(7L), removed);
    } finally {
      dialog.dispose();
    }
  }

  /** A monitored event added with a hex number is stored as a new entry on apply. */
  @Test
  public void anAddedEventIsStoredOnApply() throws Exception {
    RecordingHandler server = new RecordingHandler();
    final CriticalStatusDialog dialog = new CriticalStatusDialog(null, true, server);
    try {
      Thread add = Ui.start(new Runnable() {
        public void run() {
          CriticalStatusDialog.access$1000(dialog, null);
        }
      });
      final SelectMonitoredEventsDialog event =
          (SelectMonitoredEventsDialog) Ui.shown(SelectMonitoredEventsDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          event.eventNoField.setText("0x1F");
          event.descriptionArea.setText("Disk full");
        }
      });
      Ui.press(Messages.getString("button.add"));
      add.join(10000);
      assertEquals(1, dialog.errorsTable.getRowCount());
      dialog.applyButton.doClick();

      EmptyRecord added = (EmptyRecord) server.sent(EmptyRecord.NONE_TYPE).get(0);
      LongQuadRecord entry = (LongQuadRecord) added.requests.get(0);
      assertEquals(0L, entry.first);
      assertEquals(31L, entry.second);
      assertEquals("Disk full", entry.label);
    } finally {
      Ui.closeAll();
    }
  }

  /** Add with no event number is refused with a message; the event stays open and no row is added. */
  @Test
  public void anEventWithoutNumberIsRefused() throws Exception {
    final CriticalStatusDialog dialog = new CriticalStatusDialog(null, true, new RecordingHandler());
    try {
      Thread add = Ui.start(new Runnable() {
        public void run() {
          CriticalStatusDialog.access$1000(dialog, null);
        }
      });
      SelectMonitoredEventsDialog event = (SelectMonitoredEventsDialog) Ui.shown(SelectMonitoredEventsDialog.class);
      Ui.press(Messages.getString("button.add"));
      Ui.press(Messages.getString("button.ok"));
      Ui.idle();
      assertTrue(event.isShowing());
      Ui.press(Messages.getString("button.cancel"));
      add.join(10000);
      assertEquals(0, dialog.errorsTable.getRowCount());
      assertTrue(!dialog.getGlassPane().isVisible());
    } finally {
      Ui.closeAll();
    }
  }

  /** The codes offered for monitoring leave out those already monitored; the one chosen is stored. */
  @Test
  public void aChosenErrorCodeIsStoredOnApply() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == StatusRecord.FIRST_TYPE) {
          ((StatusRecord) message).span = 10;
          LongPairRecord2 code = new LongPairRecord2();
          code.low = 108;
          message.responses.add(code);
        }
      }
    };
    final CriticalStatusDialog dialog = new CriticalStatusDialog(null, true, server);
    try {
      Thread add = Ui.start(new Runnable() {
        public void run() {
          CriticalStatusDialog.access$1400(dialog, null);
        }
      });
      SelectAdminProcessDialog codes = (SelectAdminProcessDialog) Ui.shown(SelectAdminProcessDialog.class);
      assertEquals(CriticalStatusDialog.errorCodes.size() - 1, codes.processCombo.getItemCount());
      Ui.press(Messages.getString("button.add"));
      add.join(10000);
      dialog.applyButton.doClick();
      StatusRecord status = (StatusRecord) server.sent(StatusRecord.NONE_TYPE).get(0);
      assertEquals(2, status.requests.size());
    } finally {
      Ui.closeAll();
    }
  }
}
