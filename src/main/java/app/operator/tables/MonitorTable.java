package app.operator.tables;

import ds.util.table.allsorter.TableSorter;
import ds.operator.util.ActivityTable;
import wire.api.DatedRecord;
import ds.operator.tables.monitor.CdpMonitorTableModel;
import ds.operator.tables.monitor.MonitorTableModel;
import ds.operator.tables.monitor.SystemActivityTableModel;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sorting wrapper for the monitor models; it starts out showing the event monitor model.
 */
public final class MonitorTable extends TableSorter {
  // -- Fields --
  public JTable table;
  public boolean suppressed = false;
  public SystemActivityTableModel statusMonitor = new SystemActivityTableModel();
  public CdpMonitorTableModel eventMonitor = new CdpMonitorTableModel();
  public boolean ascending = true;
  public boolean enabled = true;
  /** Direction of the last sort; the ascending flag above belongs to the record filter. */
  public boolean sortOrder = true;

  // -- Accessors --
  public final Object getValueAt(int r, int c) {
    Object o = super.getValueAt(r, c);
    if (c == 0) {
      // Column 0 values must be SortKey objects; any other type throws a ClassCastException here.
      SortKey k = (SortKey) o;
      return ActivityTable.getIcon(k.first, k.second);
    }
    return o;
  }
  
  public final void refresh() {
    MonitorTableModel model = (MonitorTableModel) getModel();
    model.configureColumns(table);
  }

  /** Shows the given monitor model. */
  public final void setMonitor(MonitorTableModel monitor) {
    setModel(monitor);
  }

  /** The sorted column, -1 before any sort. */
  public final int getSelectedIndex() {
    return getSortColumn();
  }

  public final void setSort(int column, boolean ascending) {
    sort(column, ascending);
  }

  public final DatedRecord getDetail(int r) {
    MonitorTableModel model = (MonitorTableModel)getModel();
    // The view row is mapped to the model row so the record still matches after sorting.
    return model.getRecord(this.toModelRow(r));
  }
 
  // -- Ctor --
  public MonitorTable() {
    super();
    setModel(eventMonitor);
    sortEnabled = true;
    // Every sort, header clicks included, reports here, so sortOrder follows the sorter.
    listenerList.add(ChangeListener.class, new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        sortOrder = ((TableSorter) MonitorTable.this).ascending;
      }
    });
  }

}
