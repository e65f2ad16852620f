/*
 * Read-only two-column Swing table model over a list of CodeRecord objects, with headers taken
 * from Messages. Column 0 shows each record's prefix and the other column its body; setRecords
 * swaps in a whole new list and fires a full data-changed event so attached tables redraw.
 */
package app.operator.dialogs;

import wire.api.CodeRecord;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ds.errmsg.Messages;

final class ProvinceTableModel extends AbstractTableModel
{

	private ArrayList provinces = new ArrayList();
	private EditCountryProvinceDialog dialog;

	ProvinceTableModel(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final int getColumnCount()
	{
		return 2;
	}

	@Override
	public final String getColumnName(int column)
	{
		if (column == 0)
		{
			return Messages.getString("table.editcountryprovince.provincecode");
		}
		else
		{
			return Messages.getString("table.editcountryprovince.provname");
		}
	}

	@Override
	public final int getRowCount()
	{
		return provinces.size();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		// Out-of-range rows yield null here instead of throwing, unlike getRecord.
		if ((rowIndex < 0) || (rowIndex >= getRowCount())) return null;
		CodeRecord cr = (CodeRecord) provinces.get(rowIndex);
		// Any column index other than 0, including out-of-range ones, returns the body.
		if (columnIndex == 0) return cr.prefix;
		return cr.body;
	}

	public final void setRecords(ArrayList provinces)
	{
		// The list is held by reference, not copied; a null argument makes getRowCount throw.
		this.provinces = provinces;
		fireTableDataChanged();
	}



	public final CodeRecord getRecord(int row)
	{
		return (CodeRecord)provinces.get(row);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
