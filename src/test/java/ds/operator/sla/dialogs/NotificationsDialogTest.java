package ds.operator.sla.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import ds.operator.dialogs.Ui;
import wire.api.HeaderRecord2;
import wire.api.LabelRecord3;

import org.junit.BeforeClass;
import org.junit.Test;

public class NotificationsDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** A new maintenance notification, confirmed, is sent with its text and hours. */
  @Test
  public void newNotificationSendsTheTextAndHours() throws Exception {
    RecordingHandler server = new RecordingHandler();
    final NotificationsDialog dialog = new NotificationsDialog(null, true, server);
    try {
      Ui.start(new Runnable() {
        public void run() {
          dialog.setVisible(true);
        }
      });
      Ui.shown(NotificationsDialog.class);
      Ui.press(Messages.getString("button.new"));
      final NotifyMessageDialog edit = (NotifyMessageDialog) Ui.shown(NotifyMessageDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          edit.messageText.setText("Disk change");
          edit.hoursField.setValue(3);
        }
      });
      Ui.press(Messages.getString("button.ok"));
      Ui.press(Messages.getString("button.yes"));
      HeaderRecord2 sent = (HeaderRecord2)
          ((LabelRecord3) Ui.request(server, LabelRecord3.DESCRIPTOR)).requests.get(0);
      assertTrue(sent.label, sent.label.startsWith("Disk change "));
      assertEquals(3, sent.level);
    } finally {
      Ui.closeAll();
    }
  }

  /** The listed notifications are shown; delete, confirmed, sends the selected one. */
  @Test
  public void deleteSendsTheSelectedNotification() throws Exception {
    final HeaderRecord2 stored = new HeaderRecord2();
    stored.label = "Disk change";
    stored.createdDate = new java.util.Date();
    stored.level = 3;
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == LabelRecord3.DESCRIPTOR_C) {
          message.responses.add(stored);
        }
      }
    };
    final NotificationsDialog dialog = new NotificationsDialog(null, true, server);
    try {
      Ui.render(dialog.table);
      Ui.start(new Runnable() {
        public void run() {
          Ui.find(dialog, Messages.getString("button.delete")).doClick();
        }
      });
      Ui.press(Messages.getString("button.yes"));
      LabelRecord3 delete = (LabelRecord3) Ui.request(server, LabelRecord3.ALT_DESCRIPTOR);
      assertEquals(stored, delete.requests.get(0));
    } finally {
      Ui.closeAll();
    }
  }
}
