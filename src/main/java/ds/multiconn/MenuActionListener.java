/*
 * Handles the connection table popup menu: the two sort commands store mode 0 or 1 on the first
 * row, re-sort the model's rows in place and report that all data changed; REFRESH starts a new
 * scan through locate.
 */
package ds.multiconn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

final class MenuActionListener implements ActionListener {

  MenuActionListener(AbstractConnectionTableModel tm) {
    this.model = tm;
	 return;
  }

  public final void actionPerformed(ActionEvent evt) {
    if ("SORT_BY_NAME".equals(evt.getActionCommand())) {
		  if (model.rows.size() <= 0) return;
        ConnectionInfo info = (ConnectionInfo)model.rows.get(0);
		  if (info != null) info.setSortMode(0);
		  // Sorts the live list without taking the model's lock; an empty list returns before
		  // this.
		  Collections.sort(model.rows);
		  model.fireTableDataChanged();
      } else if ("SORT_BY_IP".equals(evt.getActionCommand())) {
		  if (model.rows.size() <= 0) return;
        ConnectionInfo info = (ConnectionInfo)model.rows.get(0);
		  if (info != null) info.setSortMode(1);
        Collections.sort(model.rows);
		  model.fireTableDataChanged();
      } else if ("REFRESH".equals(evt.getActionCommand())) {
        model.locate();
    }
	 return;
  }

  private AbstractConnectionTableModel model = null;

}
