/*
 * Modal editor for one connection entry, with name, address, port, description and an
 * operating-system choice laid out in a two-column grid. Each text field's keyReleased listener
 * and show() call initialize(), so the OK button is enabled only while name and address hold
 * non-blank text. When the dialog is confirmed, the owning list dialog calls createModel(), which
 * copies the field values into a ProfileRecord7 wrapped in a VdrItem. That row then goes through
 * the list dialog's duplicate check and table update.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import wire.api.ProfileRecord7;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.errmsg.Messages;
import util.DSUtils;

final class VdrConnectionPanel extends OkCancelDialog {
    private VdrListPanel owner;
    JComboBox typeBox;
    StyledTextField descField;
    StyledTextField nameField;
    NumberSpinner portField;
    StyledTextField addressField;
    
    /**
     * Passes parent, not owner, to the superclass and keeps owner in a field. The initialize()
     * call at the end reads nameField and addressField, which buildContent() creates, so the
     * content must already be built when the constructor body runs.
     */
    public VdrConnectionPanel(VdrListPanel owner, VdrListPanel parent, boolean flag, String title, String description, long flag1) {
        super(parent, true, title, description, flag1);
        this.owner = owner;
        initialize();
    }
    
    /**
     * Builds the form as a GridBagLayout with labels in column 0 and inputs in column 1, one entry
     * per row: name 0, address 1, port 2, description 3, type 4. The components are added out of
     * row order, but gridx and gridy alone set where each one lands. fill 2 is
     * GridBagConstraints.HORIZONTAL, anchor 17 is WEST and anchor 18 is NORTHWEST.
     */
    @Override
    public final JPanel buildContent() {
        JPanel mainPanel = new JPanel();
        addressField = new StyledTextField();
        JLabel portLabel = new JLabel();
        portField = new NumberSpinner();
        JLabel nameLbl = new JLabel();
        JLabel descLabel = new JLabel();
        JLabel addrLabel = new JLabel();
        JLabel typeLbl = new JLabel();
        nameField = new StyledTextField();
        descField = new StyledTextField();
        typeBox = new JComboBox();

        mainPanel.setBorder(
                BorderFactory.createTitledBorder(
                    ""));
        mainPanel.setLayout(new GridBagLayout());
                // The name, address and description fields each accept at most 50 characters and
                // are pinned to a 500 by 20 size.
                addressField.setMaxLength(50);
                addressField.setMaximumSize(new Dimension(500, 20));
                addressField.setMinimumSize(new Dimension(500, 20));
                GridBagConstraints gridBagConstraints32;
                (gridBagConstraints32 =
                    new GridBagConstraints()).gridx = 1;
                gridBagConstraints32.gridy = 1;
                gridBagConstraints32.fill = 2;
                gridBagConstraints32.anchor =
                    18;
                gridBagConstraints32.insets =
                    new Insets(5, 5, 5, 5);
                // keyReleased fires after the typed character reaches the field text, so the OK
                // state follows each keystroke; show() re-checks it when the dialog opens.
                addressField.addKeyListener(
                    new KeyAdapter() {
                        public final void keyReleased(KeyEvent evt) {
                            initialize();
                        }
                    });
                mainPanel.add(
                addressField,
                gridBagConstraints32);
            portLabel.setLabelFor(
                portField);
            portLabel.setText(
                Messages.getString(
                    "dialog.vdrconfig.vdrconnection.table.port") +
                ":");
            GridBagConstraints gridBagConstraints1;
            (gridBagConstraints1 =
                new GridBagConstraints()).gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.fill = 2;
            gridBagConstraints1.anchor =
                17;
            gridBagConstraints1.insets =
                new Insets(5, 5, 5, 5);
            mainPanel.add(
                portLabel,
                gridBagConstraints1);
        // 65535 is the highest TCP/UDP port number, so a typed port cannot go above it.
        portField.setMaximum(
                65535.0);
        portField.setMaximumSize(
                new Dimension(500, 20));
        portField.setMinimumSize(
                new Dimension(500, 20));
        // Six integer digits allow one more digit than 65535 needs, and the maximum set above
        // still caps the value.
        portField.setIntegerDigits(
                6);
        // Default port shown for a new entry; it is stored as a double because the spinner works
        // with doubles.
        portField.setValue(
                4406.0);
        GridBagConstraints gridBagConstraints30;
        (gridBagConstraints30 =
            new GridBagConstraints()).gridx = 1;
        gridBagConstraints30.gridy = 2;
        gridBagConstraints30.fill = 2;
        gridBagConstraints30.anchor =
            17;
        gridBagConstraints30.insets =
            new Insets(5, 5, 5, 5);
        mainPanel.add(
                portField,
            gridBagConstraints30);
            nameLbl.setLabelFor(
                nameField);
            nameLbl.setText(
                Messages.getString(
                    "dialog.vdrconfig.vdrconnection.table.name") +
                ":");
            GridBagConstraints gridBagConstraints;
            (gridBagConstraints =
                new GridBagConstraints()).gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = 2;
            gridBagConstraints.anchor =
                17;
            gridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
            mainPanel.add(
                nameLbl,
                gridBagConstraints);
                descLabel.setLabelFor(
                    descField);
                descLabel.setText(
                Messages.getString(
                        "dialog.vdrconfig.vdrconnection.table.desc") +
                    ":");
                GridBagConstraints gridBagConstraints31;
                (gridBagConstraints31 =
                    new GridBagConstraints()).gridx = 0;
                gridBagConstraints31.gridy = 3;
                gridBagConstraints31.fill = 2;
                gridBagConstraints31.anchor =
                    17;
                gridBagConstraints31.insets =
                    new Insets(5, 5, 5, 5);
                mainPanel.add(
                    descLabel,
                    gridBagConstraints31);
                addrLabel.setLabelFor(
                    addressField);
                addrLabel.setText(
                    Messages.getString(
                        "dialog.vdrconfig.vdrconnection.table.addr") +
                    ":");
                GridBagConstraints gridBagConstraints29;
                (gridBagConstraints29 =
                    new GridBagConstraints()).gridx = 0;
                gridBagConstraints29.gridy = 1;
                gridBagConstraints29.fill = 2;
                gridBagConstraints29.anchor =
                    17;
                gridBagConstraints29.insets =
                    new Insets(5, 5, 5, 5);
                mainPanel.add(
                    addrLabel,
                    gridBagConstraints29);
                nameField.setMaxLength(50);
                nameField.setMaximumSize(
                        new Dimension(500, 20));
                    nameField.setMinimumSize(
                        new Dimension(500, 20));
                    GridBagConstraints gridBagConstraints2;
                    (gridBagConstraints2 =
                        new GridBagConstraints()).gridx = 1;
                    gridBagConstraints2.gridy = 0;
                    gridBagConstraints2.fill = 2;
                    gridBagConstraints2.anchor =
                        18;
                    gridBagConstraints2.insets =
                        new Insets(5, 5, 5, 5);
                    // The name field gets the same keyReleased hook as the address field, because
                    // both fields take part in the OK check.
                    nameField.addKeyListener(
                        new KeyAdapter() {
                            public final void keyReleased(KeyEvent evt) {
                                initialize();
                            }
                        });
                    mainPanel.add(
                        nameField,
                    gridBagConstraints2);
                descField.setMaxLength(50);
                descField.setMaximumSize(
                            new Dimension(500, 20));
                        descField.setMinimumSize(
                            new Dimension(500, 20));
                        GridBagConstraints gridBagConstraints33;
                        (gridBagConstraints33 =
                            new GridBagConstraints()).gridx = 1;
                        gridBagConstraints33.gridy = 3;
                        gridBagConstraints33.fill = 2;
                        gridBagConstraints33.anchor =
                            18;
                        gridBagConstraints33.insets =
                            new Insets(5, 5, 5, 5);
                        mainPanel.add(
                            descField,
                    gridBagConstraints33);
        typeLbl.setText(
            Messages.getString(
                "dialog.vdrconfig.vdrconnection.table.type") +
            ":");
        typeLbl.setLabelFor(
                            typeBox);
                        GridBagConstraints gridBagConstraints28;
                        (gridBagConstraints28 =
                            new GridBagConstraints()).gridx = 0;
                        gridBagConstraints28.gridy = 4;
                        gridBagConstraints28.fill = 2;
                        gridBagConstraints28.anchor =
                            17;
                        gridBagConstraints28.insets =
                            new Insets(5, 5, 5, 5);
                        mainPanel.add(
                            typeLbl,
                    gridBagConstraints28);
                        GridBagConstraints gridBagConstraints3;
                        (gridBagConstraints3 =
                            new GridBagConstraints()).gridx = 1;
                        gridBagConstraints3.gridy = 4;
                        gridBagConstraints3.fill = 2;
                        // No anchor is set for the combo box, so it keeps the GridBagConstraints
                        // default of CENTER, but HORIZONTAL fill still stretches it across the
                        // column.
                        gridBagConstraints3.insets =
                            new Insets(5, 5, 5, 5);
                        mainPanel.add(
                            typeBox,
                    gridBagConstraints3);
        // Item order sets the index that createModel() stores: 0 for Linux, 1 for Windows.
        typeBox.addItem(
                            Messages.getString(
                                "common.os.linux"));
                        typeBox.addItem(
                            Messages.getString(
                                "common.os.windows"));
                        // Linux is preselected, so a new entry has type index 0 unless the user
                        // changes it.
                        typeBox.setSelectedIndex(
                            0);

        return mainPanel;
    }
    
    // OK is only allowed once a name and an address are entered
    final void initialize() {
        // trim() means a field holding only spaces counts as empty. For example, name "srv1" with
        // address "  " leaves OK disabled.
        setOkEnabled(!nameField.getText().trim().isEmpty() && !addressField.getText().trim().isEmpty());
    }
    
    /**
     * Reads every field when called, so it should be called only after the dialog closes with OK.
     * VdrListDialog checks result == 1 first. Text is copied exactly as typed, with no trimming.
     */
    @Override
    public final SortableRow createModel() {
        ProfileRecord7 item = new ProfileRecord7();
        item.avatar = addressField.getText();
        item.bio = descField.getText();
        item.displayName = nameField.getText();
        // The spinner's number is cast to int for the port, so a fractional value loses its
        // fraction. Because of the 65535 maximum the result fits easily in an int.
        item.followers = (int) portField.textField.getNumber();
        // userId takes the inherited value field rather than anything typed in the form.
        item.userId = value;
        // Stores the combo box index, 0 or 1, not the displayed operating-system text.
        item.following = typeBox.getSelectedIndex();
        return new VdrItem(item);
    }
    
    /**
     * Centers the dialog and re-evaluates the OK state before it becomes visible, so fields
     * preloaded without keystrokes still set the button correctly. VdrListDialog reads result
     * right after its call to show() returns.
     */
    @Override
    public final void show() {
        DSUtils.centeredOnScreen(this);
        this.initialize();
        super.show();
    }
}
