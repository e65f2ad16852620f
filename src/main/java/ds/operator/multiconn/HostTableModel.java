/*
 * Table model for the operator's connection list: connect opens a ConnectionDialog for one entry
 * and, when accepted, copies its session and fields into the ConnectionInfo and fires a row
 * change. run first migrates the stored host entries once, then continues with the inherited run.
 */
package ds.operator.multiconn;

import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.multiconn.AbstractConnectionTableModel;
import ds.multiconn.ConnectionInfo;
import ds.multiconn.RowChangeEvent;
import app.operator.dialogs.ConnectionDialog;
import util.ConfigFile;
import util.ConfigFile2;
import util.DSUtils;
import ds.util.windows.AppFrame;

import java.util.NoSuchElementException;

public final class HostTableModel extends AbstractConnectionTableModel {
  private String[] columnNames = new String[] {
          "",
          Messages.getString("table.connection.dssystem"),
  };

  private boolean ianaUpdated = false;

  public HostTableModel(AppFrame window) {
    super(window);
  }

  /**
   * Column 0 has an empty header; indexes at or past getColumnCount() return the text Error :(
   * rather than throwing.
   */
  public final String getColumnName(int column) {
    if (column < this.getColumnCount()) {
      return columnNames[column];
    } else {
      return "Error :(";
    }
  }

  @Override
  public final synchronized void connect(ConnectionInfo where) {
    try {
      if (this.locating) {
        return;
      }

      ConnectionDialog connDialog = new ConnectionDialog(this.window, true);
      connDialog.setLocation(DSUtils.centeredOffset(this.window, connDialog));
      connDialog.loadConnection(where);

      // A result of 1 accepts the dialog; the model also registers itself as listener on the new
      // session before the row change event is fired.
      if (connDialog.result == 1) {
        where.setSession(connDialog.session);
        where.getSession().addListener(this);
        where.setLabel(connDialog.labelField.getText());
        where.setDescription(new String(connDialog.passwordField.getPassword()));
        where.setComment(connDialog.sessionCombo.getSelectedItem().toString());
        connDialog.closeDialog();

        this.fireStateChanged(new RowChangeEvent(where));
      }
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
  }

  /**
   * Rewrites the stored host entries once so that each of them uses port 4404
   */
  public final void run() {
    // ianaUpdated makes the migration run at most once per model; later calls go straight to
    // super.run().
    if (!this.ianaUpdated) {
      ConfigFile config = this.window.getMessages();

      if (config != null) {
        // check if hosts are already updated
        ConfigFile2 prop = config.settings;
        boolean ditit = false;

        try {
          String value;

          // The migration runs when IANAUpdated is missing or equals false in any letter case; any
          // other value, such as true, only sets the flag.
          if ((value = prop.get("connect", "IANAUpdated")).compareToIgnoreCase("false") == 0) {
            ditit = true;
          }
        } catch (NoSuchElementException ex) {
          ditit = true; // do it
        }

        if (!ditit) {
          this.ianaUpdated = true;
        } else {
          int i = 0;

          try {
            // Reads host0, host1 and so on until the first missing key; each value is taken as
            // host, a second token and an optional alias, and the second token is replaced, so
            // "srv 1234 Main" becomes "srv 4404 Main".
            while (true) {
              String value = prop.get("connect", "host" + i);
              value = value.trim();

              int index = value.indexOf(' ');
              String host = value.substring(0, index).trim();

              value = value.substring(index).trim();
              index = value.indexOf(' ');

              String alias = "";

              if (index > 0) {
                alias = value.substring(index).trim();
              }

              prop.setString("connect", "host" + i, host + " 4404" + " " + alias);
              i++;
            }
          } catch (NoSuchElementException ex) {
            // no more host entries
          }

          // Storing IANAUpdated as true and saving keeps later runs from rewriting the hosts
          // again.
          prop.setString("connect", "IANAUpdated", "true");
          config.save();
          this.ianaUpdated = true;
        }
      }
    }

    super.run();
  }
}
