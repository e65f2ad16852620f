/*
 * Table cell editor for Date cells built on a TimeField: the cell's Date is put into the field,
 * and the field's text value is returned as the edited result. Hiding the field ends editing,
 * while moving, resizing or showing it repaints it and requests focus.
 */
package app.operator.schedule.controls.time;

import forms.beans.TimeField;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Class to handle table editing */
public final class DateCellEditor extends AbstractCellEditor implements ComponentListener, ItemListener, TableCellEditor {
	private TimeField dateField = new TimeField();

	public DateCellEditor() {
		super();
		// The field is created with editing switched off and input verification skipped when it
		// gains focus.
		dateField.setEditing(false);
		dateField.setVerifyInputWhenFocusTarget(false);

		dateField.addComponentListener(this);
	}

	/** ComponentListener methods */
	@Override
	public final void componentHidden(ComponentEvent e) {
		dateField.repaint();
		// Hiding ends editing, and the table then fetches getCellEditorValue.
		fireEditingStopped();
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
		dateField.repaint();
		dateField.requestFocus();
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		dateField.repaint();
		dateField.requestFocus();
	}

	@Override
	public final void componentShown(ComponentEvent e) {
		dateField.repaint();
		dateField.requestFocus();
	}

	/** TableEditor methods */
	@Override
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The value is cast to Date, so a cell holding another type throws ClassCastException.
		dateField.setValue((Date) value);
		return dateField;
	}

	/** ItemListener methods */
	@Override
	public final void itemStateChanged(ItemEvent evt) {
		fireEditingStopped();
	}

	/** CellEditor methods */
	@Override
	public final Object getCellEditorValue() {
		// The result is the text field's value, not the Date that was passed in.
		return dateField.textField.getValue();
	}
}
