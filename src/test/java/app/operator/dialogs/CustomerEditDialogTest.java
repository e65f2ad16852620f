package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;

public class CustomerEditDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Edit customer opens nothing for a client, and opens for the customer selected after it. */
  @Test
  public void opensForACustomerNodeOnly() throws Exception {
    MainWindow main = new MainWindow(new RecordingHandler());
    try {
      main.popup(main.client, 44);
      Thread.sleep(1000);
      for (Window window : Window.getWindows()) {
        assertFalse(window instanceof CustomerEditDialog && window.isShowing());
      }
      main.popup(main.customer, 44);
      CustomerEditDialog dialog = (CustomerEditDialog) Ui.shown(CustomerEditDialog.class);
      assertEquals(Messages.getFormatted("editcustomerquota.title.one", main.customer.name), dialog.getTitle());
    } finally {
      Ui.closeAll();
      main.close();
    }
  }
}
