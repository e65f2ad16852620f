package cell.util.table;

import forms.beans.NumberSpinner;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public final class SliderCellEditor extends AbstractCellEditor implements
        ComponentListener, ItemListener, TableCellEditor {
    private NumberSpinner editor;

    public SliderCellEditor(int integerDigits, int fractionDigits, int step) {
        super();

        // The digits and the step are taken from the constructor arguments below.
        editor = new NumberSpinner();

        // Focus can leave the spinner without running its input verifier.
        editor.setVerifyInputWhenFocusTarget(false);

        editor.setFractionDigits(fractionDigits);
        editor.setIntegerDigits(integerDigits);

        // The step is assigned directly to the spinner field.
        editor.step = step;
        // Any item change in the spinner ends editing at once, so a spinner selection commits the
        // value.
        editor.addItemListener(this);
        editor.addComponentListener(this);
    }

    /** Invoked when the component's visibility changes. Implements {@link ComponentListener#componentHidden(ComponentEvent)}. */
    public void componentHidden(final ComponentEvent e) {
        editor.repaint();
        // Hiding the editor component, as when the table removes it, commits the current value.
        this.fireEditingStopped();

        return;
    }

    /** Invoked when the component's position changes. Implements {@link ComponentListener#componentMoved(ComponentEvent)}. */
    public void componentMoved(final ComponentEvent e) {
        editor.repaint();
        // Moves, resizes and shows keep focus on the spinner so typed keys reach it.
        editor.requestFocus();

        return;
    }

    /** Invoked when the component's size changes. Implements {@link ComponentListener#componentResized(ComponentEvent)}. */
    public void componentResized(final ComponentEvent e) {
        editor.repaint();
        editor.requestFocus();

        return;
    }

    /** Invoked when the component has been made visible. Implements {@link ComponentListener#componentShown(ComponentEvent)}. */
    public void componentShown(final ComponentEvent e) {
        editor.repaint();
        editor.requestFocus();

        return;
    }

    /** Returns the value contained in the editor. Implements {@link javax.swing.CellEditor#getCellEditorValue()}. */
    public Object getCellEditorValue() {
        // The value is read from the text field each time, as a Double, whatever the type of the
        // original cell value.
        return new Double(editor.textField.getDoubleValue());
    }

    /**
     * Sets an initial <code>value</code> for the editor.  This will cause
     * the editor to stopEditing and lose any partially edited value if
     * the editor is editing when this method is called. <p>
     * <p/>
     * Returns the component that should be added to the client's
     * <code>Component</code> hierarchy.  Once installed in the client's
     * hierarchy this component will then be able to draw and receive user input.
     *
     * @param table
     *            the <code>JTable</code> that is asking the editor to perform the edit
     * @param value
     *            the value of the cell to be edited; it is up to the specific editor to interpret and draw the value. For example, if value is the string "true", it could be rendered as a string or it could be rendered as a check box that is checked. <code>null</code> is a valid value
     * @param isSelected
     *            true if the cell is to be rendered with highlighting
     * @param row
     *            the row of the cell being edited
     * @param column
     *            the column of the cell being edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a non-null Number; anything else throws here.
        final Number n = (Number) value;

        editor.setValue(n.doubleValue());

        editor.selectFrom(1);

        // A tiny size is set here; the table then sets the real cell bounds, which raises the
        // resize and move events above.
        editor.setSize(1, 1);

        return editor;
    }

    /**
     * Asks the editor if it can start editing using <code>anEvent</code>. <code>anEvent</code> is in the invoking component coordinate system. The editor can not assume the Component returned by getCellEditorComponent() is installed. This method is intended for the use of client to avoid the cost of setting up and installing the editor component if editing is not possible. If editing can be started this method should returns true.
     *
     * @param event
     *            the event the editor should use to consider whether to begin editing or not
     * @return true if editing can be started
     */
    public boolean isCellEditable(final EventObject event) {
        // Mouse editing starts only on a double click; keyboard and other events always start
        // editing.
        if (event instanceof MouseEvent) {
            final MouseEvent me = (MouseEvent) event;

            if (me.getClickCount() >= 2) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Invoked when an item has been selected or deselected by the user. The code written for this method performs the operations that need to occur when an item is selected (or deselected).
     */
    public void itemStateChanged(final ItemEvent e) {
        this.fireEditingStopped();

        return;
    }

    /**
     * Tells the editor to stop editing and accept any partially edited value as the value of the editor. The editor returns false if editing was not stopped; this is useful for editors that validate and can not accept invalid entries.
     *
     * @return true if editing was stopped; false otherwise
     */
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }
}
