package ds.operator.dialogs.panels.vdrdialogs;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ItemList;
import wire.api.TokenRecord5;

import org.junit.BeforeClass;
import org.junit.Test;

public class VdrServerListPanelTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static TokenRecord5 server(long id, String address) {
    TokenRecord5 record = new TokenRecord5();
    record.expiresAt = id;
    record.key = address;
    record.value = "admin";
    record.nonce = "secret";
    record.version = 0;
    return record;
  }

  /**
   * The vCenter server list shows the stored servers; on save a new row is sent as added, a
   * removed one as deleted, and an unchanged one is in no update.
   */
  @Test
  public void savesAddedAndRemovedServers() {
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == ItemList.DESCRIPTOR_D) {
          message.responses.add(server(5, "vc1"));
          message.responses.add(server(7, "vc2"));
        }
      }
    };
    VdrServerListPanel panel = new VdrServerListPanel(null, api);
    try {
      assertEquals(2, panel.getTableModel().getRowCount());

      panel.getTableModel().removeRow(1);
      panel.applyRowChange(new VdrServerRow(server(0, "vc3")), -1);
      panel.save();

      assertEquals(1, api.sent(ItemList.DESCRIPTOR_B).size());
      ItemList deleted = (ItemList) api.sent(ItemList.DESCRIPTOR_B).get(0);
      assertEquals(1, deleted.requests.size());
      assertEquals(7L, ((TokenRecord5) deleted.requests.get(0)).expiresAt);

      ItemList added = (ItemList) api.sent(ItemList.DESCRIPTOR).get(0);
      assertEquals("vc3", ((TokenRecord5) added.requests.get(0)).key);
      ItemList updated = (ItemList) api.sent(ItemList.DESCRIPTOR_C).get(0);
      assertEquals(0, updated.requests.size());
    } finally {
      panel.dispose();
    }
  }
}
