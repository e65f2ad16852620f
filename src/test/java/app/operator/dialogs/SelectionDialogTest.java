package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.ProfileRecord;

public class SelectionDialogTest {

  /** Lists two customers: name in firstName, account number in lastName. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      message.responseFooter = new PacketHeader();
      if (kind == ProfileRecord.FOURTH_TYPE) {
        message.responses.add(customer("Alpha", "A1"));
        message.responses.add(customer("Beta", "B2"));
      }
    }
  }

  static AddressRecord customer(String name, String account) {
    AddressRecord record = new AddressRecord();
    record.firstName = name;
    record.lastName = account;
    return record;
  }

  /** The picker lists the system's customers; Select hands back the picked one. */
  @Test
  public void selectedCustomerIsHandedBack() {
    SelectionDialog dialog = new SelectionDialog(new JDialog(), true, new Server());
    assertEquals(2, dialog.table.getRowCount());
    assertFalse(dialog.selectButton.isEnabled());

    dialog.setItems(new ArrayList(Arrays.asList(new String[] {"B2"})));
    SelectionDialog.access$200(dialog, null);
    assertEquals(1, dialog.getMode());
    assertEquals("Beta", dialog.getSelection().firstName);
  }

  /** After Cancel nothing is handed back, whatever was selected. */
  @Test
  public void cancelHandsBackNothing() {
    SelectionDialog dialog = new SelectionDialog(new JDialog(), true, new Server());
    dialog.table.setRowSelectionInterval(0, 0);
    SelectionDialog.access$300(dialog, null);
    assertEquals(0, dialog.getMode());
    assertNull(dialog.getSelection());
  }
}
