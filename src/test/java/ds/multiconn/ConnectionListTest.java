package ds.multiconn;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.operator.DSOperator;
import ds.operator.dialogs.RecordingHandler;

public class ConnectionListTest {

  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** File > Connections with two systems connected on one host lists both, each by its port. */
  @Test
  public void twoSystemsOnOneHostKeepTheirRows() throws Exception {
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator-test"));
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // as File > Connect adds and connects them
          for (int port = 5001; port <= 5002; port++) {
            ConnectionEntry entry = new ConnectionEntry("localhost", port, "");
            entry.saveTo(operator.getMessages());
            entry.setSession(new RecordingHandler());
            operator.connectionsModel.addRow(entry);
          }
          operator.showConnections();
        }
      });
      for (int i = 0; i < 100 && operator.connectionsModel.locating; i++) {
        Thread.sleep(100);
      }
      assertEquals(2, operator.connectionsModel.getRowCount());
      assertEquals("localhost:5001", operator.connectionsModel.getValueAt(0, 1));
      assertEquals("localhost:5002", operator.connectionsModel.getValueAt(1, 1));
      assertEquals(true, operator.connectionsModel.getRow(1).isValid());
    } finally {
      operator.dispose();
      new File("operator-test").delete();
    }
  }
}
