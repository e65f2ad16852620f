/*
 * Shows numeric table cells as type names looked up through DeltaChainSourceTable.getTypeName, and
 * left-aligns every cell it renders.
 */
package app.operator.tables;

import ds.operator.dialogs.deltachain.DeltaChainSourceTable;
import app.util.locale.NumberFormats;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class NumberCellRenderer extends DefaultTableCellRenderer {

	private boolean enabled = true;

	public NumberCellRenderer() {

		this( true );

	}

	public NumberCellRenderer(boolean promoted) {

		this.enabled = true;

	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

		// Only Number values get new text; any other value keeps the text the default renderer
		// set. intValue keeps the low 32 bits of wider values, so 7L looks up type 7.
		if ( value instanceof Number ) {

			NumberFormats.getNumberFormat();

			int selection = ((Number) value).intValue();

			setText( DeltaChainSourceTable.getTypeName(selection) );

		}

		setHorizontalAlignment( SwingConstants.LEFT );

		return this;
	}

}
