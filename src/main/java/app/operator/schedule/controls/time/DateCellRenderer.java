/*
 * Renders Date cells with the default renderer's colours, borders and selection look, then
 * replaces the cell text with Date.toString().
 */
package app.operator.schedule.controls.time;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Class to handle table rendering */
public final class DateCellRenderer extends DefaultTableCellRenderer {

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The super call sets up the selection and focus styling before the text is overwritten.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The value must be a non-null Date for the cast and toString to succeed.
		setText(((Date) value).toString());
		return this;
	}
}
