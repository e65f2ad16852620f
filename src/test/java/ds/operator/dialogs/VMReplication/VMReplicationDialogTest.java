package ds.operator.dialogs.VMReplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord2;
import wire.api.CounterRecord5;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class VMReplicationDialogTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  @After
  public void close() {
    Ui.closeAll();
  }

  /** The listed groups are shown; a group added with its target and hosts is sent as new. */
  @Test
  public void addSendsTheNewGroup() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == CounterRecord5.DESCRIPTOR_D || kind == CounterRecord5.DESCRIPTOR_E) {
          AddressRecord2 group = new AddressRecord2();
          group.recordId = 5;
          group.state = "ACC";
          group.street = "dc1";
          group.town = "h1:8090;";
          group.county = "8090";
          ((CounterRecord5) message).responses.add(group);
        }
      }
    };
    final VMReplicationDialog dialog = new VMReplicationDialog((DSOperator) null, true, server);
    assertEquals(1, dialog.table.getRowCount());
    Ui.render(dialog.table);
    Ui.start(new Runnable() {
      public void run() {
        dialog.setVisible(true);
      }
    });
    Ui.press(Messages.getString("vmr.dscg.button.add"));
    final VmrGroupDialog add = (VmrGroupDialog) Ui.shown(VmrGroupDialog.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        add.tableModel.setValueAt("dc2", 0, 2);
        add.tableModel.setValueAt("h2:8091;", 0, 4);
      }
    });
    Ui.press(Messages.getString("button.ok"));
    AddressRecord2 sent = (AddressRecord2)
        ((CounterRecord5) Ui.request(server, CounterRecord5.DESCRIPTOR)).requests.get(0);
    assertEquals("dc2", sent.street);
    assertEquals("h2:8091;", sent.town);
  }

  /** Removing the selected group, confirmed, sends it. */
  @Test
  public void removeSendsTheSelectedGroup() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == CounterRecord5.DESCRIPTOR_D) {
          AddressRecord2 group = new AddressRecord2();
          group.recordId = 5;
          group.street = "dc1";
          ((CounterRecord5) message).responses.add(group);
        }
      }
    };
    final VMReplicationDialog dialog = new VMReplicationDialog((DSOperator) null, true, server);
    dialog.table.setRowSelectionInterval(0, 0);
    Ui.start(new Runnable() {
      public void run() {
        Ui.find(dialog, Messages.getString("vmr.dscg.button.remove")).doClick();
      }
    });
    Ui.press(Messages.getString("button.yes"));
    CounterRecord5 removed = (CounterRecord5) Ui.request(server, CounterRecord5.DESCRIPTOR_B);
    assertEquals(5L, ((AddressRecord2) removed.requests.get(0)).recordId);
  }

  /** Editing the selected group sends it, under its id and target, with the new port. */
  @Test
  public void editSendsTheGroupWithItsNewPort() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == CounterRecord5.DESCRIPTOR_D || kind == CounterRecord5.DESCRIPTOR_E) {
          AddressRecord2 group = new AddressRecord2();
          group.recordId = 5;
          group.state = "ACC";
          group.street = "dc1";
          group.town = "h1:8090;";
          group.county = "8090";
          ((CounterRecord5) message).responses.add(group);
        }
      }
    };
    final VMReplicationDialog dialog = new VMReplicationDialog((DSOperator) null, true, server);
    Ui.start(new Runnable() {
      public void run() {
        dialog.setVisible(true);
      }
    });
    Ui.shown(VMReplicationDialog.class);
    dialog.table.setRowSelectionInterval(0, 0);
    Ui.press(Messages.getString("vmr.dscg.button.edit"));
    final VmrGroupDialog edit = (VmrGroupDialog) Ui.shown(VmrGroupDialog.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        edit.tableModel.setValueAt("9000", 0, 3);
      }
    });
    Ui.press(Messages.getString("button.ok"));
    AddressRecord2 sent = (AddressRecord2)
        ((CounterRecord5) Ui.request(server, CounterRecord5.DESCRIPTOR_C)).requests.get(0);
    assertEquals(5L, sent.recordId);
    assertEquals("dc1", sent.street);
    assertEquals("9000", sent.county);
  }

  /** A new group that the service refuses is reported, and the add dialog stays open, unsaved. */
  @Test
  public void aRefusedNewGroupKeepsTheAddDialogOpen() throws Exception {
    RecordingHandler server = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == CounterRecord5.DESCRIPTOR) {
          message.responseFooter.name = "Group refused";
        }
      }
    };
    final VMReplicationDialog dialog = new VMReplicationDialog((DSOperator) null, true, server);
    Ui.start(new Runnable() {
      public void run() {
        dialog.setVisible(true);
      }
    });
    Ui.press(Messages.getString("vmr.dscg.button.add"));
    final VmrGroupDialog add = (VmrGroupDialog) Ui.shown(VmrGroupDialog.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        add.tableModel.setValueAt("dc2", 0, 2);
        add.tableModel.setValueAt("h2:8091;", 0, 4);
      }
    });
    Ui.press(Messages.getString("button.ok"));
    Ui.request(server, CounterRecord5.DESCRIPTOR);
    Ui.idle();
    assertTrue(add.isShowing());
    assertFalse(add.saved);
  }
}
