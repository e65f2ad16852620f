package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.dialogs.RecordingHandler;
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

  /** The assigned roles are listed; a role chosen for a new user is added on the server. */
  @Test
  public void addedRoleReachesTheServer() {
    Server api = new Server();
    RoleAssignDialog dialog = new RoleAssignDialog((Frame) null, true, api);
    assertEquals(1, dialog.roleTable.getRowCount());
    assertEquals("PC1", dialog.machineNames.get(1));

    dialog.applyChange(-1, 0, "bob", "PC1", 2, PingMessage.MODE_READ);

    List sent = api.sent(PingMessage.MODE_READ);
    assertEquals(1, sent.size());
    LabeledPair role = (LabeledPair) ((PingMessage) sent.get(0)).requests.get(0);
    assertEquals("bob", role.key);
    assertEquals("PC1", role.value);
    assertEquals(2, role.rank);
    assertEquals(2, dialog.roleTable.getRowCount());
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
