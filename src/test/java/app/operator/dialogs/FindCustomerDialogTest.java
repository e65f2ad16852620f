package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.ProfileRecord;

public class FindCustomerDialogTest {

  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      message.responseFooter = new PacketHeader();
      if (kind == ProfileRecord.FOURTH_TYPE) {
        message.responses.add(customer("Alpha", "A1", 11));
        message.responses.add(customer("Beta", "B2", 12));
      }
    }
  }

  static AddressRecord customer(String name, String account, long id) {
    AddressRecord record = new AddressRecord();
    record.firstName = name;
    record.lastName = account;
    record.lastLogin = id;
    return record;
  }

  /** Find keeps the customers whose name matches the pattern; the row gives the customer's id. */
  @Test
  public void foundCustomerGivesItsId() {
    FindCustomerDialog dialog = new FindCustomerDialog(new JFrame(), true, new Server());
    dialog.nameField.setText("b*");
    dialog.find();

    assertEquals(1, dialog.table.getRowCount());
    assertEquals(12L, dialog.tableModel.getCustomer(dialog.sorter.modelIndex(0)).id);
  }
}
