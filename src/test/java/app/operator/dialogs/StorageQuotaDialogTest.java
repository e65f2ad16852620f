package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.misc.SizeLimitPanel;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.trees.CustomerNode;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord9;
import wire.api.AddressRecord;
import wire.api.ConfigMessage;
import wire.api.CustomerQuotaMessage;
import wire.api.LabelRecord;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;

public class StorageQuotaDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** The quota of customer ACC. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == CustomerQuotaMessage.TYPE_SEARCH) {
        ProfileRecord2 quota = new ProfileRecord2();
        quota.id = 7;
        quota.title = "Customer";
        quota.quotaBytes = 1024;
        message.responses.add(quota);
      } else if (kind == ConfigMessage.TYPE_SECURE) {
        AccountRecord9 client = new AccountRecord9();
        client.accountId = 12;
        client.accountName = "client1";
        client.balance = 7;
        message.responses.add(client);
      } else if (kind == ProfileRecord.FOURTH_TYPE) {
        // the customers, for the clients' account column
        AddressRecord customer = new AddressRecord();
        customer.lastName = "ACC";
        customer.lastLogin = 7;
        message.responses.add(customer);
      } else if (kind == LabelRecord.SECOND_TYPE) {
        // the default quotas
        message.responses.add(new ProfileRecord2());
      }
    }
  }

  /** Opened for a customer as the tree popup does: Find asks for that customer's quota and lists it. */
  @Test
  public void findListsTheCustomersQuota() {
    Server api = new Server();
    CustomerNode customer = new CustomerNode(null, api, "Customer", "ACC", 7);
    StorageQuotaDialog dialog = new StorageQuotaDialog((Frame) null, true, api, customer);
    StorageQuotaDialog.access$400(dialog, null);

    CustomerQuotaMessage request = (CustomerQuotaMessage) api.sent(CustomerQuotaMessage.TYPE_SEARCH).get(0);
    assertEquals("ACC", request.accountNo);
    assertEquals(1, dialog.customerTable.getRowCount());
  }

  /** The quota edited for the ticked customer is saved for it, and its row is read again. */
  @Test
  public void editedQuotaIsSavedForTheTickedCustomer() throws Exception {
    Server api = new Server();
    final StorageQuotaDialog dialog = new StorageQuotaDialog((Frame) null, true, api, null);
    dialog.customerInput.setText("ACC");
    StorageQuotaDialog.access$400(dialog, null);
    dialog.customerModel.setValueAt(Boolean.TRUE, 0, 0);
    Ui.start(new Runnable() {
      public void run() {
        StorageQuotaDialog.access$300(dialog, null);
      }
    });
    EditCustomerQuotaDialog editor = (EditCustomerQuotaDialog) Ui.shown(EditCustomerQuotaDialog.class);
    ((SizeLimitPanel) DialogParts.get(editor, "customerQuotaField")).setLimit(700, 2);
    MainWindow.press(DialogParts.button(editor, "button.save"));

    LabelRecord save = (LabelRecord) MainWindow.sent(api, LabelRecord.NONE_TYPE, 1).get(0);
    ProfileRecord2 quota = (ProfileRecord2) save.requests.get(0);
    assertEquals("Customer", quota.title);
    assertEquals(700, quota.endTime);
    CustomerQuotaMessage reread =
        (CustomerQuotaMessage) MainWindow.sent(api, CustomerQuotaMessage.TYPE_BINARY, 1).get(0);
    assertEquals(7, reread.sequence);
  }

  /** The quota edited for the ticked client of the account is saved for it. */
  @Test
  public void editedQuotaIsSavedForTheTickedClient() throws Exception {
    Server api = new Server();
    final StorageQuotaDialog dialog = new StorageQuotaDialog((Frame) null, true, api, null);
    dialog.accountNoRadio.setSelected(true);
    dialog.clientInput.setText("ACC");
    StorageQuotaDialog.access$1300(dialog, null);
    assertEquals("ACC", ((ConfigMessage) api.sent(ConfigMessage.TYPE_SECURE).get(0)).realm);
    assertEquals(1, dialog.clientTable.getRowCount());
    dialog.clientModel.setValueAt(Boolean.TRUE, 0, 0);
    DialogParts.show(dialog);
    MainWindow.press((AbstractButton) DialogParts.get(dialog, "clientEditButton"));
    EditClientQuotaDialog editor = (EditClientQuotaDialog) Ui.shown(EditClientQuotaDialog.class);
    MainWindow.press(DialogParts.button(editor, "button.save"));

    ConfigMessage save = (ConfigMessage) MainWindow.sent(api, ConfigMessage.TYPE_PLAIN, 1).get(0);
    assertEquals("client1", ((AccountRecord9) save.requests.get(0)).accountName);
    assertEquals(12, ((ConfigMessage) MainWindow.sent(api, ConfigMessage.TYPE_BINARY, 1).get(0)).sequence);
    dialog.dispose();
  }
}
