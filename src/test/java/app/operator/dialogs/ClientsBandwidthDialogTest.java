package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.util.table.allsorter.TableSorter;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.CounterRecord7;
import wire.api.ProfileRecord;
import wire.api.RangeEntry;

public class ClientsBandwidthDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A client of account ACC and one of account OTHER. */
  static final class Server extends RecordingHandler {
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ProfileRecord.FIFTH_TYPE) {
        message.responses.add(client("ACC", 3));
        message.responses.add(client("OTHER", 4));
      }
    }
  }

  static AddressRecord client(String account, long id) {
    AddressRecord client = new AddressRecord();
    client.lastName = account;
    client.country = "c" + id;
    client.registeredAt = id;
    return client;
  }

  /** Opened for account ACC: its client is listed, and Apply sends the speed limit set for it. */
  @Test
  public void applySendsTheLimitOfTheListedClient() {
    Server api = new Server();
    ClientsBandwidthDialog dialog = new ClientsBandwidthDialog((Frame) null, true, api, "ACC");
    assertEquals(1, dialog.clientTable.getRowCount());

    dialog.toSystemField.setValue(0, 128);
    dialog.clientModel.selectAll();
    DialogParts.button(dialog, "button.apply").doClick();

    List sent = api.sent(RangeEntry.lowKind);
    assertEquals(1, sent.size());
    List limits = ((RangeEntry) sent.get(0)).requests;
    assertEquals(1, limits.size());
    assertEquals(3, ((CounterRecord7) limits.get(0)).counterOne);
    assertEquals(128, ((CounterRecord7) limits.get(0)).counterThree);
  }

  /** Sorted by client number, the highlighted top row is client 3, the second one the server listed. */
  @Test
  public void selectChecksTheHighlightedClientOfTheSortedTable() {
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ProfileRecord.FIFTH_TYPE) {
          message.responses.add(client("ACC", 5));
          message.responses.add(client("ACC", 3));
        }
      }
    };
    ClientsBandwidthDialog dialog = new ClientsBandwidthDialog((Frame) null, true, api, "ACC");
    dialog.toSystemField.setValue(0, 128);
    DialogParts.button(dialog, "button.unselectall").doClick();
    ((TableSorter) DialogParts.get(dialog, "sorter")).sort(1, true, true);
    dialog.clientTable.setRowSelectionInterval(0, 0);
    DialogParts.button(dialog, "button.select").doClick();
    DialogParts.button(dialog, "button.apply").doClick();

    List limits = ((RangeEntry) api.sent(RangeEntry.lowKind).get(0)).requests;
    assertEquals(1, limits.size());
    assertEquals(3, ((CounterRecord7) limits.get(0)).counterOne);
  }
}
