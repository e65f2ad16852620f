package app.operator.dialogs.panels;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.operator.dialogs.sysconfig.SysConfigDialog;
import ds.operator.dialogs.sysconfig.WebPortalDefaultsDialog;
import ds.util.dialog.TabbedDialog;
import ds.ui.panel.connect.AddressEditDialog;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import util.ComboItem;
import wire.api.AddressRecord;
import wire.api.BandwidthRequest;
import wire.api.ConfigRecord2;
import wire.api.CounterRecord7;
import wire.api.DeviceState;
import wire.api.IntPairRecord;
import wire.api.KeyInfoRequest;
import wire.api.LabelRecord;
import wire.api.LabelRecord2;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.ProfileRecord4;
import wire.api.QuotaRequest;
import wire.api.RangeEntry;
import wire.api.SensorRecord;
import wire.api.StorageGroupRequest;
import wire.api.StringPair;
import wire.api.TokenRecord;

/**
 * Setup > System configuration: each page opened inside the dialog as the menu opens it, one value
 * changed, OK pressed, and the request that page saves checked.
 */
public class SysConfigPagesTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /**
   * The replies of a server with one notification entry, e-mail off, SNMP on with two
   * communities, the default quota with the given flags and one customer.
   */
  static final RecordingHandler server() {
    return server(0L);
  }

  static final RecordingHandler server(final long quotaFlags) {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == PairRecord2.SECOND_KIND) {
          IntPairRecord interval = new IntPairRecord();
          interval.firstCount = 60;
          message.responses.add(interval);
        } else if (kind == RangeEntry.highKind) {
          CounterRecord7 limits = new CounterRecord7();
          limits.counterThree = 128;
          message.responses.add(limits);
        } else if (kind == ConfigRecord2.GET) {
          ProfileRecord4 entry = new ProfileRecord4();
          entry.count = 0;
          message.responses.add(entry);
        } else if (kind == DeviceState.MODE_WRITE) {
          message.responses.add(host("public", "10.0.0.1"));
          message.responses.add(host("private", "10.0.0.2"));
        } else if (kind == TokenRecord.THIRD_TYPE) {
          SensorRecord limit = new SensorRecord();
          limit.pressure = 20;
          limit.humidity = 120;
          message.responses.add(limit);
        } else if (kind == LabelRecord.SECOND_TYPE) {
          ProfileRecord2 quota = new ProfileRecord2();
          quota.startTime = quotaFlags;
          message.responses.add(quota);
        } else if (kind == ProfileRecord.FIFTH_TYPE) {
          AddressRecord customer = new AddressRecord();
          customer.registeredAt = 33;
          message.responses.add(customer);
        } else if (kind == KeyInfoRequest.MODE_READ) {
          ((KeyInfoRequest) message).flags = 1;
        }
      }
    };
  }

  static StringPair host(String community, String address) {
    StringPair host = new StringPair();
    host.username = community;
    host.password = address;
    return host;
  }

  interface Change {
    void on(Object page) throws Exception;
  }

  /** Opens the dialog as the menu does, lets change edit the page of the given class and presses OK. */
  static void change(final RecordingHandler api, final Class pageClass, final Change change) throws Exception {
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        SysConfigDialog dialog = new SysConfigDialog(null, true, api);
        try {
          for (int i = 0; i < dialog.pages.size(); i++) {
            if (pageClass.isInstance(dialog.pages.get(i))) {
              change.on(dialog.pages.get(i));
            }
          }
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
    if (failure[0] != null) {
      throw failure[0];
    }
  }

  /**
   * Opens the dialog, lets change edit the page, presses OK and returns the text of the message
   * that refuses it; the dialog is still open after the message.
   */
  static String refused(RecordingHandler api, Class pageClass, Change change) throws Exception {
    return answered(api, pageClass, change, "button.ok");
  }

  /** As refused, with the dialog's button of the given text key pressed in place of OK. */
  static String answered(final RecordingHandler api, final Class pageClass, final Change change, final String key)
      throws Exception {
    final SysConfigDialog[] dialog = new SysConfigDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new SysConfigDialog(null, true, api);
        try {
          for (int i = 0; i < dialog[0].pages.size(); i++) {
            if (pageClass.isInstance(dialog[0].pages.get(i))) {
              change.on(dialog[0].pages.get(i));
            }
          }
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        api.messages.clear();
        api.settings.clear();
      }
    });
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Ui.find(dialog[0].getContentPane(), Messages.getString(key)).doClick();
        }
      });
      final JOptionPane shown = (JOptionPane) Ui.first(shown(JDialog.class, JOptionPane.class), JOptionPane.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Ui.find(shown, Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals(true, dialog[0].isDisplayable());
        }
      });
      return String.valueOf(shown.getMessage());
    } finally {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dialog[0].dispose();
        }
      });
    }
  }

  /** The shown window of the given class that holds a component of the given class, waited for up to ten seconds. */
  static Window shown(Class type, Class content) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++) {
        if (type.isInstance(windows[w]) && windows[w].isShowing() && Ui.first(windows[w], content) != null) {
          return windows[w];
        }
      }
    }
    return null;
  }

  static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  static Object only(List sent) {
    assertEquals(1, sent.size());
    return ((AbstractMessage) sent.get(0)).requests.get(0);
  }

  @Test
  public void defaultsPageSavesTheHistoryIntervalAndTheLoadedBandwidth() throws Exception {
    RecordingHandler api = server();
    change(api, StorageDefaultsPanel.class, new Change() {
      public void on(Object page) throws Exception {
        JComboBox interval = (JComboBox) field(page, "historyIntervalCombo");
        assertEquals(60L, ((ComboItem) interval.getSelectedItem()).value);
        interval.setSelectedIndex(2);
      }
    });
    assertEquals(30, ((IntPairRecord) only(api.sent(PairRecord2.FIRST_KIND))).firstCount);
    assertEquals(128L, ((CounterRecord7) only(api.sent(RangeEntry.lowKind))).counterThree);
  }

  @Test
  public void defaultsPageAppliesTheBandwidthToEveryCustomerWhenAsked() throws Exception {
    RecordingHandler api = server();
    change(api, StorageDefaultsPanel.class, new Change() {
      public void on(Object page) throws Exception {
        ((JCheckBox) field(page, "applyToCustomersCheckBox")).doClick();
      }
    });
    List limits = ((AbstractMessage) api.sent(RangeEntry.lowKind).get(0)).requests;
    assertEquals(2, limits.size());
    assertEquals(0L, ((CounterRecord7) limits.get(0)).counterOne);
    assertEquals(33L, ((CounterRecord7) limits.get(1)).counterOne);
    assertEquals(128L, ((CounterRecord7) limits.get(1)).counterThree);
  }

  @Test
  public void defaultsPageRefusesAnEmailQuotaWarningWithoutNotification() throws Exception {
    // customers are warned by e-mail at their quota
    RecordingHandler api = server(4L);
    String message = refused(api, StorageDefaultsPanel.class, new Change() {
      public void on(Object page) {
        ((StorageDefaultsPanel) page).setModified(true);
      }
    });
    assertEquals(Messages.getString("configuration.defaults.need.notification"), message);
    assertEquals(0, api.sent(RangeEntry.lowKind).size());
  }

  @Test
  public void notificationPageRefusesAnInvalidSender() throws Exception {
    RecordingHandler api = server();
    String message = refused(api, NotificationSettingsPanel.class, new Change() {
      public void on(Object page) {
        NotificationSettingsPanel notification = (NotificationSettingsPanel) page;
        notification.sendEmailCheckBox.doClick();
        notification.smtpServerField.setText("mail.example");
        notification.fromAddressField.setText("backup at example");
        notification.testRecipientField.setText("admin@example.com");
      }
    });
    assertEquals(Messages.getString("InvalidEMailAddress"), message);
    assertEquals(0, api.sent(ConfigRecord2.PUT).size());
  }

  @Test
  public void notificationPageSavesTheSenderAndTheTestRecipient() throws Exception {
    RecordingHandler api = server();
    change(api, NotificationSettingsPanel.class, new Change() {
      public void on(Object page) throws Exception {
        NotificationSettingsPanel notification = (NotificationSettingsPanel) page;
        notification.sendEmailCheckBox.doClick();
        notification.smtpServerField.setText("mail.example");
        notification.fromAddressField.setText("backup@example.com");
        notification.testRecipientField.setText("admin@example.com");
      }
    });
    ProfileRecord4 entry = (ProfileRecord4) only(api.sent(ConfigRecord2.PUT));
    assertEquals("backup@example.com", entry.address);
    assertEquals(12, entry.count & 12);
    List recipient = api.sent(LabelRecord2.TESTRECIPIENT_PUT);
    assertEquals(1, recipient.size());
    assertEquals("admin@example.com", ((LabelRecord2) recipient.get(0)).text);
  }

  @Test
  public void notificationTestSendsTheEntryToTheTestRecipient() throws Exception {
    RecordingHandler api = server();
    String message = answered(api, NotificationSettingsPanel.class, new Change() {
      public void on(Object page) {
        NotificationSettingsPanel notification = (NotificationSettingsPanel) page;
        notification.sendEmailCheckBox.doClick();
        notification.smtpServerField.setText("mail.example");
        notification.fromAddressField.setText("backup@example.com");
        notification.testRecipientField.setText("admin@example.com");
      }
    }, "configuration.notification.btn.test");
    assertEquals(Messages.getFormatted("configuration.notification.testmessage", "admin@example.com"), message);
    ConfigRecord2 test = (ConfigRecord2) api.sent(ConfigRecord2.SEND_TEST).get(0);
    assertEquals("admin@example.com", test.payload);
    assertEquals("backup@example.com", ((ProfileRecord4) test.requests.get(0)).address);
  }

  @Test
  public void snmpPageRemovingACommunitySendsTheOtherCommunitysHosts() throws Exception {
    RecordingHandler api = server();
    change(api, SnmpHostsPanel.class, new Change() {
      public void on(Object page) throws Exception {
        SnmpHostsPanel snmp = (SnmpHostsPanel) page;
        JComboBox communities = (JComboBox) field(snmp, "communityCombo");
        communities.setSelectedItem("public");
        snmp.removeButton.doClick();
      }
    });
    List hosts = ((AbstractMessage) api.sent(DeviceState.MODE_READ).get(0)).requests;
    assertEquals(1, hosts.size());
    assertEquals("10.0.0.2", ((StringPair) hosts.get(0)).password);
  }

  @Test
  public void snmpPageSendsAHostAddedToACommunity() throws Exception {
    final RecordingHandler api = server();
    final SysConfigDialog[] dialog = new SysConfigDialog[1];
    final SnmpHostsPanel[] snmp = new SnmpHostsPanel[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog[0] = new SysConfigDialog(null, true, api);
        for (int i = 0; i < dialog[0].pages.size(); i++) {
          if (dialog[0].pages.get(i) instanceof SnmpHostsPanel) {
            snmp[0] = (SnmpHostsPanel) dialog[0].pages.get(i);
          }
        }
        snmp[0].communityCombo.setSelectedItem("public");
      }
    });
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          snmp[0].addHostButton.doClick();
        }
      });
      final AddressEditDialog host = (AddressEditDialog) Ui.shown(AddressEditDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          host.setAddress("10.0.0.5");
          Ui.find(host.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          assertEquals(2, snmp[0].hostListModel.getSize());
          api.messages.clear();
          api.settings.clear();
          Ui.find(dialog[0].getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      List hosts = ((AbstractMessage) api.sent(DeviceState.MODE_READ).get(0)).requests;
      assertEquals(3, hosts.size());
      StringPair added = (StringPair) hosts.get(2);
      assertEquals("public", added.username);
      assertEquals("10.0.0.5", added.password);
    } finally {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dialog[0].dispose();
        }
      });
    }
  }

  @Test
  public void clientLimitPageSendsZeroWhenTheLimitIsSwitchedOff() throws Exception {
    RecordingHandler api = server();
    change(api, AdminLimitPanel.class, new Change() {
      public void on(Object page) throws Exception {
        ((JCheckBox) field(page, "limitCheckBox")).doClick();
      }
    });
    // a sub-command that carries the request's records
    SensorRecord limit = (SensorRecord) only(api.sent(TokenRecord.NONE_TYPE));
    assertEquals(0L, limit.pressure);
    assertEquals(0L, limit.humidity);
  }

  @Test
  public void toolsPageShowsTheToolsTheLicenceEnables() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      public Map getProperties() {
        Map properties = new HashMap();
        // local storage (feature 8) only
        properties.put("Features", Long.valueOf(1 << 8));
        return properties;
      }
    };
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      operator.api = api;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          SysConfigDialog dialog = new SysConfigDialog(null, true, api);
          try {
            for (int i = 0; i < dialog.pages.size(); i++) {
              if (dialog.pages.get(i) instanceof ToolsPanel2) {
                ToolsPanel2 tools = (ToolsPanel2) dialog.pages.get(i);
                assertEquals(true, Ui.find(tools, Messages.getString("configuration.tools.localstorage")).isSelected());
                assertEquals(false, Ui.find(tools, Messages.getString("configuration.tools.mlr")).isSelected());
              }
            }
          } finally {
            dialog.dispose();
          }
        }
      });
    } finally {
      operator.dispose();
      new java.io.File("operator-test").delete();
    }
  }

  /** The web portal page, as the system configuration adds it with its licence, saves on OK, not on Cancel. */
  @Test
  public void webPortalPageSavesOnOkAndNotOnCancel() throws Exception {
    RecordingHandler api = new RecordingHandler();
    press(api, "button.cancel");
    assertEquals(0, api.sent(BandwidthRequest.SET).size());
    press(api, "button.ok");
    assertEquals(1, api.sent(BandwidthRequest.SET).size());
    assertEquals(1, api.sent(QuotaRequest.SET).size());
    assertEquals(1, api.sent(StorageGroupRequest.ASSIGN).size());
  }

  static void press(final RecordingHandler api, final String key) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        TabbedDialog dialog = new TabbedDialog((java.awt.Frame) null, true);
        dialog.addPage(Messages.getString("configuration.webportal.title"),
            new WebPortalDefaultsDialog(dialog, dialog.closeHandlers, api));
        Ui.find(dialog.getContentPane(), Messages.getString(key)).doClick();
        dialog.dispose();
      }
    });
  }

  @Test
  public void keyManagementPageSendsTheMandatoryFlag() throws Exception {
    RecordingHandler api = server();
    change(api, KeyManagementPanel.class, new Change() {
      public void on(Object page) throws Exception {
        ((JCheckBox) field(page, "mandatoryBox")).doClick();
      }
    });
    List sent = api.sent(KeyInfoRequest.MODE_WRITE);
    assertEquals(1, sent.size());
    assertEquals(3L, ((KeyInfoRequest) sent.get(0)).value);
  }
}
