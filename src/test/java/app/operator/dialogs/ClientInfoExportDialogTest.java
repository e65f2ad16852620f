package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ExportRequest;
import wire.api.LargeRecord;

public class ClientInfoExportDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** Two clients of the customer, the second without data. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ExportRequest.EXPORT_ACTION) {
        message.responses.add(client("c1", 300, 100));
        message.responses.add(client("c2", 0, 0));
      }
    }
  }

  static LargeRecord client(String name, long balance, long limit) {
    LargeRecord client = new LargeRecord();
    client.holderName = name;
    client.registrationCode = name;
    client.balanceCents = balance;
    client.limitCents = limit;
    return client;
  }

  /** The export asks for the customer's clients of last month; clients without data are left out. */
  @Test
  public void exportAsksForTheCustomersClients() throws Exception {
    Server api = new Server();
    ClientInfoExportDialog dialog = new ClientInfoExportDialog((Frame) null, true, api);
    ((JRadioButton) DialogParts.get(dialog, "customerRadio")).setSelected(true);
    dialog.accountField.setText("ACC");
    dialog.lastMonthCheck.setSelected(true);
    ((JCheckBox) DialogParts.get(dialog, "includeNoDataCheck")).setSelected(false);
    ExportRequest request = new ExportRequest();
    LargeRecord totals = new LargeRecord();
    dialog.loadData(api, request, totals);

    assertEquals(1, api.sent(ExportRequest.EXPORT_ACTION).size());
    assertEquals("ACC", request.customerAccount);
    assertEquals("", request.dsClientNumber);
    assertEquals(4, request.flags & 4);
    assertEquals(1, request.responses.size());
    assertEquals(300, totals.balanceCents);
  }
}
