/*
 * Modal-style dialog that asks for one IPv4 address or a start-end range, picked in a combo whose
 * items carry the value 1 for single and 2 for range. The OK handler checks the text with
 * DSUtils.isIpAddress and, for a range, requires the start to sort below the end via parseIp and
 * IpAddress.compareTo, then closes with cursor type 1; Cancel closes with 0, which getResult
 * reports. Callers fill the fields with setAddress, and after closing read the text back as one
 * string from initialize or as an expanded list from getAddresses.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.FocusHelper;
import ds.util.windows.BaseDialog;

public final class IpRangeDialog extends BaseDialog {
    /**
     * Help topic key; getDefaultTitle hands it back.
     */
    public String helpKey = HelpTopics.editDssAddress;

    private JPanel buttonPanel = new JPanel();
    private IconButton okButton = new IconButton();
    private IconButton cancelButton = new IconButton();
    /**
     * Holds the single address or the range start; every method here reads it through getText, not
     * through a formatted value.
     */
    JFormattedTextField startField = new JFormattedTextField();
    /**
     * Range end; shown only while the selected combo item has value 2.
     */
    JFormattedTextField endField = new JFormattedTextField();
    JComboBox addressTypeCombo = new JComboBox();

    public static IpAddress parseIp(String addressStr) throws ParseException {
      String[] parts = addressStr.split("[.]");
      IpAddress addr = new IpAddress();
      try {
        addr.octet1 = Integer.parseInt(parts[0].trim());
        addr.octet2 = Integer.parseInt(parts[1].trim());
        addr.octet3 = Integer.parseInt(parts[2].trim());
        addr.octet4 = Integer.parseInt(parts[3].trim());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        throw new ParseException(Messages.getString("edit.dssystem.invalid.ip"), 0);
      }
      if (addr.octet1 < 0 || addr.octet1 > 255) {
        throw new ParseException(Messages.getString("edit.dssystem.invalid.ip"), 1);
      }
      if (addr.octet2 < 0 || addr.octet2 > 255) {
        throw new ParseException(Messages.getString("edit.dssystem.invalid.ip"), 2);
      }
      if (addr.octet3 < 0 || addr.octet3 > 255) {
        throw new ParseException(Messages.getString("edit.dssystem.invalid.ip"), 3);
      }
      if (addr.octet4 < 0 || addr.octet4 > 255) {
        throw new ParseException(Messages.getString("edit.dssystem.invalid.ip"), 4);
      }
      return addr;
    }

    /**
     * Returns the help key of this dialog.
     */
    @Override
    public final String getDefaultTitle() {
        return helpKey;
    }

    public IpRangeDialog(Dialog parent) {
        super(parent, true);
        getContentPane().setLayout(new GridBagLayout());
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("editdssaddress.input.title.new"));
        setResizable(false);
        // Once the dialog is shown, focus goes to the start field so typing begins there.
        addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentShown(ComponentEvent event) {
                FocusHelper.requestFocusLater(startField);
            }
        });
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // The start field is checked in both modes; on failure the dialog stays open and
                // focus returns to the start field.
                if (!DSUtils.isIpAddress(startField.getText())) {
                    ErrorDialogs.showMessage(IpRangeDialog.this, Messages.getString("edit.dssystem.EnterValidIP"));
                    FocusHelper.requestFocusLater(startField);
                    return;
                }
                // Only value 2 (range) runs the extra checks below; value 1 goes straight to
                // closing.
                long typeValue = ( (ComboItem) addressTypeCombo.getSelectedItem()).value;
                if (typeValue == 2) {
                    // Both ends must pass isIpAddress before parsing; on failure focus moves to
                    // the end field.
                    if (!DSUtils.isIpAddress(startField.getText()) ||
                        ! (DSUtils.isIpAddress(endField.getText()))) {
                        ErrorDialogs.showMessage(IpRangeDialog.this, Messages.getString("edit.dssystem.EnterValidIP"));
                        FocusHelper.requestFocusLater(endField);
                        return;
                    }
                    try {
                        IpAddress ip1 = parseIp(startField.getText().trim());
                        IpAddress ip2 = parseIp(endField.getText().trim());
                        if (ip1.compareTo(ip2) >= 0) {
                            ErrorDialogs.showMessage(IpRangeDialog.this,
                                                     Messages.getString("edit.dssystem.EnterValidRangeIP"));
                            FocusHelper.requestFocusLater(endField);
                            return;
                        }
                    }
                    catch (Exception ex) {
                        ;
                    }

                }
                // Cursor type 1 marks acceptance for getResult.
                setCursorType(1);
                setVisible(false);
                dispose();
            }
        });

        buttonPanel.add(okButton);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // Cursor type 0 marks cancellation for getResult.
                setCursorType(0);
                setVisible(false);
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.gridx = 0;
        gridbagconstraints1.gridy = 2;
        // Row 2 spans both columns so the buttons sit under the combo and both fields.
        gridbagconstraints1.gridwidth = 2;
        gridbagconstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints1.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(buttonPanel, gridbagconstraints1);

        // PERSIST keeps the edited text when focus leaves instead of reverting it, so getText
        // returns what was typed.
        startField.setFocusLostBehavior(JFormattedTextField.PERSIST);
        startField.setMaximumSize(new Dimension(150, 20));
        startField.setMinimumSize(new Dimension(150, 20));
        startField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 1;
        gridbagconstraints4.gridy = 0;
        gridbagconstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints4.anchor = GridBagConstraints.WEST;
        gridbagconstraints4.weightx = 1.0;
        gridbagconstraints4.insets = new Insets(10, 5, 5, 10);
        getContentPane().add(startField, gridbagconstraints4);

        endField.setFocusLostBehavior(JFormattedTextField.PERSIST);
        endField.setMaximumSize(new Dimension(150, 20));
        endField.setMinimumSize(new Dimension(150, 20));
        endField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 1;
        gridbagconstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints2.anchor = GridBagConstraints.WEST;
        gridbagconstraints2.weightx = 1.0;
        gridbagconstraints2.insets = new Insets(5, 5, 5, 10);
        getContentPane().add(endField, gridbagconstraints2);

        addressTypeCombo.setMaximumSize(new Dimension(32767, 20));
        addressTypeCombo.setMinimumSize(new Dimension(100, 20));
        addressTypeCombo.setPreferredSize(new Dimension(100, 20));
        addressTypeCombo.addItemListener(new ItemListener() {
            @Override
            public final void itemStateChanged(ItemEvent itemevent) {
                updateEndFieldVisibility();
            }
        });
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        // Spanning rows 0 and 1 places the combo beside both the start and the end field.
        gridbagconstraints.gridheight = 2;
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.insets = new Insets(10, 10, 5, 5);
        getContentPane().add(addressTypeCombo, gridbagconstraints);
        // This first pack runs before the combo has items; later packs resize once the end field's
        // visibility is settled.
        pack();
        // Adding the first item to the empty combo selects it and fires the item listener, which
        // casts the selection to ComboItem, so only ComboItems may go in this combo; the order
        // here makes index 0 single and index 1 range, which setAddress depends on.
        addressTypeCombo.addItem(new ComboItem(Messages.getString("edit.dssystem.single.ip"), 1L));
        addressTypeCombo.addItem(new ComboItem(Messages.getString("edit.dssystem.ip.range"), 2L));


        endField.setVisible(false);
        // Widths are equalized before the final pack so the button panel is sized with the wider
        // buttons.
        DSUtils.equalizeButtonWidths(new JButton[] {
                cancelButton, okButton
        });
        pack();
    }

    /**
     * Single mode returns a one-element list with the trimmed start text as typed. Range mode
     * parses both ends and walks upward from the start, adding each address before stepping, so
     * the start is always included and the end is included when the walk reaches it exactly.
     */
    public final ArrayList getAddresses() {
        ArrayList list = new ArrayList();
        long typeValue = ( (ComboItem) addressTypeCombo.getSelectedItem()).value;
        if (typeValue == 1) {
            list.add(startField.getText().trim());
            return list;
        }
        try {
            IpAddress start = parseIp(startField.getText().trim());
            IpAddress end = parseIp(endField.getText().trim());
            while (true) {
                list.add(start.toString());
                start.octet4++;
                if (start.octet4 == 255) {
                    start.octet4 = 1;
                    start.octet3++;
                }
                if (start.octet3 == 255) {
                    start.octet3 = 1;
                    start.octet2++;
                }
                if (start.octet2 == 255) {
                    start.octet2 = 1;
                    start.octet1++;
                }
                // The loop stops only after the next address passes the end, so a start at or
                // above the end still yields just the start.
                if (start.compareTo(end) > 0) {
                    break;
                }
            }
        }
        catch (Exception ex) {
        }
        return list;
    }

    public final String initialize() {
        long typeValue = ( (ComboItem) addressTypeCombo.getSelectedItem()).value;
        if (typeValue == 1) {
            return startField.getText().trim();
        }
        String start = startField.getText().trim();
        String end = endField.getText().trim();
        return start + "-" + end;
    }

    /** 1 after OK, 0 after Cancel: the cursor type the buttons set. */
    public final int getResult() {
        return getCursorType();
    }

    /**
     * Text containing a hyphen is split at the first one into start and end and selects the range
     * item; any other text fills only the start, leaving the end field's old text in place, and
     * selects the single item.
     */
    public final void setAddress(String address) {
        if (address.indexOf('-') >= 0) {
            startField.setText(address.substring(0, address.indexOf('-')));
            endField.setText(address.substring(address.indexOf('-') + 1));
            addressTypeCombo.setSelectedIndex(1);
        }
        else {
            startField.setText(address);
            addressTypeCombo.setSelectedIndex(0);
        }
        // Called directly because setSelectedIndex fires no item event when that index is already
        // selected, and the end field must still match the mode.
        updateEndFieldVisibility();
        pack();
    }

    /**
     * Shows the end field only when the selected item has value 2, then repacks so the dialog
     * grows or shrinks with it; the combo must have a selected ComboItem, or reading its value
     * fails.
     */
    final void updateEndFieldVisibility() {
        long typeValue = ( (ComboItem) addressTypeCombo.getSelectedItem()).value;
        if (typeValue == 2) { // Range
            endField.setVisible(true);
        }
        else { // Single
            endField.setVisible(false);
        }
        pack();
    }
}
