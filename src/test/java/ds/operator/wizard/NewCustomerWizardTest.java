package ds.operator.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import app.operator.dialogs.panels.CustomerDefaultsPanel;
import app.operator.dialogs.panels.CustomerQuotaPanel;
import app.operator.dialogs.panels.LdapSettingsPanel;
import app.operator.dialogs.panels.NewCustomerPanel;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.pictures.IconCatalog;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardStep;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.AddressRecord;
import wire.api.CounterRecord7;
import wire.api.IntPairRecord;
import wire.api.LabelRecord;
import wire.api.PairRecord2;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.RangeEntry;
import wire.api.SequenceEntry;
import wire.api.TextValue;
import wire.api.TokenRecord2;
import wire.api.TokenRecordPayload;

public class NewCustomerWizardTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** A server that lists the customer under id 42 once it is created, or from the start when taken. */
  static class Server extends RecordingHandler {
    boolean listed;

    @Override
    protected void answer(AbstractMessage message, Settings kind) {
      if (kind == ProfileRecord.THIRD_TYPE) {
        listed = true;
      } else if (kind == ProfileRecord.SEVENTH_TYPE && listed) {
        AddressRecord customer = new AddressRecord();
        customer.lastLogin = 42L;
        message.responses.add(customer);
      } else if (kind == TokenRecord2.KIND_A) {
        ((TokenRecord2) message).issuedAt = 7L;
      } else if (kind == LabelRecord.SECOND_TYPE && ((LabelRecord) message).tally == 42L) {
        message.responses.add(new ProfileRecord2());
      } else if (kind == PairRecord2.SECOND_KIND) {
        IntPairRecord interval = new IntPairRecord();
        interval.firstCount = 1440;
        message.responses.add(interval);
      }
    }
  }

  private final Server api = new Server();
  private NewCustomerWizard wizard;
  private WizardDialog dialog;
  private SequencePage pages;

  /** The wizard and its pages as DSOperator.createCustomer() builds them. */
  private void build() {
    JFrame owner = new JFrame();
    wizard = new NewCustomerWizard(owner, api);
    dialog = new WizardDialog(owner, true, IconCatalog.tbuttonWizardNewCustomer);
    wizard.dialogHost = dialog;
    wizard.profilePanel = new NewCustomerPanel(api, owner, dialog, wizard.accountSet, false);
    wizard.defaultsPanel = new CustomerDefaultsPanel(dialog, api);
    wizard.quotaPanel = new CustomerQuotaPanel(api);
    wizard.quotaPanel.emailPanel = wizard.profilePanel;
    wizard.ldapPanel = new LdapSettingsPanel(dialog);
    wizard.ldapPanel.loadSettings(api, 0L);
    pages = new SequencePage(dialog);
    pages.addPage(wizard.profilePanel);
    pages.addPage(wizard.defaultsPanel);
    pages.addPage(wizard.quotaPanel);
    pages.addPage(wizard.ldapPanel);
    dialog.setPage((WizardStep) pages);
    dialog.addValidator(wizard);
  }

  /** The text field that the page's label for the message key names. */
  private static JTextField field(Container parent, String key) {
    for (Component child : parent.getComponents()) {
      if (child instanceof JLabel && Messages.getString(key).equals(((JLabel) child).getText()))
        return (JTextField) ((JLabel) child).getLabelFor();
      if (child instanceof Container) {
        JTextField found = field((Container) child, key);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private void enterProfile(String account) {
    field(wizard.profilePanel, "newclient.profile.account").setText(account);
    field(wizard.profilePanel, "newcustomer.profile.company").setText("Acme");
    field(wizard.profilePanel, "newcustomer.profile.contact").setText("Ann");
    wizard.profilePanel.emailField.setText("ann@example.com");
  }

  @Test
  public void finishingCreatesTheCustomerWithThePagesValues() {
    build();
    enterProfile("AC100");
    wizard.profilePanel.enableBackupCheckBox.setSelected(true);
    wizard.profilePanel.backupPolicy = "keep 30 days";
    wizard.defaultsPanel.toSystemBandwidth.setValue(0L, 128L);
    wizard.defaultsPanel.quotaField.setLimit(20L, 2);
    wizard.defaultsPanel.historyIntervalBox.setSelectedIndex(1);
    wizard.quotaPanel.enableQuotaCheckBox.setSelected(true);
    wizard.quotaPanel.quotaField.setLimit(300L, 1);
    wizard.quotaPanel.warning2Field.setValue(80.0);

    assertTrue(pages.advance());
    assertTrue(pages.advance());
    assertTrue(pages.advance());
    assertTrue(dialog.allValid());

    TokenRecord2 contact = (TokenRecord2) api.sent(TokenRecord2.KIND_A).get(0);
    assertEquals("AC100", contact.token);
    assertEquals("ann@example.com", ((TokenRecordPayload) contact.requests.get(0)).notes);
    AddressRecord customer = (AddressRecord) ((ProfileRecord) api.sent(ProfileRecord.THIRD_TYPE).get(0)).requests.get(0);
    assertEquals("AC100", customer.lastName);
    assertEquals("Acme", customer.firstName);
    assertEquals("Ann", customer.city);
    assertEquals(7L, customer.registeredAt);
    assertEquals(42L, wizard.createdCustomerId);

    SequenceEntry policy = (SequenceEntry) api.sent(SequenceEntry.headKind).get(0);
    assertEquals(42L, policy.seqStart);
    assertEquals("keep 30 days", ((TextValue) policy.requests.get(0)).text);
    CounterRecord7 bandwidth = (CounterRecord7) ((RangeEntry) api.sent(RangeEntry.lowKind).get(0)).requests.get(0);
    assertEquals(42L, bandwidth.counterOne);
    assertEquals(128L, bandwidth.counterThree);
    ProfileRecord2 settings = (ProfileRecord2) ((LabelRecord) api.sent(LabelRecord.NONE_TYPE).get(0)).requests.get(0);
    assertEquals(42L, settings.createdTime);
    assertEquals(20L, settings.serial);
    assertEquals(300L, settings.endTime);
    assertEquals(1, settings.status);
    assertEquals(80L, settings.priority);
    assertEquals(0x1L, settings.startTime & 0x1L);
    IntPairRecord interval = (IntPairRecord) ((PairRecord2) api.sent(PairRecord2.FIRST_KIND).get(0)).requests.get(0);
    assertEquals(42L, interval.first);
    assertEquals(60, interval.firstCount);
  }

  /** The wizard's header shows each page's own heading, on a wizard page and on a dialog page. */
  @Test
  public void headerShowsThePagesHeading() {
    build();
    assertEquals(Messages.getString("newcustomer.profile.title"), pages.getInfoText());
    enterProfile("AC100");
    assertTrue(pages.advance());
    assertTrue(pages.advance());
    assertTrue(pages.advance());
    assertEquals(Messages.getString("newcustomer.ldapsettings.title"), pages.getInfoText());
  }

  @Test
  public void anEmptyInvalidOrTakenAccountNumberIsRefused() throws Exception {
    build();
    enterProfile("  ");
    assertEquals(Messages.getString("EnterAccount"), refusal());
    enterProfile("AC-1");
    assertEquals(Messages.getString("InvalidAccountNumber"), refusal());
    api.listed = true;
    enterProfile("AC100");
    assertEquals(Messages.getString("newcustomer.accountno.duplicated"), refusal());
    assertTrue(api.sent(ProfileRecord.THIRD_TYPE).isEmpty());
  }

  /** Leaves the profile page, which must refuse; the message it shows is closed and returned. */
  private String refusal() throws Exception {
    final String[] shown = new String[1];
    Thread closer = new Thread() {
      @Override
      public void run() {
        while (shown[0] == null) {
          for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? pane(window) : null;
            if (pane != null) {
              shown[0] = (String) pane.getMessage();
              window.dispose();
            }
          }
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    };
    closer.setDaemon(true);
    closer.start();
    assertFalse(pages.advance());
    closer.join(5000);
    return shown[0];
  }

  private static JOptionPane pane(Container parent) {
    for (Component child : parent.getComponents()) {
      if (child instanceof JOptionPane)
        return (JOptionPane) child;
      if (child instanceof Container) {
        JOptionPane found = pane((Container) child);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
