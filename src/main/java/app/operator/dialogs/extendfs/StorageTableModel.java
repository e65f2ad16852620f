/*
 * Read-only table model that shows one MetricsRecord per row across seven localized columns.
 * setRows swaps in a caller's list and notifies listeners, and getValueAt turns each record field
 * into display text. formatSize scales sizes by steps of 1024 into unit-suffixed strings using one
 * shared NumberFormat.
 */
package app.operator.dialogs.extendfs;

import wire.api.MetricsRecord;

import java.text.NumberFormat;
import java.util.ArrayList;

final public class StorageTableModel
	extends
		cell.util.table.SortableTableModel
{
	private ArrayList rows;
	/**
	 * Kept equal to the size of rows by setRows; getRowCount reports this cached value.
	 */
	private int rowCount;

	private static String[] columnNames = new String[]
	{
			ds.errmsg.Messages.getString("extendstorage.storageid"),
			ds.errmsg.Messages.getString("common.account.id"),
			ds.errmsg.Messages.getString("common.client.id"),
			ds.errmsg.Messages.getString("common.set.id"),
			ds.errmsg.Messages.getString("common.status"),
			ds.errmsg.Messages.getString("table.activity.files"),
			ds.errmsg.Messages.getString("table.storageinfo.size") };
	/**
	 * Indexed by formatSize's step count: entry 0 is no unit, then one entry per division by 1024,
	 * up to three.
	 */
	private static String[] sizeUnits = new String[]
	{
			"", //$NON-NLS-1$
			ds.errmsg.Messages.getString("common.kb"), //$NON-NLS-1$
			ds.errmsg.Messages.getString("common.mb"), //$NON-NLS-1$
			ds.errmsg.Messages.getString("common.gb") }; //$NON-NLS-1$
	/**
	 * Shared across calls; formatSize resets its fraction digits on every call, so no earlier
	 * setting carries over.
	 */
	private NumberFormat numberFormat;
	private Class[] columnClasses;

	@Override
	public final int getRowCount()
	{
		return this.rowCount;
	}

	@Override
	public final String getColumnName(int col)
	{
		return col < this.getColumnCount() ? columnNames[col]
				: "Error :("; //$NON-NLS-1$
	}

	@Override
	public final int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * Divides by 1024 while the quotient stays above 1, at most three times. Example: 5242880
	 * becomes 5120 (i=1), then 5 (i=2), printed as 5.00 with the second unit. Exactly 1024 is not
	 * scaled, because 1024/1024 is not above 1, so it prints with no fraction digits and an empty
	 * unit.
	 */
	private String formatSize(double size)
	{
		// get the most suitable size unit
		int i = 0;
		while ( i < 3 && ( size / 1024 ) > 1 )
		{
			size /= 1024;
			++i;
		}

		if ( i == 0 )
		{
			numberFormat.setMaximumFractionDigits( 0 );
			numberFormat.setMinimumFractionDigits( 0 );
		}
		else
		{
			numberFormat.setMaximumFractionDigits( 2 );
			numberFormat.setMinimumFractionDigits( 2 );
		}
		return numberFormat.format( size ) + " " //$NON-NLS-1$
				+ sizeUnits[i];
	}

	@Override
	public final Object getValueAt(int row, int col)
	{
		Object ret;

		if ( row > this.rowCount || col < 0 || col >= this.getColumnCount() )
			ret = null;
		else
		{
			// Columns 1 to 3 show a positive value as its number, a negative one as a fixed marker
			// text, and zero as an empty cell.
			MetricsRecord rec = (MetricsRecord)this.rows.get(row);
			switch (col)
			{
				case 0:
					ret = rec.total;
					break;
				case 1:
					if(rec.minimum > 0)
						ret = Long.valueOf(rec.minimum).toString();
					else if(rec.minimum < 0)
						ret = "pub";
					else
						//zero
						ret = "";
					break;
				case 2:
					if(rec.maximum > 0)
						ret = Long.valueOf(rec.maximum).toString();
					else if(rec.maximum < 0)
						ret = "acc";
					else
						//zero
						ret = "";
					break;
				case 3:
					if(rec.offset > 0)
						ret = Long.valueOf(rec.offset).toString();
					else if(rec.offset < 0)
						ret = "cln";
					else
						//zero
						ret = "";
					break;
				// A negative width shows the processing status text; a positive one is multiplied
				// by 1000 as a long before being wrapped in util.DateValue; zero gives an empty
				// cell.
				case 4: //time
					if(rec.width < 0)
						ret =
							ds.errmsg.Messages.getString("pitc_req.table.status.processing");
					else if(rec.width > 0)
						ret = new util.DateValue(rec.width * 1000L).toString();
					else
						ret = "";
					break;
				case 5: //files
					if(rec.height > 0)
						ret = Long.valueOf(rec.height).toString();
					else
						ret = "";
					break;
				case 6: //size
					if(rec.scale > 0)
						ret = this.formatSize(rec.scale);
					else
						ret = "";
					break;
				default:
					ret = "Error :("; //$NON-NLS-1$
					break;
			}
		}
		return ret;
	}

	/**
	 * Stores the given list itself, not a copy. Row events are fired for the size difference
	 * (shrinking from 5 to 3 rows reports rows 3 to 4 deleted), then a full data-changed event
	 * refreshes every row.
	 */
	public final void setRows(ArrayList volumes)
	{
		int oldSize = this.rowCount;
		this.rowCount = volumes.size();
		this.rows = volumes;
		if ( rowCount < oldSize ) // delete
			fireTableRowsDeleted( rowCount, oldSize - 1 );
		if ( rowCount > oldSize ) // insert
			fireTableRowsInserted( oldSize, rowCount - 1 );
		fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int col)
	{
		return columnClasses[col];
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public StorageTableModel()
	{
		this.rows = new ArrayList( 0 );
		rowCount = 0;

		// Column 0 is declared Long and the rest String; getColumnClass indexes this array
		// directly.
		this.columnClasses = new Class[]
		{ Long.class, String.class, String.class, String.class, String.class, String.class,
				String.class };

		this.numberFormat = app.util.locale.NumberFormats.getNumberFormat();
	}
}
