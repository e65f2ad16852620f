/*
 * Callback that receives the row, column and text of an edited cell.
 */
package ds.operator.dialogs.VMReplication;

import java.util.EventListener;

public interface ReplicationCellListener extends EventListener
{
  public void cellEdited(int row, int column, String value);
}
