package app.operator.dialogs.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.CustomerEditDialog;
import app.operator.dialogs.ldap.LdapServerDialog2;
import app.operator.misc.BandwidthScheduleDialog2;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.ContactRecord4;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.LabelRecord;
import wire.api.LongPacket;
import wire.api.LongPairRecord;
import wire.api.MetricsMessage;
import wire.api.NamedLongRecord;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.ProfileRecord6;
import wire.api.RangeEntry;
import wire.api.StringLongPacket;
import wire.api.TokenRecord2;

/**
 * The customer popup's "Edit customer", built as the popup builds it for the selected customer:
 * each page saves what was changed on it when OK is pressed.
 */
public class CustomerEditPagesTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** A customer with a 20 MB default client quota, to-system bandwidth by schedule 5, a 200 GB quota and a binding to LDAP server 5 of two. */
  static RecordingHandler server() {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        // a reply with records replaces the records of the last one
        message.responses.clear();
        if (kind == ProfileRecord.SEVENTH_TYPE) {
          AddressRecord customer = new AddressRecord();
          customer.lastName = "ACC";
          customer.firstName = "Customer";
          customer.city = "Ann";
          message.responses.add(customer);
        } else if (kind == PairRecord2.SECOND_KIND) {
          IntPairRecord interval = new IntPairRecord();
          interval.firstCount = 60;
          message.responses.add(interval);
        } else if (kind == LabelRecord.SECOND_TYPE) {
          ProfileRecord2 settings = new ProfileRecord2();
          settings.serial = 20;
          settings.kind = 1;
          settings.endTime = 200;
          settings.status = 2;
          settings.startTime = 1;
          message.responses.add(settings);
        } else if (kind == MetricsMessage.ERRORS_FIELD) {
          message.responses.add(ldapServer(5, "ldap1"));
          message.responses.add(ldapServer(6, "ldap2"));
        } else if (kind == RangeEntry.highKind) {
          CounterRecord7 bandwidth = new CounterRecord7();
          bandwidth.counterFive = 5;
          message.responses.add(bandwidth);
        } else if (kind == LongPacket.ENTRY_1) {
          NamedLongRecord schedule = new NamedLongRecord();
          schedule.name = "Night " + ((LongPacket) message).timestamp;
          message.responses.add(schedule);
        } else if (kind == MetricsMessage.UPTIME_FIELD) {
          ContactRecord4 binding = new ContactRecord4();
          binding.recordId = 5;
          binding.addressLine = "corp";
          message.responses.add(binding);
        }
      }
    };
  }

  static ContactRecord4 ldapServer(long id, String name) {
    ContactRecord4 server = new ContactRecord4();
    server.recordId = id;
    server.firstName = name;
    return server;
  }

  /** Selects the customer and builds the dialog as popup 45 does, on the event thread. */
  static CustomerEditDialog open(final DSOperator operator, final RecordingHandler api) throws Exception {
    final CustomerEditDialog[] dialog = new CustomerEditDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        operator.treeModel.addItem(api, operator, "localhost");
        ItemNode system = operator.treeModel.findNode(api);
        CustomerNode customer = new CustomerNode(system, api, "Customer", "ACC", 9L);
        system.insert(customer, 0);
        operator.treeModel.nodeStructureChanged(system);
        operator.tree.setSelectionPath(new TreePath(operator.treeModel.getPathToRoot(customer)));
        dialog[0] = new CustomerEditDialog(operator, true, operator.api, false);
      }
    });
    return dialog[0];
  }

  /** Opens the dialog, lets change edit a page and presses OK. */
  static void edit(final RecordingHandler api, final int page, final SysConfigPagesTest.Change change)
      throws Exception {
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    final Exception[] failure = new Exception[1];
    try {
      final CustomerEditDialog dialog = open(operator, api);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            change.on(((List) SysConfigPagesTest.field(dialog, "pages")).get(page));
            api.messages.clear();
            api.settings.clear();
            Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
          } catch (Exception e) {
            failure[0] = e;
          } finally {
            dialog.dispose();
          }
        }
      });
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
    if (failure[0] != null) {
      throw failure[0];
    }
  }

  static void type(JComponent field, String text) {
    ((javax.swing.text.JTextComponent) field).setText(text);
    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
  }

  @Test
  public void profilePageSavesTheContact() throws Exception {
    RecordingHandler api = server();
    edit(api, 0, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        type((JComponent) SysConfigPagesTest.field(page, "contactField"), "Bob");
      }
    });
    List sent = api.sent(ProfileRecord.THIRD_TYPE);
    assertEquals(1, sent.size());
    AddressRecord customer = (AddressRecord) ((ProfileRecord) sent.get(0)).requests.get(0);
    assertEquals("Bob", customer.city);
    assertEquals("ACC", customer.lastName);
    assertEquals("Customer", customer.firstName);
  }

  @Test
  public void profilePageSendsTheChangedEmailAsTheContactRecordTheRequestCarries() throws Exception {
    RecordingHandler api = server();
    edit(api, 0, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        type((JComponent) SysConfigPagesTest.field(page, "emailField"), "bob@acme.test");
      }
    });
    TokenRecord2 request = (TokenRecord2) api.sent(TokenRecord2.KIND_B).get(0);
    ProfileRecord6 contact = (ProfileRecord6) request.requests.get(0);
    assertEquals(request.newBody().getClass(), contact.getClass());
    assertEquals("bob@acme.test", contact.notes);
  }

  @Test
  public void defaultsPageShowsTheBandwidthScheduleByName() throws Exception {
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      CustomerEditDialog dialog = open(operator, server());
      CustomerDefaultsPanel2 defaults = (CustomerDefaultsPanel2) ((List) SysConfigPagesTest.field(dialog, "pages")).get(1);
      assertEquals("Night 5", defaults.toSystemField.summaryField.getText());
      dialog.dispose();
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  @Test
  public void bandwidthScheduleShowsTheLimitInEffectInAWeekFromMonday() throws Exception {
    final RecordingHandler server = server();
    RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        server.sendAndRemove(message, kind);
        if (kind == LongPacket.ENTRY_1) {
          ((NamedLongRecord) message.responses.get(0)).recordNumber = 5;
        } else if (kind == StringLongPacket.ENTRY_1) {
          // minutes from Sunday 00:00: Sunday 10:00 limit 1, Monday 01:00 limit 2, Tuesday 02:00 limit 3
          message.responses.add(limit(600, 1));
          message.responses.add(limit(1500, 2));
          message.responses.add(limit(3000, 3));
        }
      }
    };
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      CustomerEditDialog dialog = open(operator, api);
      CustomerDefaultsPanel2 defaults = (CustomerDefaultsPanel2) ((List) SysConfigPagesTest.field(dialog, "pages")).get(1);
      final JButton browse = (JButton) SysConfigPagesTest.field(defaults.toSystemField, "browseButton");
      Thread shows = Ui.start(new Runnable() {
        public void run() {
          browse.doClick();
        }
      });
      final Window schedules = Ui.shown(BandwidthScheduleDialog2.class);
      TableModel hours = (TableModel) SysConfigPagesTest.field(schedules, "hourModel");
      // Monday 00:00 still has Sunday's limit, Thursday 03:00 Tuesday's
      assertEquals("1", hours.getValueAt(0, 1));
      assertEquals("3", hours.getValueAt(3, 4));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          schedules.dispose();
        }
      });
      shows.join(10000);
      dialog.dispose();
    } finally {
      Locale.setDefault(locale);
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  static LongPairRecord limit(long start, long limit) {
    LongPairRecord entry = new LongPairRecord();
    entry.startOffset = start;
    entry.endOffset = limit;
    return entry;
  }

  @Test
  public void defaultsPageSavesTheHistoryIntervalAndKeepsTheClientQuota() throws Exception {
    RecordingHandler api = server();
    edit(api, 1, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((JComboBox) SysConfigPagesTest.field(page, "historyIntervalCombo")).setSelectedIndex(2);
      }
    });
    IntPairRecord interval = (IntPairRecord) ((PairRecord2) api.sent(PairRecord2.FIRST_KIND).get(0)).requests.get(0);
    assertEquals(30, interval.firstCount);
    assertEquals(9L, interval.first);
    ProfileRecord2 settings = (ProfileRecord2) ((LabelRecord) api.sent(LabelRecord.NONE_TYPE).get(0)).requests.get(0);
    assertEquals(20L, settings.serial);
    assertEquals(1, settings.kind);
  }

  @Test
  public void quotaPageSavesTheCalculationChosen() throws Exception {
    RecordingHandler api = server();
    edit(api, 2, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((StorageQuotaPanel) page).calcMethodCombo.setSelectedIndex(1);
      }
    });
    ProfileRecord2 quota = (ProfileRecord2) ((LabelRecord) api.sent(LabelRecord.NONE_TYPE).get(0)).requests.get(0);
    assertEquals(1L, quota.amount);
    assertEquals(200L, quota.endTime);
    assertEquals(9L, quota.createdTime);
    assertEquals(1L, quota.startTime & 1L);
  }

  @Test
  public void quotaPageRefusesEmailWarningsWithoutTheCustomersEmailAddress() throws Exception {
    final RecordingHandler api = server();
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final CustomerEditDialog dialog = open(operator, api);
      final StorageQuotaPanel quota = (StorageQuotaPanel) ((List) SysConfigPagesTest.field(dialog, "pages")).get(2);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          quota.sendEmailBox.doClick();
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
          assertEquals(true, dialog.isDisplayable());
          dialog.dispose();
        }
      });
      assertEquals(Messages.getString("editcustomer.storatequota.need.email"), message.getMessage());
      assertEquals(0, api.sent(LabelRecord.NONE_TYPE).size());
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }

  @Test
  public void ldapPageRemovesTheBindingWhenSwitchedOff() throws Exception {
    RecordingHandler api = server();
    edit(api, 3, new SysConfigPagesTest.Change() {
      public void on(Object page) throws Exception {
        ((LdapSettingsPanel) page).enableCheckBox.doClick();
      }
    });
    List sent = api.sent(MetricsMessage.NETWORK_FIELD);
    assertEquals(1, sent.size());
    assertEquals(9L, ((MetricsMessage) sent.get(0)).memoryUsage);
    assertEquals(0, api.sent(MetricsMessage.LATENCY_FIELD).size());
  }

  @Test
  public void ldapPageBindsTheServerChosenInTheServerList() throws Exception {
    RecordingHandler api = server();
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      final CustomerEditDialog dialog = open(operator, api);
      final LdapSettingsPanel ldap = (LdapSettingsPanel) ((List) SysConfigPagesTest.field(dialog, "pages")).get(3);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Ui.find(ldap, "...").doClick();
        }
      });
      LdapServerDialog2 servers = null;
      for (int i = 0; i < 100 && servers == null; i++) {
        Thread.sleep(100);
        Window[] windows = Window.getWindows();
        for (int w = 0; w < windows.length; w++) {
          if (windows[w] instanceof LdapServerDialog2 && windows[w].isShowing()) {
            servers = (LdapServerDialog2) windows[w];
          }
        }
      }
      assertNotNull(servers);
      final LdapServerDialog2 list = servers;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            // the bound server 5 is selected; choose the other one
            JTable table = (JTable) SysConfigPagesTest.field(list, "table");
            assertEquals(2, table.getRowCount());
            int other = table.getSelectedRow() == 0 ? 1 : 0;
            table.setRowSelectionInterval(other, other);
            Ui.find(list.getContentPane(), Messages.getString("button.select")).doClick();
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals("ldap2", ldap.serverField.getText());
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      List sent = api.sent(MetricsMessage.LATENCY_FIELD);
      assertEquals(1, sent.size());
      ContactRecord4 binding = (ContactRecord4) ((MetricsMessage) sent.get(0)).requests.get(0);
      assertEquals(6L, binding.recordId);
      assertEquals(9L, binding.version);
      assertEquals("corp", binding.addressLine);
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }
}
