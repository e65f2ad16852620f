package app.operator.dialogs.panels;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import org.junit.Test;

import ds.errmsg.ErrorDialogs;
import ds.operator.DSOperator;
import messaging.api.abstractapi.MessageHandler;

/**
 * Edit customer's profile page against the stand-in backup server: the customer's contact e-mail,
 * looked up by the contact serial of the customer record, travels back in the reply's records.
 */
public class CustomerContactTest {

  @Test(timeout = 60000)
  public void profilePageShowsTheContactEmail() throws Exception {
    ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
    File data = File.createTempFile("contact", ".data");
    FileWriter out = new FileWriter(data);
    out.write("record ProfileRecord SEVENTH_TYPE ; lastName=ACME ; registeredAt=77\n"
        + "record TokenRecord2 KIND_D ; if expiresAt=77 ; notes=old@acme.test ; serial=77\n");
    out.close();
    Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("java.class.path"), "stubs.BackupServerStandIn", "0", data.getPath())
        .redirectErrorStream(true).start();
    DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      String first = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
      final MessageHandler session = operator.openSession("localhost",
          Integer.parseInt(first.substring(first.lastIndexOf(':') + 1).trim()), "operator", "secret");
      final CustomerProfilePanel[] page = new CustomerProfilePanel[1];
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          page[0] = new CustomerProfilePanel(null, session, "ACME", 1L, false);
        }
      });
      assertEquals("old@acme.test", page[0].getEmail());
      session.flush();
    } finally {
      server.destroy();
      operator.dispose();
      data.delete();
      new File("operator-test").delete();
    }
  }
}
