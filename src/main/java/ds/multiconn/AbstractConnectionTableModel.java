/*
 * Backs a two-column Swing table of connections, a connected flag and a display name. locate
 * starts a background thread whose run method waits for a ServiceLocator scan, merges the results
 * with the rows still connected, sorts, removes duplicates, swaps in the new list and posts an
 * AClosure to the event thread. Editing the first column connects a row through the subclass's
 * connect or disconnects it, and disconnecting notifies ChangeListeners with a RowChangeEvent.
 * While the locating flag is set, cell editing, the popup menu and further scans are blocked.
 */
package ds.multiconn;

import wire.api.ProfileInfo;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.multiconn.findservice.ServiceLocator;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.windows.AppFrame;
import ds.util.windows.CloseHandlers;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

public abstract class AbstractConnectionTableModel extends AbstractTableModel implements ConnectionTableModel {

  protected AppFrame window;

  /**
   * Holds ConnectionInfo objects. volatile because the scan thread replaces the whole list while
   * the event thread reads it; MenuActionListener sorts it in place.
   */
  protected volatile ArrayList rows;
  protected boolean locating;
  /**
   * The Boolean first column makes JTable draw check boxes for the connected flag.
   */
  private static Class[] columnClasses = new Class[] { Boolean.class, String.class };

  private ActionListener menuListener;

  public AbstractConnectionTableModel(AppFrame frame) {
    menuListener = new MenuActionListener(this);
    rows = new ArrayList(0);
    locating = false;
    window = frame;
	return;
  }

  /**
   * Synchronized test-and-set, so repeated refresh requests start at most one scan thread while
   * locating is true.
   */
  public final synchronized void locate() {
    if (locating) return;

    locating = true;

    new Thread(this, "Locate model").start();
	return;
  }

  /// UPDATE() method
  public void run() {

    try {
	  ServiceLocator finder = new ServiceLocator(window);
     finder.start();

     // wait until the locator has finished
     while (true) {

		 try {
	         Thread.sleep(500);
              } catch (Exception sleepError) { }
   	   if (!ServiceLocator.running) break;
      }

      Vector found = finder.found;
      Iterator iter;

      int oldCount = getRowCount();
      ArrayList rows;
      // Copies under the model lock so the merge works on a private list while the table keeps
      // showing the old rows.
      synchronized (this) { rows = new ArrayList(this.rows); }

      iter = rows.iterator();
      // Only connected rows survive a rescan; every other row is replaced by what the locator
      // found.
      while (iter.hasNext()) {
        ConnectionInfo info = (ConnectionInfo)iter.next();

		  if (!info.isConnected()) iter.remove();
      }

      iter = found.iterator();
      while (iter.hasNext()) {
        rows.add(iter.next());
      }

      Object[] objs = rows.toArray();
      // The merge below compares only neighbours, so it depends on ConnectionInfo's compareTo
      // placing entries with the same name and address next to each other.
      Arrays.sort(objs);
      rows.clear();

	  ConnectionInfo lastOne = null;
	  for (int i = 0; i < objs.length; i++) {
        ConnectionInfo ci = (ConnectionInfo)objs[i];
        if (lastOne == null) { lastOne = ci; rows.add(ci); continue; }

        // A later entry with the same name and address and no running session is dropped and its
        // alias moved to the kept one; e.g. a connected row followed by a found row for the same
        // server keeps the connected row with the new alias, but in the reverse order both stay
        // because the later row has a running session.
        if (ci.getName().compareTo(lastOne.getName()) == 0 && ci.getAddress().compareTo(lastOne.getAddress()) == 0 && (ci.getSession() == null || !ci.getSession().isRunning())) {
          // we have one that no longer exists.  merge
          lastOne.setAlias(ci.getAlias());
          continue;
        }

        lastOne = ci; rows.add(ci);
      }

      // rows sharing an address and port: drop those with the same host, flag the others as duplicates
      ConnectionInfo lastConnectionInfo = null;
      iter = rows.iterator();

      // Each row is compared with the last kept row by tooltip, ignoring case: a match with the
      // same non-empty host is removed, a match with a different or empty host flags both as
      // duplicates. After a removal the earlier row stays the comparison point.
      if (iter.hasNext()) lastConnectionInfo = (ConnectionInfo)iter.next();
      while (iter.hasNext()) {
        ConnectionInfo current = (ConnectionInfo)iter.next();
        if (current.getTooltip().compareToIgnoreCase(lastConnectionInfo.getTooltip()) == 0) {
          if (current.getHost().compareTo(lastConnectionInfo.getHost()) == 0 && lastConnectionInfo.getHost().length() > 0) {
            iter.remove(); continue;
          }

          current.setDuplicate(true);
          lastConnectionInfo.setDuplicate(true);
        }
        lastConnectionInfo = current;
      }

      // Publishes the merged list in one assignment; the AClosure then runs on the event thread
      // with the row count from before the scan.
      this.rows = rows;
      AClosure task = new AClosure(this, oldCount);

		DSUtils.runLater(task);

      } catch (Exception e) {
      // Reset here so a later refresh can start again; the partly built list is never published.
      locating = false;
    }

	return;
  }

  public int getRowCount() {
    return rows.size();
  }

  /**
   * Returns null for a row or column past the end; column 0 reports isConnected and column 1 the
   * display name.
   */
  public Object getValueAt(int row, int column) {
    if (row >= getRowCount()) return null;
    if (column < 0 || column >= getColumnCount()) return null;

    ConnectionInfo info = (ConnectionInfo)rows.get(row);

    switch (column) {
      case 0 : return new Boolean(info.isConnected());
      case 1 : return info.getDisplayName();
      default : return "Error :(";
    }
  }

  public synchronized void setValueAt(Object value, int row, int column) {
      try {
          // The glass pane is shown for the whole call and hidden in finally, so every early
          // return also hides it.
          window.getGlassPane().setVisible(true);
          if (row > getRowCount()) return;
          if (column < 0 || column >= getColumnCount()) return;
          if (column != 0) return;

          ConnectionInfo info = getRow(row);
          Boolean connectAction = (Boolean)value;

          // Returns when the requested state already matches the session's state; the toggle below
          // then follows isConnected rather than the value.
          if (!connectAction.booleanValue() && (info.getSession() == null || !info.getSession().isRunning())) return;
          if (connectAction.booleanValue() && (info.getSession() != null && info.getSession().isRunning())) return;
		  // An invalid row still gets through when its ProfileInfo has at least one response.
		  if (!info.isValid() && (((ProfileInfo)info.getApiParams()).responses == null
			  || ((ProfileInfo)info.getApiParams()).responses.size() == 0)) return;

          if (info.getAddress().startsWith("<NonUnicode>")) {
              ErrorDialogs.showMessage(window, Messages.getString("multiconn.NonUnicodeErr"));

		      return;
          }

          if (!info.isConnected()) {
              connect(info);
          } else {
              disconnect(info);
          }

      } catch (Exception e) {
          ExceptionHandler.printException(e);
      } finally {
          window.getGlassPane().setVisible(false);
      }
	return;
  }

  public final ConnectionInfo getRow(int index) {
    // Returns null at or past the end; a negative index throws from ArrayList.
    if (index >= rows.size()) return null;
    return (ConnectionInfo)rows.get(index);
  }

  /**
   * Runs the queued close handlers of every row without a running session; empty queues are
   * skipped.
   */
  public final void runRowTasks() {
    Iterator iter = rows.iterator();
    while (iter.hasNext()) {
      ConnectionInfo info = (ConnectionInfo)iter.next();
      if (info.getSession() == null || !info.getSession().isRunning()) {
        CloseHandlers queue = info.getTaskQueue();
        if (queue.handlers.size() > 0) info.getTaskQueue().runAll();
      }
    }

	return;
  }

  public final ConnectionInfo findRowBySession(MessageHandler session) {
    Iterator iter = rows.iterator();
    while (iter.hasNext()) {
      ConnectionInfo info = (ConnectionInfo)iter.next();
      // Compares by identity, so a null session matches the first row that has no session.
      if (info.getSession() == session) return info;
    }

    return null;
  }

  /**
   * Appends, fires an insert event for the new last index and returns that index.
   */
  public final synchronized int addRow(ConnectionInfo info) {
    rows.add(info);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    return rows.size() - 1;
  }
  public final int indexOf(ConnectionInfo info) {
    return rows.indexOf(info);
  }
  /**
   * Connects again every row whose session ended.
   */
  public final void reconnect() {
    // Works on a snapshot array so changes to rows made during connect do not disturb the loop;
    // rows without a session are skipped and the ended session is cleared before connect.
    Object[] all = rows.toArray();
    for (int i = 0; i < all.length; i++) {
      ConnectionInfo info = (ConnectionInfo)all[i];
      if (info.getSession() != null && !info.getSession().isRunning()) {
        info.setSession((MessageHandler)null);
        connect(info);
      }
    }
	return;
  }
  /**
   * The entry of the given session, under the names the dialogs use.
   */
  public final ConnectionEntry lookup(MessageHandler session) {
    // Throws ClassCastException if the matching row is not a ConnectionEntry; no match returns
    // null.
    return (ConnectionEntry)findRowBySession(session);
  }
  public final ConnectionEntry findServer(MessageHandler session) {
    return lookup(session);
  }
  public int getColumnCount() {
    return 2;
  }

  public Class getColumnClass(int index) {
    return columnClasses[index];
  }

  /**
   * Opens a session for the row; called from setValueAt and reconnect.
   */
  protected abstract void connect(ConnectionInfo info);

  private synchronized void disconnect(final ConnectionInfo info) {
    try {
      // Close handlers run before the session is flushed, then the session and description are
      // cleared before listeners hear of the change.
      info.getTaskQueue().runAll();
      info.getSession().flush();
      info.setSession((MessageHandler)null);
      info.setDescription("");

      fireStateChanged(new RowChangeEvent(info));
      } catch (Exception e) { ExceptionHandler.printException(e); }
	return;
  }

  public boolean isCellEditable(int row, int col) {
    // Only the connected flag is editable, and only while no scan is running.
    if (locating) return false;

    if (col == 0) return true;
    return false;
  }

  public final synchronized void addChangeListener(ChangeListener listener) {
    if (listenerList == null) {
      listenerList = new EventListenerList();
    }

	// Listeners share the inherited listenerList with table listeners and are told apart by the
	// ChangeListener.class key.
	listenerList.add(ChangeListener.class, listener);
	return;
  }

  protected final void fireStateChanged(ChangeEvent event) {
    if (listenerList == null) return;
    Object[] listeners = listenerList.getListenerList();
    // The list holds class and listener pairs, walked from the end so the last-added listener is
    // notified first.
    for (int i = listeners.length -2; i>=0; i-=2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener)listeners[i+1]).stateChanged(event);
      }
    }
	return;
  }

  /**
   * Like runRowTasks but selects rows by isConnected instead of session state, and logs any
   * exception.
   */
  public final void onEvent(MessageHandler base) {
    try {
      for (Iterator i = rows.iterator(); i.hasNext(); ) {
        ConnectionInfo info = (ConnectionInfo)i.next();

        if (info.isConnected()) continue;
        CloseHandlers queue = info.getTaskQueue();

        if (queue.handlers.size() > 0) info.getTaskQueue().runAll();
      }
      } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
	return;
  }

  public final void showPopupMenu(JComponent comp, int x, int y) {
    if (getRowCount() == 0 || locating) return;
    ConnectionInfo info = (ConnectionInfo)rows.get(0);
    JPopupMenu popup = new JPopupMenu();
    JRadioButtonMenuItem rbmi = null;
    JMenuItem mi = null;

    rbmi = new JRadioButtonMenuItem(Messages.getString("popupmenu.sort.by.name"));
    rbmi.setActionCommand("SORT_BY_NAME");
    rbmi.addActionListener(menuListener);

    JRadioButtonMenuItem rbmi2 = new JRadioButtonMenuItem(Messages.getString("popupmenu.sort.by.ip"));
    rbmi2.setActionCommand("SORT_BY_IP");
    rbmi2.addActionListener(menuListener);

    ButtonGroup group = new ButtonGroup();
    group.add(rbmi); group.add(rbmi2);

    // The sort mode is read from the first row only, where MenuActionListener stores it; a mode
    // other than 0 or 1 leaves neither item selected.
    if (info.getSortMode() == 0) {
      rbmi.setSelected(true);
      } else if (info.getSortMode() == 1) {
      rbmi2.setSelected(true);
    }

    popup.add(rbmi); popup.add(rbmi2); popup.addSeparator();

    mi = new JMenuItem(Messages.getString("button.refresh"));
    mi.setActionCommand("REFRESH");
    mi.addActionListener(menuListener);

    popup.add(mi);

    DSUtils.showPopupWithin(comp, popup, x, y);
	return;
  }

}
