/*
 * Forwards every cell, size and column query and every edit to a wrapped TableModel, and re-fires
 * that model's change events to its own listeners. setModel stores the model and registers this
 * object as its listener, which is how tableChanged receives the events. Only the row and column
 * counts work before a model is set, returning 0; the other methods need one.
 */
package ds.util.table.allsorter;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * this class delegates all functionality to an underlying table model but can
 * still deliver notifications to its listeners.
 */
public class DelegatingTableModel extends AbstractTableModel implements TableModelListener {
    /**
     * The wrapped model, which subclasses read directly.
     */
    protected TableModel model;

    public final TableModel getModel() {
        return model;
    }

    public void setModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        model.setValueAt(aValue, row, column);
    }

    @Override
    public int getRowCount() {
        // A table may ask for its size before setModel is called, so zero rows and zero columns
        // are reported until then.
        if (model == null) {
            return 0;
        }
        return model.getRowCount();
    }

    @Override
    public int getColumnCount() {
        if (model == null) {
            return 0;
        }
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Re-fires the wrapped model's event object unchanged, so any row or column indexes in it
        // refer to the wrapped model.
        fireTableChanged(e);
    }
}
