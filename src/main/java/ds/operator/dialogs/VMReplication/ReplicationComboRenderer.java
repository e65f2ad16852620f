/*
 * Draws table cells as a combo box and tells registered ReplicationCellListener objects when the
 * selection changes, passing them the row, column and value of the cell drawn most recently.
 */
package ds.operator.dialogs.VMReplication;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class ReplicationComboRenderer extends JComboBox implements TableCellRenderer
{
  /**
   * One instance draws every cell, so row, column and value hold the cell painted last, and the
   * action listener reports those.
   */
  int row;
  int column;
  Object value;
  private String allOption = "All";
  Vector listeners = new Vector<>();

  public ReplicationComboRenderer(final String[] items)
  {
      super(items);
      this.addActionListener(new ActionListener()
      {
          @Override
		public final void actionPerformed(final ActionEvent ev)
          {
              for (ReplicationCellListener l : (Vector<ReplicationCellListener>) listeners)
                  l.cellEdited(row, column, value.toString());
          }
      });
  }
  public final void selectIfDifferent(final String newOne, final String currentOne)
  {
      // Selects only a non-empty value that differs from the current one: "B" against "A" selects
      // "B", while "" is ignored.
      if (!newOne.isEmpty())
          if (newOne.compareTo(currentOne) != 0)
              this.setSelectedItem(newOne);
  }

  public final void addCellListener(final ReplicationCellListener listener)
  {
      listeners.add(listener);
  }

  @Override
public final Component getTableCellRendererComponent(
                              final JTable table, final Object value, final boolean isSelected,
                              final boolean hasFocus, final int row, final int column)
  {
      this.row = row;
      this.column = column;
      final String selectedValue = value.toString();

      // An empty cell keeps the previous value and selection but still updates row and column.
      if (!selectedValue.isEmpty())
      {
          this.value = value;
          this.setSelectedItem(value);
      }
      return this;
  }
}
