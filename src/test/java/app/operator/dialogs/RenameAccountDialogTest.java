package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import wire.api.NameRecord2;

public class RenameAccountDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The customer popup's rename sends the customer's new account once it is confirmed. */
  @Test
  public void confirmedNewAccountReachesTheServer() throws Exception {
    RecordingHandler api = new RecordingHandler();
    MainWindow main = new MainWindow(api);
    try {
      main.popup(main.customer, 79);
      RenameAccountDialog dialog = (RenameAccountDialog) Ui.shown(RenameAccountDialog.class);
      dialog.newAccountField.setText("NEW1");
      DialogParts.answer("button.yes");
      MainWindow.press(DialogParts.button(dialog, "button.ok"));

      NameRecord2 request = (NameRecord2) MainWindow.sent(api, NameRecord2.HEADER, 1).get(0);
      assertEquals("Customer", request.firstName);
      assertEquals("NEW1", request.nickname);
    } finally {
      main.close();
    }
  }
}
