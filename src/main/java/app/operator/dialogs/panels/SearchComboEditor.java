/*
 * Acts as a combo box editor built on one styled text field, so the combo's edited value is always
 * that field's current text as a String, and action listeners are registered directly on the
 * field.
 */
package app.operator.dialogs.panels;

import java.awt.Component;
import java.awt.event.ActionListener;

import forms.beans.StyledTextField;

import javax.swing.ComboBoxEditor;

public final class SearchComboEditor implements ComboBoxEditor {

    private StyledTextField field;
    private SnmpHostsPanel owner;

    public SearchComboEditor(SnmpHostsPanel owner) {
        this.owner = owner;
        field = new StyledTextField();
    }

    @Override
    public final Component getEditorComponent() {
        return field;
    }

    @Override
    public final Object getItem() {
        return field.getText();
    }

    @Override
    public final void selectAll() {
        field.selectAll();
    }

    @Override
    public final void setItem(Object obj) {
        // A null item leaves the previous text in place instead of clearing it, so clearText is
        // the way to empty the field.
        if (obj != null) {
            field.setText(obj.toString());
        }
    }

    @Override
    public final void addActionListener(ActionListener al) {
        field.addActionListener(al);
    }

    @Override
    public final void removeActionListener(ActionListener al) {
        field.removeActionListener(al);
    }

    public final void setColumns(int cols) {
        field.setMaxLength(20);
    }

    public final void clearText() {
        field.setText("");
    }
}
