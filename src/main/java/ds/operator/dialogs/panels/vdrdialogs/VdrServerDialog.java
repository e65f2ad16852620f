/*
 * Collects one server connection (address, user, password and server type) in a form and turns
 * what was entered into a TokenRecord5 wrapped in a VdrServerRow for the list panel's table.
 * buildContent creates and lays out the fields, and createModel reads those same fields, so it
 * needs buildContent to have run first. VdrServerListPanel.setItemId writes the selected row's
 * values straight into the package-visible fields right after constructing the dialog, which is
 * how an edit starts from the current values.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.TokenRecord5;
import forms.beans.StyledTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/*
 * Used to add/edit an ESX connection.
 */
final class VdrServerDialog extends OkCancelDialog {

    /**
     * Its selected index becomes record.version: 0 for the first item, 1 for the second; the list
     * panel maps 1 to disabledIcon and reads the index back from the icon through getRowFlag.
     */
    JComboBox typeCombo;
    /**
     * The address text becomes record.key and the user text record.value; isDuplicate in the list
     * panel compares exactly this pair against each table row.
     */
    StyledTextField addressField,userField;
    /**
     * Its contents become record.nonce, which the list panel shows in column 3 behind
     * MaskedCellRenderer.
     */
    JPasswordField passwordField;

    /*
     * Creates a new dialog
     * @param panel VdrServerListPanel the owner
     * @param isWrite boolean ignored, the dialog is always writable
     * @param topic String help topic
     * @param title String
     * @param id long
     */
    public VdrServerDialog(final VdrServerListPanel panel, final boolean isWrite, final String topic,
        final String title, final long id) {
        // isWrite is not passed on; the base dialog always receives true.
        super(panel,true, topic,title,id);
    }

    /**
     * Rows are placed by gridy (address 0, user 1, password 2, type 4), with each label in column
     * 0 and its input in column 1.
     */
    @Override
    public final JPanel buildContent() {
        final JPanel workPanel = new JPanel();
        addressField = new StyledTextField();
        userField = new StyledTextField();
        passwordField = new JPasswordField();
        typeCombo = new JComboBox();
        final JLabel jLabel1 = new JLabel();
        final JLabel jLabel2 = new JLabel();
        final JLabel jLabel3 = new JLabel();
        final JLabel jLabel4 = new JLabel();
        workPanel.setBorder(BorderFactory.createTitledBorder(""));
        workPanel.setLayout(new GridBagLayout());
        userField.setMaxLength(50);
        userField.setMaximumSize(new Dimension(500, 20));
        userField.setMinimumSize(new Dimension(500, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        workPanel.add(userField, gridBagConstraints);
        jLabel1.setText(ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.addr") + ":");
        // setLabelFor ties each label to its input, so the label's mnemonic and accessible name
        // point at that field.
        jLabel1.setLabelFor(addressField);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        workPanel.add(jLabel1, gridBagConstraints1);
        jLabel3.setText(ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.password") + ":");
        jLabel3.setLabelFor(passwordField);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        workPanel.add(jLabel3, gridBagConstraints3);
        jLabel2.setText(ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.user") + ":");
        jLabel2.setLabelFor(userField);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        workPanel.add(jLabel2, gridBagConstraints2);
        addressField.setMaxLength(50);
        addressField.setPreferredSize(new Dimension(500, 27));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        workPanel.add(addressField, gridBagConstraints4);
        passwordField.setPreferredSize(new Dimension(500, 27));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        // These constraints set no fill or anchor, so the password field keeps its preferred
        // 500x27 size and is centered in its cell.
        workPanel.add(passwordField, gridBagConstraints5);
        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.fill = GridBagConstraints.BOTH;
        gridBagConstraints38.insets = new Insets(10, 10, 5, 10);
        // The work panel is added to the dialog's content pane here and is also returned to the
        // caller.
        getContentPane().add(workPanel, gridBagConstraints38);
        jLabel4.setText(ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.type") + ":");
        jLabel4.setLabelFor(typeCombo);
        final GridBagConstraints gridBagConstraints132 = new GridBagConstraints();
        gridBagConstraints132.gridx = 0;
        // Row 3 holds no component, and GridBagLayout gives empty rows no height, so the type row
        // sits directly under the password row.
        gridBagConstraints132.gridy = 4;
        gridBagConstraints132.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints132.anchor = GridBagConstraints.WEST;
        gridBagConstraints132.insets = new Insets(5, 5, 5, 5);
        workPanel.add(jLabel4, gridBagConstraints132);
        final GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 1;
        gridBagConstraints44.gridy = 4;
        gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.insets = new Insets(5, 5, 5, 5);
        workPanel.add(typeCombo, gridBagConstraints44);
        typeCombo.addItem(ds.errmsg.Messages.getString("ds-vdr.virtualization.server.vCenter"));
        typeCombo.addItem(ds.errmsg.Messages.getString("ds-vdr.virtualization.server.HyperV"));
        // A new entry therefore defaults to version 0 unless the user picks the other type;
        // setItemId overrides this selection for edits.
        typeCombo.setSelectedIndex(0);
        return workPanel;
    }
    /*
     * Retrieves the values entered in the dialog and populates a VdrServerRow with
     * information to be displayed in the table.
     * @return SortableRow the object to be used for comparison of the table values
     */
    @Override
    public final SortableRow createModel() {
        // Each call builds a new record from the current field contents, so repeated OK presses
        // never share a record object.
        final TokenRecord5 rec = new TokenRecord5();
        rec.key = addressField.getText();
        rec.value = userField.getText();
        // getPassword returns a char array, which is turned into a String here because the record
        // stores the password as text.
        rec.nonce = new String(passwordField.getPassword());
        // VdrServerRow takes expiresAt as its sort key, and the list panel shows it in column 4,
        // the column getIdColumn reports.
        rec.expiresAt = value;
        rec.version = typeCombo.getSelectedIndex();
        return new VdrServerRow(rec);
    }
    ;
    /**
     * Centers the dialog on the screen before showing it.
     */
    @Override
    public final void show(){
        // Centering happens before super.show so the dialog is positioned before it becomes
        // visible.
        util.DSUtils.centeredOnScreen(this);
        super.show();
    }
}
