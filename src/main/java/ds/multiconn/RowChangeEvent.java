/*
 * A ChangeEvent whose source and public row field are both the changed connection.
 */
package ds.multiconn;

import javax.swing.event.ChangeEvent;

public final class RowChangeEvent extends ChangeEvent {

  public ConnectionInfo row;

  public RowChangeEvent(ConnectionInfo row) {
    super(row);
    this.row = row;
  }

}
