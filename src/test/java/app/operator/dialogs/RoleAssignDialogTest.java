package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.LabeledPair;
import wire.api.MachineListRecord;
import wire.api.PingMessage;
import wire.api.ProfileInfo;

public class RoleAssignDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  /** A Windows server with one assigned user and the machines SRV and PC1. */
  static final class Server extends RecordingHandler {
    final Map properties = new HashMap();

    Server() {
      properties.put("PlatformFlag", Integer.valueOf(1));
      properties.put("MachineName", "SRV");
    }

    public Map getProperties() {
      return properties;
    }

    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == PingMessage.MODE_ALL) {
        LabeledPair role = new LabeledPair();
        role.key = "alice";
        role.value = "SRV";
        role.rank = 1;
        message.responses.add(role);
      } else if (kind == ProfileInfo.KIND_A) {
        MachineListRecord machines = new MachineListRecord();
        machines.text = "SRV, PC1";
        message.responses.add(machines);
      }
    }
  }

  /**
   * The titled window lists the assigned roles; the user named in Add is given the role on the
   * server.
   */
  @Test
  public void addedRoleReachesTheServer() throws Exception {
    Server api = new Server();
    final RoleAssignDialog dialog = new RoleAssignDialog((Frame) null, true, api);
    try {
      assertEquals(Messages.getString("roleassigndialog.title"), dialog.getTitle());
      assertEquals(1, dialog.roleTable.getRowCount());
      assertEquals("PC1", dialog.machineNames.get(1));

      DialogParts.show(dialog);
      Ui.press(Messages.getString("button.add"));
      final RoleChooseDialog role = (RoleChooseDialog) Ui.shown(RoleChooseDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          role.nameField.setText("bob");
          DialogParts.button(role, "button.ok").doClick();
        }
      });
      LabeledPair added = (LabeledPair) ((PingMessage) Ui.request(api, PingMessage.MODE_READ)).requests.get(0);
      assertEquals("bob", added.key);
      assertEquals("SRV", added.value);
      Ui.idle();
      assertEquals(2, dialog.roleTable.getRowCount());
    } finally {
      Ui.closeAll();
    }
  }

  /** An edited role stays selected, so it can be edited or removed again. */
  @Test
  public void editedRoleStaysSelected() throws Exception {
    Server api = new Server();
    final RoleAssignDialog dialog = new RoleAssignDialog((Frame) null, true, api);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.roleTable.setRowSelectionInterval(0, 0);
        dialog.applyChange(0, 0, "alice", "SRV", 3, PingMessage.MODE_SYNC);
      }
    });
    assertEquals(1, api.sent(PingMessage.MODE_SYNC).size());
    assertEquals(0, dialog.roleTable.getSelectedRow());
    assertEquals(true, dialog.editButton.isEnabled());
  }

  /** A user given the role it already holds on that machine is refused. */
  @Test
  public void assignedRoleIsNotAddedTwice() {
    Server api = new Server();
    RoleAssignDialog dialog = new RoleAssignDialog((Frame) null, true, api);
    DialogParts.answer("button.ok");
    dialog.applyChange(-1, 0, "alice", "SRV", 2, PingMessage.MODE_READ);

    assertEquals(0, api.sent(PingMessage.MODE_READ).size());
  }
}
