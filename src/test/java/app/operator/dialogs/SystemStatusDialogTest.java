package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
import ds.util.table.allsorter.TableSorter;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.TaggedRecord2;
import wire.api.ValueRecord;

public class SystemStatusDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A system without replication; its network connections have the ids in connections. */
  static final class Server extends RecordingHandler {
    long[] connections = { 7, 9 };

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ValueRecord.DESCRIPTOR) {
        for (int i = 0; i < connections.length; i++) {
          TaggedRecord2 connection = new TaggedRecord2();
          connection.major = 50;
          connection.buildTime = connections[i];
          message.responses.add(connection);
        }
      }
    }

    public Map getProperties() {
      Map properties = new HashMap();
      properties.put("Replication", Integer.valueOf(0));
      return properties;
    }
  }

  /** A connection that comes in above the selected one leaves the selection, and so Disconnect, on it. */
  @Test
  public void refreshKeepsTheSelectedConnection() {
    Server api = new Server();
    SystemStatusDialog dialog = new SystemStatusDialog((Dialog) null, true, api);
    try {
      dialog.networkTable.setRowSelectionInterval(1, 1);
      api.connections = new long[] { 5, 7, 9 };
      dialog.refresh();

      TableSorter sorter = (TableSorter) DialogParts.get(dialog, "networkSorter");
      int row = sorter.toModelIndex(dialog.networkTable.getSelectedRow());
      assertEquals(9, dialog.networkTableModel.getRecord(row).buildTime);
    } finally {
      dialog.dispose();
    }
  }
}
