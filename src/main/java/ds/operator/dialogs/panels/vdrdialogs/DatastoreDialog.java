/*
 * Shows a modal dialog that lists datastores in a one-column, read-only table and lets the user
 * pick one. The constructor hands the supplied list to a DatastoreTableModel, builds the table,
 * scroll pane and button row, and then calls initialize to size the column and pack the window. OK
 * copies the label of the selected row into selectedName and closes the dialog. Cancel closes it
 * with selectedName still empty, so once the modal dialog returns, that field tells the two
 * outcomes apart.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopicsExtra;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseAction;

public final class DatastoreDialog extends BaseDialog implements CloseAction
{
    private MessageHandler abstractApi;
    /**
     * Package-private so the anonymous listeners below can reach it through self.
     */
    DatastoreTableModel model;
    private List datastores;
    /**
     * Holds the empty string until OK sets it to the chosen datastore label.
     */
    String selectedName;
    private String location;

    private JButton cancelButton;
    private JButton okButton;
    private JPanel mainPanel;
    private JPanel spacerPanel;
    private JScrollPane scrollPane;
    JTable table;

    public DatastoreDialog(Dialog dialog, MessageHandler abstractApi, List datastores, String location)
    {
        super(dialog, true);
        this.abstractApi = abstractApi;
        this.datastores = datastores;
        this.selectedName = "";
        this.location = location;
            
        model = new DatastoreTableModel();
        // The fresh model wraps an empty list, so oldRowCount is 0 here. With three datastores,
        // newRowCount is 3 and rows 0 to 2 are reported as inserted. The table is attached to the
        // model later, when setModel runs, and reads the rows at that point.
        int oldRowCount = model.getRowCount();
        model.datastores = datastores;
        int newRowCount = model.getRowCount();
        if(oldRowCount < newRowCount)
            model.fireTableRowsInserted(oldRowCount, newRowCount - 1);
        if(oldRowCount > newRowCount)
            model.fireTableRowsDeleted(newRowCount, oldRowCount - 1);
        model.fireTableDataChanged();

        // Lets the anonymous listeners use this dialog's fields and methods without qualifying the
        // outer class.
        final DatastoreDialog self = this;
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        spacerPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        setTitle("");
        getContentPane().setLayout(new GridBagLayout());
        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        mainPanel.setLayout(new GridBagLayout());
        // The 400 by 270 scroll pane sets the dialog's starting size once pack runs in initialize.
        scrollPane.setPreferredSize(new Dimension(400, 270));
        table.setModel(model);
        // With automatic resizing off, the column keeps the width set in initialize, and the table
        // scrolls sideways instead of stretching.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(27);
        table.getTableHeader().setReorderingAllowed(false);
        table.addFocusListener(new FocusAdapter() {

            @Override
            public final void focusGained(FocusEvent focusevent)
            {
                // Select the first row when the table gets focus without a selection
                if(self.table.getSelectionModel().isSelectionEmpty() && self.table.getRowCount() > 0)
                    self.table.getSelectionModel().setSelectionInterval(0, 0);
            }

        }
);
        scrollPane.setViewportView(table);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        // Spans the three columns used by the spacer, OK and Cancel in the row below.
        gridbagconstraints.gridwidth = 3;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(scrollPane, gridbagconstraints);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.gridy = 1;
        // Only the spacer takes extra width, which pushes OK and Cancel to the right edge.
        gridbagconstraints1.weightx = 1.0;
        mainPanel.add(spacerPanel, gridbagconstraints1);
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setMnemonic('s');
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                // Column 0 holds the datastore label, so this is the string returned to the caller
                // through selectedName.
                self.selectedName = (String)self.model.getValueAt(self.table.getSelectedRow(), 0);
                self.setCursorType(1);
                self.setVisible(false);
                self.dispose();
            }

        }
);
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 1;
        gridbagconstraints2.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(okButton, gridbagconstraints2);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setMnemonic('c');
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent actionevent)
            {
                // selectedName is left untouched, so it stays the empty string set in the
                // constructor.
                self.setCursorType(0);
                self.setVisible(false);
                self.dispose();
            }

        }
);
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 2;
        gridbagconstraints3.gridy = 1;
        gridbagconstraints3.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(cancelButton, gridbagconstraints3);
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.fill = GridBagConstraints.BOTH;
        gridbagconstraints4.weightx = 1.0;
        gridbagconstraints4.weighty = 1.0;
        gridbagconstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridbagconstraints4);

        // Runs after the table has its model, because it reads the column model and packs the
        // finished layout.
        initialize();
        // Replaces the empty title set above with one formatted from the location.
        setTitle(Messages.getFormatted("dialog.rvdrconfig.location.datastore.title", location));
    }

    private void initialize()
    {
        table.getTableHeader().setReorderingAllowed(false);
        // Index 0 is the only column, so this sets its width to COLUMN_WIDTHS[0], which is 240
        // pixels.
        for(int i = 0; i <= 0; i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(DatastoreTableModel.COLUMN_WIDTHS[i]);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // pack sizes the dialog to the preferred sizes of its components.
        pack();
    }

    @Override
    public final String getDefaultTitle()
    {
        // Returns the same help topic constant as FolderTreeDialog.
        return HelpTopicsExtra.selectVmDirectory;
    }
}
