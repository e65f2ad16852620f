/*
 * Modal, non-resizable dialog that shows a PermissionTableModel in a scrolling table, with a Close
 * button beside it. The parent-aware constructor splits the scroll pane's preferred width evenly
 * among the table's columns. With auto-resize off, a wide table scrolls sideways instead of
 * squeezing its columns. The Close button and the window's close icon both hide and dispose the
 * dialog.
 */
package app.operator.dialogs;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.tables.PermissionTableModel;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Displays the permissions table.
 */
public final class ViewPermissionsDialog extends BaseDialog {

	/**
	 * Created with each dialog and set as the table's model in initialize, so changes made to it
	 * show in the table.
	 */
	public PermissionTableModel tableModel = new PermissionTableModel();

    @Override
	public final String getDefaultTitle() {
		return HelpTopics.viewPermissions;
	}

    /**
     * Unlike the parent-aware constructor, this one leaves the column widths at their defaults.
     */
    public ViewPermissionsDialog() {
    	initialize();
    	pack();
    }

    public ViewPermissionsDialog(java.awt.Frame parent, boolean modal) {
        // Always modal, whatever the modal argument says.
        super(parent, true);

        initialize();

        pack();

        for (int i = 0; i < permissionsTable.getColumnCount(); i++) {
            // Integer division of the preferred width less 10: with a width of 400 and 4 columns,
            // each column gets (400 - 10) / 4 = 97; with no columns, the loop does not run, so
            // nothing is divided by zero.
            permissionsTable.getColumnModel().getColumn(i).setPreferredWidth((tableScrollPane.getPreferredSize().width - 10)/permissionsTable.getColumnCount());
        }
    }

    private void initialize() {
        tableScrollPane = new javax.swing.JScrollPane();
        permissionsTable = new javax.swing.JTable();
        closeButton = new IconButton();
        getContentPane().setLayout(new GridBagLayout());

        setTitle(Messages.getString("ViewPermissions.title"));
        setModal(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // This 400-pixel width is the base for the column widths set in the constructor.
        tableScrollPane.setPreferredSize(new Dimension(400, 300));
        permissionsTable.setModel(tableModel);
        permissionsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableScrollPane.setViewportView(permissionsTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The scroll pane spans two rows and takes all the extra space in both directions.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(tableScrollPane, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        // Pins the Close button to the top of its cell, next to the table.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
    }

    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // Hides and then disposes the dialog, the same as the Close button does.
        this.setVisible(false);
        dispose();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.setVisible(false);
        dispose();
    }

    private JScrollPane tableScrollPane;
    private JTable permissionsTable;
    private JButton closeButton;

}
