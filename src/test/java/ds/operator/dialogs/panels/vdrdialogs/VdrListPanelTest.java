package ds.operator.dialogs.panels.vdrdialogs;

import static org.junit.Assert.assertEquals;

import java.util.List;

import app.operator.dialogs.DialogParts;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.util.table.allsorter.TableSorter;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.NamedList;
import wire.api.ProfileRecord7;

import org.junit.BeforeClass;
import org.junit.Test;

public class VdrListPanelTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  private static ProfileRecord7 vdr(long id, String name, String address) {
    ProfileRecord7 vdr = new ProfileRecord7();
    vdr.userId = id;
    vdr.displayName = name;
    vdr.avatar = address;
    vdr.followers = 8090;
    vdr.following = 1;
    return vdr;
  }

  /** The stored VDRs are listed; a modified one is sent as an update with its new address. */
  @Test
  public void savesTheModifiedServer() throws Exception {
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == NamedList.DESCRIPTOR_D) {
          message.responses.add(vdr(5, "vdr1", "host1"));
          message.responses.add(vdr(7, "vdr2", "host2"));
        }
      }
    };
    VdrListPanel panel = new VdrListPanel(null, api);
    try {
      assertEquals(2, panel.getTableModel().getRowCount());
      Ui.render(panel.getTable());
      panel.getTable().setRowSelectionInterval(0, 0);
      panel.applyRowChange(new VdrItem(vdr(5, "vdr1", "host3")), 0);
      panel.save();

      NamedList updated = (NamedList) api.sent(NamedList.DESCRIPTOR_C).get(0);
      assertEquals(1, updated.requests.size());
      ProfileRecord7 sent = (ProfileRecord7) updated.requests.get(0);
      assertEquals(5L, sent.userId);
      assertEquals("host3", sent.avatar);
      assertEquals(8090L, sent.followers);
      assertEquals(1L, sent.following);
      assertEquals(0, ((NamedList) api.sent(NamedList.DESCRIPTOR_B).get(0)).requests.size());
    } finally {
      panel.dispose();
    }
  }

  /** In a list sorted by name, the VDR selected and removed is the one deleted on save. */
  @Test
  public void removesTheSelectedServerOfASortedList() throws Exception {
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == NamedList.DESCRIPTOR_D) {
          message.responses.add(vdr(5, "vdr1", "host1"));
          message.responses.add(vdr(7, "vdr2", "host2"));
        }
      }
    };
    VdrListPanel panel = new VdrListPanel(null, api);
    try {
      // descending by name, so vdr2 shows first
      ((TableSorter) panel.getTable().getModel()).sort(1, false);
      Ui.render(panel.getTable());
      panel.getTable().setRowSelectionInterval(0, 0);
      DialogParts.answer("button.yes");
      panel.removeButton.doClick();
      panel.save();

      List deleted = ((NamedList) api.sent(NamedList.DESCRIPTOR_B).get(0)).requests;
      assertEquals(1, deleted.size());
      assertEquals(7L, ((ProfileRecord7) deleted.get(0)).userId);
    } finally {
      panel.dispose();
    }
  }
}
