package app.operator.dialogs.panels;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.DSUtils;

/**
 * Edits the entries first to last of a list of names (day, month or AM/PM names), one row each.
 * getResult is 1 after OK; getList then gives a copy of the list with the edited entries, the
 * entries outside the range unchanged.
 */
public final class ListEditorDialog extends BaseDialog {
    private final String[] list;
    private final int first;
    private int result = 0;
    private JLabel promptLabel = new JLabel();
    private JTable table;
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    public ListEditorDialog(Dialog owner, String[] list, int first, int last) {
        super(owner, true);
        this.list = list.clone();
        this.first = first;
        final int count = last - first + 1;
        table = new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return count;
            }

            public int getColumnCount() {
                return 1;
            }

            public Object getValueAt(int row, int column) {
                return ListEditorDialog.this.list[ListEditorDialog.this.first + row];
            }

            public boolean isCellEditable(int row, int column) {
                return true;
            }

            public void setValueAt(Object value, int row, int column) {
                ListEditorDialog.this.list[ListEditorDialog.this.first + row] = (String) value;
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(0);
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(promptLabel, constraints);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new java.awt.Dimension(250, 18 * count + 25));
        constraints = new GridBagConstraints();
        constraints.gridy = 1;
        constraints.gridwidth = 3;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, constraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A cell still being edited keeps its text.
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
                finish(1);
            }
        });
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(0);
            }
        });
        app.operator.dialogs.EditProvinceDialog.addButtons(getContentPane(), 2, okButton, cancelButton);
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    public final void setLabels(String title, String prompt) {
        setTitle(title);
        promptLabel.setText(prompt);
        table.getTableHeader().getColumnModel().getColumn(0).setHeaderValue(title);
        pack();
    }

    public final int getResult() {
        return result;
    }

    public final String[] getList() {
        return list;
    }

    private void finish(int value) {
        result = value;
        setVisible(false);
        dispose();
    }
}
