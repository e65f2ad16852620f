/*
 * Builds a cell editor component with a text field filling the centre and a small ">>" button to
 * its east. Pressing the button passes the current text, row and column to the EditTransform and
 * replaces the text with any non-null result. PanelCellEditor writes row, column and the text
 * before each edit, so the button always works on the cell being edited.
 */
package ds.operator.dialogs.panels.celedit;

import forms.beans.IconButton;
import forms.beans.StyledTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class ValueEditPanel extends JPanel
{
    /**
     * row and column are package-private so PanelCellEditor can set them per edit; the button
     * listener reads them at click time.
     */
    int row;
    EditTransform validator;
    StyledTextField textField;
    int column;
    private JButton browseButton;

    public ValueEditPanel(EditTransform validator)
    {
        this.row = 0;
        this.column = 0;
        this.textField = new StyledTextField();
        this.browseButton = new IconButton();
        this.setLayout(new BorderLayout());
        // When the table gives focus to the panel, it is moved on to the text field so keystrokes
        // land there.
        this.addFocusListener(new FocusAdapter()
        {
            public final void focusGained(FocusEvent focusEvent)
            {
                textField.requestFocus();
            }
        });
        // A fixed 20-pixel height with unbounded width lets the field stretch across the cell,
        // while the button stays 30 by 20.
        this.textField.setPreferredSize(new Dimension(4, 20));
        this.textField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        this.textField.setMinimumSize(new Dimension(4, 20));
        this.add(this.textField, "Center");
        this.browseButton.setFont(new Font("Dialog", 0, 10));
        this.browseButton.setText(">>");
        this.browseButton.setPreferredSize(new Dimension(30, 20));
        this.browseButton.setMaximumSize(new Dimension(30, 20));
        this.browseButton.setMargin(new Insets(2, 2, 2, 2));
        this.browseButton.setMinimumSize(new Dimension(30, 20));
        this.browseButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent actionEvent)
            {
                if (ValueEditPanel.this.validator != null)
                {
                    String s;
                    // A null result means no change, so the field keeps what the user typed.
                    if ((s = ValueEditPanel.this.validator.transform(textField.getText(), row, column)) != null)
                    {
                        textField.setText(s);
                    }
                }
            }
        });
        this.add(this.browseButton, "East");
        ((IconButton)this.browseButton).setStyleEnabled(false);
        // Set last, but the listener reads the field only when clicked, so it sees this value.
        this.validator = validator;
    }
}
