package app.operator.dialogs.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.IpRangeDialog;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.OperatorMenuTask;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import ds.util.dialog.TabbedDialog;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.AddressRecord;
import wire.api.ConfigMessage;
import wire.api.ContactRecord4;
import wire.api.HostPathRecord;
import wire.api.IntPairRecord;
import wire.api.MetricsMessage;
import wire.api.NameValuePacket;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.RecordPacket;
import wire.api.SensorRecord;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TokenRecord;

/**
 * The tree popup's "Edit client" on a selected client: each page saves what was
 * changed on it when OK is pressed.
 */
public class EditClientPagesTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * A client with two addresses, local storage on, a 60 minute history, a quota of 50 GB and an
   * LDAP logon.
   */
  static RecordingHandler server() {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == RecordPacket.ENTRY_6) {
          AccountRecord8 account = new AccountRecord8();
          account.label = "client1";
          message.responses.add(account);
        } else if (message instanceof ProfileRecord) {
          AddressRecord customer = new AddressRecord();
          customer.lastLogin = 7;
          message.responses.add(customer);
        } else if (kind == NameValuePacket.ENTRY_1) {
          message.responses.add(address("client1.example", ""));
          message.responses.add(address("10.0.0.1", "10.0.0.9"));
        } else if (kind == TokenRecord.THIRD_TYPE) {
          SensorRecord tools = new SensorRecord();
          tools.payloadBytes = new byte[] {0, 1, 0, 0, 0, 0};
          message.responses.add(tools);
        } else if (kind == PairRecord2.SECOND_KIND) {
          IntPairRecord interval = new IntPairRecord();
          interval.firstCount = 60;
          message.responses.add(interval);
        } else if (kind == MetricsMessage.UPTIME_FIELD) {
          // the customer is bound to LDAP server 5, where the client logs on as jdoe
          ContactRecord4 binding = new ContactRecord4();
          binding.recordId = 5;
          binding.city = ((MetricsMessage) message).diskUsage == 12 ? "jdoe" : "";
          binding.addressLine = "corp";
          message.responses.add(binding);
        } else if (kind == MetricsMessage.ERRORS_FIELD) {
          ContactRecord4 server = new ContactRecord4();
          server.firstName = "ldap1";
          message.responses.add(server);
        } else if (kind == ConfigMessage.TYPE_BINARY) {
          AccountRecord9 quota = new AccountRecord9();
          quota.credit = 0x100;
          quota.debit = 50;
          quota.status = 2;
          message.responses.add(quota);
        }
      }

      public Map getProperties() {
        Map properties = new HashMap();
        // the local storage and MLR tools are licensed
        properties.put("Features", Long.valueOf((1 << 7) | (1 << 8)));
        return properties;
      }
    };
  }

  static HostPathRecord address(String host, String path) {
    HostPathRecord address = new HostPathRecord();
    address.host = host;
    address.path = path;
    return address;
  }

  /** The thread of the popup command that shows the dialog. */
  static Thread popup;

  /**
   * Selects client1 (id 12) of customer ACC and runs the popup's "Edit client" on a thread of its
   * own, as the dialog is modal; returns the dialog shown.
   */
  static TabbedDialog open(final DSOperator operator, final RecordingHandler api) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        operator.treeModel.addItem(api, operator, "localhost");
        ItemNode system = operator.treeModel.findNode(api);
        CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 7L);
        system.insert(customer, 0);
        AccountRecord8 entry = new AccountRecord8();
        entry.label = "client1";
        entry.sequence = 12;
        ClientNode client = new ClientNode(customer, api, entry);
        customer.insert(client, 0);
        operator.treeModel.nodeStructureChanged(system);
        operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(client)));
      }
    });
    popup = Ui.start(new OperatorMenuTask(operator.menuActions, 47, ""));
    TabbedDialog shown = (TabbedDialog) Ui.shown(TabbedDialog.class);
    assertNotNull(shown);
    return shown;
  }

  /** Opens the dialog, lets change edit its page and presses OK. */
  static void edit(final RecordingHandler api, final int page, final SysConfigPagesTest.Change change)
      throws Exception {
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final TabbedDialog dialog = open(operator, api);
      final Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            change.on(dialog.pages.get(page));
            api.messages.clear();
            api.settings.clear();
            Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
          } catch (Exception e) {
            failure[0] = e;
            dialog.dispose();
          }
        }
      });
      popup.join(10000);
      if (failure[0] != null) {
        throw failure[0];
      }
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  /** Opens the dialog, lets change edit its page, presses OK and returns the refusing message. */
  static String refused(final RecordingHandler api, final int page, final SysConfigPagesTest.Change change)
      throws Exception {
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final TabbedDialog dialog = open(operator, api);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            change.on(dialog.pages.get(page));
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          api.messages.clear();
          api.settings.clear();
        }
      });
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      final JOptionPane message = (JOptionPane) Ui.first(
          SysConfigPagesTest.shown(JDialog.class, JOptionPane.class), JOptionPane.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Ui.find(message, Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals(true, dialog.isShowing());
          dialog.dispose();
        }
      });
      popup.join(10000);
      return String.valueOf(message.getMessage());
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  @Test
  public void connectionPageRefusesAClientWithNoAddress() throws Exception {
    RecordingHandler api = server();
    String message = refused(api, 1, new SysConfigPagesTest.Change() {
      public void on(Object page) {
        ClientConnectionPanel2 connection = (ClientConnectionPanel2) page;
        for (int i = 0; i < 2; i++) {
          connection.addressList.setSelectedIndex(0);
          connection.removeButton.doClick();
        }
      }
    });
    assertEquals(Messages.getString("editclient.connection.enter.ipaddress"), message);
    assertEquals(0, api.sent(NameValuePacket.ENTRY_0).size());
  }

  @Test
  public void advancedPageRefusesTwoFactorWithoutAnEmailAddress() throws Exception {
    RecordingHandler api = server();
    String message = refused(api, 2, new SysConfigPagesTest.Change() {
      public void on(Object page) {
        ((ClientAdvancedOptionsPanel) page).twoFactorCheckBox.doClick();
      }
    });
    assertEquals(Messages.getString("InvalidEMailAddress"), message);
    assertEquals(0, api.sent(PairRecord2.FIRST_KIND).size());
  }

  @Test
  public void toolsPageSendsTheTickedTool() throws Exception {
    RecordingHandler api = server();
    edit(api, 0, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        assertEquals(true, ((JCheckBox) SysConfigPagesTest.field(page, "localStorageCheckBox")).isSelected());
        ((JCheckBox) SysConfigPagesTest.field(page, "mlrCheckBox")).doClick();
      }
    });
    List sent = api.sent(TokenRecord.NONE_TYPE);
    assertEquals(1, sent.size());
    TokenRecord tools = (TokenRecord) sent.get(0);
    assertEquals(12L, tools.value);
    byte[] flags = ((SensorRecord) tools.requests.get(0)).payloadBytes;
    assertEquals(0x80, flags[0] & 0xff);
    assertEquals(0x01, flags[1] & 0xff);
  }

  @Test
  public void connectionPageSendsTheAddressesLeft() throws Exception {
    RecordingHandler api = server();
    edit(api, 1, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ClientConnectionPanel2 connection = (ClientConnectionPanel2) page;
        connection.addressList.setSelectedIndex(0);
        connection.removeButton.doClick();
      }
    });
    List sent = api.sent(NameValuePacket.ENTRY_0);
    assertEquals(1, sent.size());
    NameValuePacket addresses = (NameValuePacket) sent.get(0);
    assertEquals("client1", addresses.name);
    assertEquals(1, addresses.requests.size());
    assertEquals("10.0.0.1", ((HostPathRecord) addresses.requests.get(0)).host);
    assertEquals("10.0.0.9", ((HostPathRecord) addresses.requests.get(0)).path);
  }

  @Test
  public void connectionPageSendsAnAddressAddedInTheAddressDialog() throws Exception {
    final RecordingHandler api = server();
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final TabbedDialog dialog = open(operator, api);
      final ClientConnectionPanel2 connection = (ClientConnectionPanel2) dialog.pages.get(1);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          connection.addButton.doClick();
        }
      });
      final Window address = Ui.shown(IpRangeDialog.class);
      assertNotNull(address);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            ((JTextField) SysConfigPagesTest.field(address, "startField")).setText("10.0.0.20");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          Ui.find(address, Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          api.messages.clear();
          api.settings.clear();
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      popup.join(10000);
      List sent = api.sent(NameValuePacket.ENTRY_0);
      assertEquals(1, sent.size());
      List addresses = ((NameValuePacket) sent.get(0)).requests;
      assertEquals(3, addresses.size());
      assertEquals("10.0.0.20", ((HostPathRecord) addresses.get(2)).host);
      assertEquals("", ((HostPathRecord) addresses.get(2)).path);
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  @Test
  public void ldapPageShowsTheClientsLogonAndResetsIt() throws Exception {
    final RecordingHandler api = server();
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final TabbedDialog dialog = open(operator, api);
      final LdapPanel ldap = (LdapPanel) dialog.pages.get(4);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals("jdoe", ldap.usernameField.getText());
          assertEquals("corp", ldap.domainField.getText());
          api.messages.clear();
          api.settings.clear();
        }
      });
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          ldap.resetButton.doClick();
        }
      });
      final Window question = SysConfigPagesTest.shown(JDialog.class, JOptionPane.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Ui.find(question, Messages.getString("button.yes")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals("", ldap.usernameField.getText());
          dialog.dispose();
        }
      });
      popup.join(10000);
      List sent = api.sent(MetricsMessage.NETWORK_FIELD);
      assertEquals(1, sent.size());
      assertEquals(7L, ((MetricsMessage) sent.get(0)).memoryUsage);
      assertEquals(12L, ((MetricsMessage) sent.get(0)).diskUsage);
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  @Test
  public void advancedPageSendsTheClientsHistoryInterval() throws Exception {
    RecordingHandler api = server();
    edit(api, 2, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((JComboBox) SysConfigPagesTest.field(page, "historyIntervalCombo")).setSelectedIndex(2);
      }
    });
    List sent = api.sent(PairRecord2.FIRST_KIND);
    assertEquals(1, sent.size());
    IntPairRecord interval = (IntPairRecord) ((PairRecord2) sent.get(0)).requests.get(0);
    assertEquals(30, interval.firstCount);
    assertEquals(7L, interval.first);
    assertEquals(12L, interval.second);
  }

  @Test
  public void advancedPageStaysOpenWhenTheServerRefusesTheHistoryInterval() throws Exception {
    final RecordingHandler server = server();
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        server.sendAndRemove(message, kind);
        if (kind == PairRecord2.FIRST_KIND) {
          message.responseFooter.name = "Interval refused";
        }
      }
    };
    String message = refused(api, 2, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((JComboBox) SysConfigPagesTest.field(page, "historyIntervalCombo")).setSelectedIndex(2);
      }
    });
    assertEquals("Interval refused.", message);
  }

  @Test
  public void advancedPageSendsALongBackupPolicyInPiecesOf1024() throws Exception {
    RecordingHandler api = server();
    final StringBuilder policy = new StringBuilder();
    for (int i = 0; i < 1500; i++) {
      policy.append((char) ('a' + i % 26));
    }
    edit(api, 2, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ClientAdvancedOptionsPanel advanced = (ClientAdvancedOptionsPanel) page;
        advanced.backupPolicyText = policy.toString();
        advanced.enableBackupPolicyCheckBox.doClick();
      }
    });
    List sent = api.sent(SequenceEntry.headKind);
    assertEquals(1, sent.size());
    SequenceEntry entry = (SequenceEntry) sent.get(0);
    assertEquals(1L, entry.seqStep);
    assertEquals(7L, entry.seqStart);
    assertEquals(12L, entry.seqEnd);
    assertEquals(2, entry.requests.size());
    assertEquals(policy.substring(0, 1024), ((TextValue) entry.requests.get(0)).text);
    assertEquals(policy.substring(1024), ((TextValue) entry.requests.get(1)).text);
  }

  @Test
  public void quotaPageSendsTheCalculationChosen() throws Exception {
    RecordingHandler api = server();
    edit(api, 3, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((ClientQuotaPanel2) page).calculationCombo.setSelectedIndex(1);
      }
    });
    List sent = api.sent(ConfigMessage.TYPE_PLAIN);
    assertEquals(1, sent.size());
    AccountRecord9 quota = (AccountRecord9) ((ConfigMessage) sent.get(0)).requests.get(0);
    assertEquals(1L, quota.total);
    assertEquals(50L, quota.debit);
    assertEquals(12L, quota.accountId);
  }
}
