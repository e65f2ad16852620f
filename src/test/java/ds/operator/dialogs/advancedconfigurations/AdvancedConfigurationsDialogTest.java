package ds.operator.dialogs.advancedconfigurations;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.blm.factory.PackageHeader;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ResponseList;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdvancedConfigurationsDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static PackageHeader config(long serial, String name, String value) {
    PackageHeader config = new PackageHeader();
    config.serial = serial;
    config.name = name;
    config.version = value;
    config.owner = "S";
    config.description = "";
    return config;
  }

  /** The dialog lists the parameters the server returns. */
  @Test
  public void listsTheServerParameters() {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ResponseList.REQUEST_TYPE) {
          ((ResponseList) message).responses.add(config(20, "Trash", "1"));
          ((ResponseList) message).responses.add(config(21, "Threads", "8"));
        }
      }
    };
    AdvancedConfigurationsDialog dialog = new AdvancedConfigurationsDialog(null, server);
    try {
      assertEquals(1, server.sent(ResponseList.REQUEST_TYPE).size());
      assertEquals(2, dialog.table.getRowCount());
      assertEquals("Threads", dialog.tableModel.getValueAt(1, 1));
      assertEquals(Long.valueOf(8), dialog.tableModel.getValueAt(1, 2));
    } finally {
      dialog.dispose();
    }
  }
}
