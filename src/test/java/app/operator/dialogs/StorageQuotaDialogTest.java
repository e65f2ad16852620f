package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.trees.CustomerNode;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.CustomerQuotaMessage;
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
}
