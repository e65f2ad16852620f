package app.operator.dialogs.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.dialogs.RecordingHandler;
import ds.operator.dialogs.Ui;
import ds.util.windows.BaseDialog;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Settings;
import wire.api.ContactRecord4;
import wire.api.MetricsMessage;

/**
 * The LDAP server list that the customer's LDAP page opens with its browse button: adding and
 * modifying a server.
 */
public class LdapServerListTest {

  @BeforeClass
  public static void loadMessages() {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** One server, "ldap1" on port 636, logging on with a DN. */
  static RecordingHandler server() {
    return new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == MetricsMessage.ERRORS_FIELD) {
          ContactRecord4 server = new ContactRecord4();
          server.recordId = 5;
          server.firstName = "ldap1:636";
          server.lastName = "main";
          server.city = "cn=admin";
          server.timestamp = 8;
          message.responses.add(server);
        }
      }
    };
  }

  /**
   * Opens the list as the LDAP page does, with server 5 bound, presses the button and lets edit
   * fill the server dialog that opens, then presses its OK.
   */
  static void editServer(final RecordingHandler api, final String key, final Edit edit) throws Exception {
    final LdapServerDialog2[] list = new LdapServerDialog2[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        list[0] = new LdapServerDialog2(new BaseDialog((Frame) null, true), true, api, 5L);
      }
    });
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Ui.find(list[0].getContentPane(), Messages.getString(key)).doClick();
        }
      });
      LdapServerDialog shown = null;
      for (int i = 0; i < 100 && shown == null; i++) {
        Thread.sleep(100);
        Window[] windows = Window.getWindows();
        for (int w = 0; w < windows.length; w++) {
          if (windows[w] instanceof LdapServerDialog && windows[w].isShowing()) {
            shown = (LdapServerDialog) windows[w];
          }
        }
      }
      assertNotNull(shown);
      final LdapServerDialog dialog = shown;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          edit.on(dialog);
          Ui.find(dialog.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    } finally {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          list[0].dispose();
        }
      });
    }
  }

  interface Edit {
    void on(LdapServerDialog dialog);
  }

  @Test
  public void addSendsTheNewServerWithItsPortAndDomainLogon() throws Exception {
    RecordingHandler api = server();
    editServer(api, "button.add", new Edit() {
      public void on(LdapServerDialog dialog) {
        assertEquals(Messages.getString("ldap.server.add.title"), dialog.getTitle());
        dialog.addressField.setText("ldap2");
        dialog.descriptionField.setText("backup");
        dialog.usernameField.setText("admin");
        dialog.domainField.setText("corp");
        dialog.passwordField.setText("secret");
        dialog.repasswordField.setText("secret");
      }
    });
    List sent = api.sent(MetricsMessage.SEQUENCE_FIELD);
    assertEquals(1, sent.size());
    ContactRecord4 added = (ContactRecord4) ((MetricsMessage) sent.get(0)).requests.get(0);
    assertEquals("ldap2:389", added.firstName);
    assertEquals("admin", added.city);
    assertEquals("corp", added.addressLine);
    assertEquals(4L, added.timestamp);
    assertEquals("secret", added.password);
    // the list is read again to show the new server
    assertEquals(2, api.sent(MetricsMessage.ERRORS_FIELD).size());
  }

  /** Clicks the list's button of the key on the event thread, as the user does. */
  static void click(final LdapServerDialog2 list, final String key) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Ui.find(list.getContentPane(), Messages.getString(key)).doClick();
      }
    });
  }

  /** After a server is added, the server in use (5) is still refused on delete. */
  @Test
  public void serverInUseIsNotDeletedAfterAnAdd() throws Exception {
    final RecordingHandler api = new RecordingHandler() {
      protected void answer(AbstractMessage message, Settings kind) {
        if (kind == MetricsMessage.ERRORS_FIELD) {
          for (long id = 5; id <= 5 + sent(MetricsMessage.SEQUENCE_FIELD).size(); id++) {
            ContactRecord4 server = new ContactRecord4();
            server.recordId = id;
            server.firstName = "ldap" + id;
            message.responses.add(server);
          }
        }
      }
    };
    final LdapServerDialog2 list = new LdapServerDialog2(new BaseDialog((Frame) null, true), true, api, 5L);
    try {
      click(list, "button.add");
      final LdapServerDialog add = (LdapServerDialog) Ui.shown(LdapServerDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          add.addressField.setText("ldap6");
          add.usernameField.setText("admin");
          add.domainField.setText("corp");
          add.passwordField.setText("secret");
          add.repasswordField.setText("secret");
          Ui.find(add.getContentPane(), Messages.getString("button.ok")).doClick();
        }
      });
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          Ui.table(list.getContentPane()).changeSelection(0, 0, false, false);
        }
      });
      click(list, "button.delete");
      Ui.press(Messages.getString("button.yes"));
      Ui.idle();
      JOptionPane refusal = (JOptionPane) Ui.first(Ui.shown(JDialog.class), JOptionPane.class);
      Ui.press(Messages.getString("button.ok"));
      assertEquals(Messages.getString("ldap.server.delete.failed"), refusal.getMessage());
      assertEquals(0, api.sent(MetricsMessage.MEMORY_FIELD).size());
    } finally {
      Ui.closeAll();
    }
  }

  @Test
  public void okWithoutAnAddressAsksForTheAddress() throws Exception {
    final RecordingHandler api = server();
    Ui.start(new Runnable() {
      public void run() {
        new LdapServerDialog(new BaseDialog((Frame) null, true), true, api, true).okButtonActionPerformed();
      }
    });
    JOptionPane message = (JOptionPane) Ui.first(Ui.shown(JDialog.class), JOptionPane.class);
    Ui.press(Messages.getString("button.ok"));
    assertEquals(Messages.getString("common.enter.address"), message.getMessage());
    assertEquals(0, api.sent(MetricsMessage.SEQUENCE_FIELD).size());
  }

  @Test
  public void modifyKeepsTheServersAddressLogonAndPassword() throws Exception {
    RecordingHandler api = server();
    editServer(api, "button.modify", new Edit() {
      public void on(LdapServerDialog dialog) {
        assertEquals(Messages.getString("ldap.server.modify.title"), dialog.getTitle());
        dialog.descriptionField.setText("renamed");
      }
    });
    List sent = api.sent(MetricsMessage.THROUGHPUT_FIELD);
    assertEquals(1, sent.size());
    ContactRecord4 changed = (ContactRecord4) ((MetricsMessage) sent.get(0)).requests.get(0);
    assertEquals(5L, changed.recordId);
    assertEquals("ldap1:636", changed.firstName);
    assertEquals("renamed", changed.lastName);
    assertEquals("cn=admin", changed.city);
    assertEquals(8L, changed.timestamp);
    assertEquals("", changed.password);
  }
}
