/*
 * A modal dialog that offers the administrative processes not yet in use and records the one that
 * is picked. The constructor lays out a label, a combo box and an Add/Cancel button panel. It then
 * fills the combo from the codes in procSet that are absent from existingSet and have an entry in
 * ErrorCodeDialog.errorCodes, sorted by ComboItem's ordering. Add stores the chosen item in
 * selectedProcess and closes the dialog. Cancel closes it without touching that field, so the
 * field stays null when nothing was chosen.
 */
package ds.operator.dialogs.setup;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.ErrorCodeDialog;
import app.operator.dialogs.StringHolder;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Dialog for choosing an administrative process to add. */
public final class SelectAdminProcessDialog extends BaseDialog {

    /**
     * Null until Add is pressed with an item selected; this is the only result the dialog records.
     */
    ComboItem selectedProcess;
    private JButton addButton;
    private JButton cancelButton;

    JComboBox processCombo;
    private JLabel processLabel;
    private JPanel buttonPanel;

    /**
     * procSet must hold Integer codes, since each element is cast to Integer. existingSet is
     * probed with Integer keys, so codes stored there as any other type never match and are
     * offered again.
     */
    public SelectAdminProcessDialog(final JDialog parent, final boolean trueIfAdding, final HashSet procSet, final HashSet existingSet) {
        super(parent, true);
        final SelectAdminProcessDialog self = this;

        processLabel = new JLabel();
        processCombo = new JComboBox();
        buttonPanel = new JPanel();
        addButton = new IconButton();
        cancelButton = new IconButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("select.administrative.process.title"));
        getContentPane().setLayout(new GridBagLayout());

        processLabel.setLabelFor(processCombo);
        processLabel.setText(Messages.getString("select.administrative.process.admin.processes"));

        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(processLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(processCombo, gridBagConstraints);
        buttonPanel.setPreferredSize(new Dimension(400, 50));
        buttonPanel.setLayout(new GridBagLayout());

        addButton.setIcon(new ImageIcon(this.getClass().getResource("/ds/pictures/button_add.png")));
        addButton.setText(Messages.getString("button.add"));
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // An empty combo gives index -1, so Add then does nothing and the dialog stays
                // open until it is cancelled or closed.
                final int selected = self.processCombo.getSelectedIndex();

                if (selected >= 0) {
                    self.selectedProcess = (ComboItem) self.processCombo.getSelectedItem();
                    // The accepted path sets cursor type 1 before closing, while the Cancel path
                    // sets 0.
                    self.setCursorType(1);
                    self.setVisible(false);
                    self.dispose();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(addButton, gridBagConstraints);
        cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/ds/pictures/button_cancel.png")));
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                self.setCursorType(0);
                self.setVisible(false);
                self.dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);
        // The button panel takes content row 2, below the label in row 0 and the combo in row 1,
        // and spans both columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints);
        this.pack();

        int sysCode;
        Iterator procIter = procSet.iterator();
        ArrayList paramsArray = new ArrayList();

        // Offer only the processes that are not in the existing set yet
        while (procIter.hasNext()) {
            // Any element that is not an Integer throws ClassCastException here and aborts
            // construction.
            sysCode = ((Integer) procIter.next()).intValue();

            if (!existingSet.contains(Integer.valueOf(sysCode))) {
                // Names are looked up at the code minus 100, so code 105 reads entry 5. Codes
                // whose entry is null are left out of the combo.
                final StringHolder code = ErrorCodeDialog.errorCodes.get(Integer.valueOf(sysCode).intValue() - 100);
                if (code != null) {
                    paramsArray.add(new ComboItem(code.value, sysCode));
                }
            }
        }

        if (paramsArray.size() > 0) {
            // Collections.sort relies on ComboItem being Comparable, and the combo shows items in
            // that order instead of the set's iteration order.
            Collections.sort(paramsArray);
            ComboItem curItem;
            final java.util.Iterator paramsIter = paramsArray.iterator();

            while (paramsIter.hasNext()) {
                curItem = (ComboItem) paramsIter.next();
                processCombo.addItem(curItem);
            }
        }

        // Gives Add and Cancel a common width after their texts and icons are set.
        DSUtils.equalizeButtonWidths(new JButton[] {
                addButton, cancelButton
        });
    }

    /**
     * Supplies the HelpTopics entry for adding an administrative process. The visible window title
     * is set separately through setTitle in the constructor.
     */
    @Override
	public final String getDefaultTitle() {
        return HelpTopics.addAdministrativeProcess;
    }

}
