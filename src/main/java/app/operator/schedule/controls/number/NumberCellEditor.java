/*
 * Table cell editor that edits numeric cells with a NumberSpinner: it reads Double cell values
 * into the spinner and returns the spinner's text field value. Editing stops when the spinner
 * fires an item event or is hidden. Moving, resizing or showing the spinner only repaints it and
 * requests focus, so input keeps going to the spinner.
 */
package app.operator.schedule.controls.number;

import forms.beans.NumberSpinner;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Class to handle table cell editing */
public final class NumberCellEditor extends AbstractCellEditor implements ComponentListener, ItemListener, TableCellEditor {
    public NumberSpinner numberField = new NumberSpinner();

    public NumberCellEditor() {
        super();

        // Stops the focused component's input verifier from running before the spinner takes
        // focus.
        numberField.setVerifyInputWhenFocusTarget(false);
        numberField.correctOnFocus = true;
        numberField.textField.formatEnabled = true;

        // The editor listens to its own spinner, which ties item and component events to the end
        // of editing.
        numberField.addItemListener(this);
        numberField.addComponentListener(this);
    }

    /** ComponentListener methods */
    @Override
    public final void componentHidden(ComponentEvent e) {
        numberField.repaint();
        // Hiding the spinner counts as the end of editing, and the table then reads
        // getCellEditorValue.
        fireEditingStopped();
    }

    @Override
    public final void componentMoved(ComponentEvent e) {
        numberField.repaint();
        numberField.requestFocus();
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        numberField.repaint();
        numberField.requestFocus();
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        numberField.repaint();
        numberField.requestFocus();
    }

    /** CellEditor methods */
    @Override
    public final Object getCellEditorValue() {
        // The value comes from the text field rather than the spinner itself.
        return numberField.textField.getValue();
    }

    /** TableEditor methods */
    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value is unboxed as a Double, so a null cell throws NullPointerException and a
        // cell of another type throws ClassCastException.
        numberField.setValue(((Double) value).doubleValue());
        numberField.selectFrom(0);
        return numberField;
    }

    /** ItemListener methods */
    @Override
    public final void itemStateChanged(ItemEvent evt) {
        fireEditingStopped();
    }
}
