/*
 * Swing list model over an ordered list of ReportColumn values; a list view shows each column by
 * its title from ClientInfoExportDialog.summaryColumnTitles, while getColumn returns the column
 * itself at the same index. Adds and removes notify listeners of the exact index range that
 * changed, and removeColumns goes through removeColumn one element at a time, so each removal
 * fires its own event. sortByLabel orders the columns by those same titles, ignoring case.
 */
package app.operator.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

final class ColumnListModel extends AbstractListModel {
  private List columns;
  
  public ColumnListModel() {
    this.columns = new ArrayList();
  }
  
  public final void addColumn(ReportColumn column) {
    this.columns.add(column);
    fireIntervalAdded(this, this.columns.size() - 1, this.columns.size() - 1);
  }
  
  public final void addColumns(List list) {
    int i = list.size();
    this.columns.addAll(list);
    // The added block starts at the old size: 3 columns plus a list of 2 gives size 5, so the
    // event covers indices 3 to 4.
    fireIntervalAdded(this, this.columns.size() - i, this.columns.size() - 1);
  }
  
  public final boolean containsColumn(ReportColumn column) {
    boolean bool;
    return bool = this.columns.contains(column);
  }
  
  public final ReportColumn getColumn(int index) {
    ReportColumn reportColumn;
    return reportColumn = (ReportColumn)this.columns.get(index);
  }
  
  @Override
  public final int getSize() {
    return this.columns.size();
  }
  
  @Override
  public final Object getElementAt(int index) {
    String str;
    return str = ClientInfoExportDialog.summaryColumnTitles.get(this.columns.get(index));
  }
  
  public final void removeColumn(ReportColumn column) {
    // The index is read before removal so the event names the row the column occupied.
    int i = this.columns.indexOf(column);
    this.columns.remove(i);
    fireIntervalRemoved(this, i, i);
  }
  
  public final void removeColumns(List list) {
    Iterator<ReportColumn> iterator = list.iterator();
    while (iterator.hasNext()) {
      ReportColumn reportColumn = iterator.next();
      removeColumn(reportColumn);
    } 
  }
  
  public final void swapColumns(int first, int second) {
    Collections.swap(this.columns, first, second);
  }
  
  public final void sortByLabel() {
    Collections.sort(this.columns, new Comparator() {
          @Override
          public final int compare(Object first, Object second) {
            ReportColumn reportColumn1 = (ReportColumn)first;
            ReportColumn reportColumn2 = (ReportColumn)second;
            return ClientInfoExportDialog.summaryColumnTitles.get(reportColumn1).compareToIgnoreCase(ClientInfoExportDialog.summaryColumnTitles.get(reportColumn2));
          }
        });
  }
}
