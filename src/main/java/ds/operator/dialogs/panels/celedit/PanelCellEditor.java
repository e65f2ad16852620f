package ds.operator.dialogs.panels.celedit;

import forms.beans.StyledTextField;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that shows a ValueEditPanel; the edited value is always the field's text as a
 * String.
 */
public class PanelCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private ValueEditPanel editor;

    public PanelCellEditor(EditTransform transform)
    {
        editor = new ValueEditPanel(transform);
    }

    /**
     * This is for inline editing
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        String s;
        // The marker "##NULL##" is shown as an empty field.
        if (value instanceof String && value.equals("##NULL##"))
        {
            value = "";
        }
        // A null value is shown as an empty field.
        s = (value != null) ? value.toString() : "";
        editor.row = row;
        editor.column = column;
        editor.textField.setText(s);
        return editor;
    }

    /**
     * This method is called when editing is completed.
     * It must return the new value to be stored in the cell.
     */
    public Object getCellEditorValue()
    {
        return editor.textField.getText();
    }


    public void cancelCellEditing()
    {
        fireEditingCanceled();
    }

    public boolean stopCellEditing()
    {
        fireEditingStopped();
        return true;
    }

    public boolean isCellEditable(EventObject anEvent)
    {
        // Any mouse click, single or more, starts editing.
        if (anEvent instanceof MouseEvent) {
            if (((MouseEvent)anEvent).getClickCount() > 0) {
                return true;
            }
            return false;
        }
        return super.isCellEditable(anEvent);
    }

    public StyledTextField getTextField()
    {
        return editor.textField;
    }
}
