/*
 * Holds level limits as fractions between 0 and 1 and shows them in a one-column editable table as
 * percentages. Each edit or addition re-sorts the list in ascending order, so a value's row index
 * can change after setValueAt or addLevel.
 */
package app.operator.dialogs.extendfs;

import ds.errmsg.Messages;

import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public final class LevelLimitTableModel extends SortableTableModel {
	/**
	 * sortLevels keeps this list in ascending numeric order after every edit or addition, and
	 * removing a row leaves that order intact, so removal needs no re-sort.
	 */
	private ArrayList levels = new ArrayList(0);

	// the rows are of Number type

	private static String[] columnNames = { Messages.getString("table.storagelimits.levellimit") };

	private Class[] columnClasses = { Number.class };

	/**
	 * Returns the stored fraction rounded to four decimals, or -1.0 for a row at or past the end;
	 * 0.123456 becomes 1234.56, rounds to 1235, and comes back as 0.1235.
	 */
	public final double getLevel(int row) {
		if (row >= levels.size())
			return -1.0;
		double d = ((Number) (levels.get(row))).doubleValue();
		double dRet = Math.round(d * 10000);
		d = dRet / 10000;
		return d;
	}

	public final int getRowCount() {
		return levels.size();
	}

	public final String getColumnName(int col) {
		if (col < getColumnCount()) {
			return columnNames[col];
		} else {
			return "Error :(";
		}
	}

	public final int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Takes a percentage and stores it as a fraction, with the percent rounded to two decimals and
	 * the result clamped to 0..1: 12.345 gives 1234.5, which rounds to 1235 and divides down to
	 * 0.1235, while 150 clamps to 1.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		double d = ((Number) value).doubleValue() * 100;
		double dRet = Math.round(d);
		d = dRet / 10000;
		if (d < 0)
			d = 0;
		if (d > 1)
			d = 1;
		levels.set(rowIndex, d);
		sortLevels();
		fireTableDataChanged();
	}

	public final Object getValueAt(int row, int col) {
		if (row > levels.size() || col < 0 || col >= getColumnCount()) {
			return null;
		}
		Object res = null;
		Object o = levels.get(row);

		switch (col) {
		case 0:
			// Multiplies by 100 so the cell shows the same percentage scale that setValueAt takes
			// back.
			res = new Double(((Number) o).doubleValue() * 100);
			break;
		default:
			res = "Error :(";
		}
		return res;
	}

	@Override
	public Class getColumnClass(int c) {
		return columnClasses[c];
	}

	public boolean isCellEditable(int r, int c) {
		return true;
	}

	public final void addLevel(double d) {
		levels.add(Double.valueOf(d));
		sortLevels();
		fireTableRowsInserted(0, 0);
		fireTableDataChanged();
	}

	public final void removeLevel(int row) {
		levels.remove(row);
		fireTableRowsDeleted(row, row);
	}

	private void sortLevels() {
		Object[] arr = levels.toArray();
		Arrays.sort(arr, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				Number a = (Number) arg0;
				Number b = (Number) arg1;
				if (a.doubleValue() > b.doubleValue())
					return 1;
				else if (a.doubleValue() < b.doubleValue())
					return -1;
				else
					return 0;
			}
		});
		levels.clear();
		for (int i = 0; i < arr.length; i++) {
			levels.add(arr[i]);
		}
	}

	public final void clear() {
		int s = levels.size();
		levels = new ArrayList(0);
		fireTableRowsDeleted(0, s);
	}
}
