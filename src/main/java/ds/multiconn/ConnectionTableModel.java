package ds.multiconn;

import messaging.api.abstractapi.EventListener2;

import javax.swing.table.TableModel;

/**
 * Defines the functionality that a ConnectionTableModel is supposed to
 * provide.  It must be a table model!
 */
public interface ConnectionTableModel extends EventListener2, TableModel, Runnable {

  /**
   * getRow returns null when the index is beyond the last row.
   */
  public ConnectionInfo getRow(int index);

}
