/*
 * Lets the user keep a list of system addresses in a modal dialog and confirm it with OK. The list
 * lives in a SystemAddressListModel. Add and Modify open a modal AddressEditDialog and store its
 * text only when it is non-blank, while Delete removes the selected row. Every selection change
 * runs updateButtonStates, which enables Modify for any selection and Delete only while more than
 * one address exists. OK sets result to 1 and disposes the dialog only when the list is non-empty;
 * Cancel and window closing set it to 0, and OK and Cancel both run inside the shared
 * OperationLock.
 */
package ds.operator.dialogs.exportclientinfo;

import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.ui.panel.connect.AddressEditDialog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog in which the user enters the remote system address.
 * 
 */
public final class SystemAddressDialog extends BaseDialog
{
    // instance attributes

    SystemAddressListModel addressModel = new SystemAddressListModel();

    /**
     * Shared by the OK and Cancel handlers, which acquire it before acting and release it in their
     * finally blocks; when acquire throws CancelledException the handler skips its work.
     */
    OperationLock guard = new OperationLock();

    /**
     * Dialog outcome: 1 after OK with at least one address, 0 after Cancel or window closing.
     * Starting at 0 means a dialog that never reaches OK reads as cancelled.
     */
    int result = 0;

    // user interface objects

    private JPanel addressPanel;

    private JLabel addressLabel;

    private JPanel spacerPanel;

    private JPanel listPanel;

    private JScrollPane listScrollPane;

    /**
     * Package-visible view of addressModel; its selected index drives the Modify and Delete
     * handlers and updateButtonStates.
     */
    JList addressList;

    /**
     * Package-visible so the OK handler can move focus here when the list is still empty.
     */
    JButton addButton;

    /**
     * Enabled by updateButtonStates whenever a row is selected.
     */
    private JButton modifyButton;

    /**
     * Enabled under a stricter rule than modifyButton; see updateButtonStates.
     */
    private JButton deleteButton;

    private JPanel buttonPanel;

    private JButton okButton;

    private JButton cancelButton;

    private JPanel bottomSpacerPanel;

    /**
     * Creates a modal dialog with the given parent and builds the interface.
     * 
     * @param parent The parent dialog.
     * @param modal Ignored; the dialog is always modal.
     */
    public SystemAddressDialog(Dialog parent, boolean modal)
    {
        // Passes true to BaseDialog whatever modal holds, so showing the dialog blocks its caller
        // until it is hidden.
        super(parent, true);

        // Builds and sizes the components once the superclass has set up the parent.
        initialize();
    }

    /**
     * Creates the user interface.
     */
    public SystemAddressDialog()
    {
        // Without a parent the superclass default constructor runs, then the same interface is
        // built as in the other constructor.
        initialize();
    }

    // creation

    /**
     * Creates the user interface.
     */
    private void initialize()
    {
        // Create the user interface.

        createComponents();

        // Sizes the window to the preferred sizes of the components just built, including the
        // fixed 320 by 270 address panel.
        pack();

        // Set the button sizes.

        JButton buttons[] = new JButton[3];

        // Only the three list-action buttons are equalized; OK and Cancel keep their own widths.
        buttons[0] = addButton;
        buttons[1] = modifyButton;
        buttons[2] = deleteButton;

        DSUtils.equalizeButtonWidths(buttons);
    }

    /**
     * Gets the help topic
     */
    @Override
    public final String getDefaultTitle()
    {
        // Returns the same help-topic constant that each AddressEditDialog receives.
        return HelpTopics.dsSystemConnectionEntry;
    }

    /**
     * Creates the components and fills in constraints.
     */
    private void createComponents()
    {
        // address panel.

        addressPanel = new JPanel();

        addressLabel = new JLabel();

        spacerPanel = new JPanel();

        listPanel = new JPanel();

        listScrollPane = new JScrollPane();

        addressList = new JList();

        addButton = new IconButton();

        modifyButton = new IconButton();

        deleteButton = new IconButton();

        buttonPanel = new JPanel();

        okButton = new IconButton();

        cancelButton = new IconButton();

        bottomSpacerPanel = new JPanel();

        // set the dialog title

        setTitle(Messages.getString("editdssaddress.title"));

        // With resizing off, the packed size and the panel's fixed dimensions stay as laid out.
        setResizable(false);

        // Closing the window from its frame sets result to 0 and hides the dialog, without taking
        // guard and without the dispose call that Cancel makes.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                result = 0;
                setVisible(false);
            }
        });

        // address panel

        getContentPane().setLayout(new GridBagLayout());

        // The empty title draws the titled border frame with no caption.
        addressPanel.setBorder(BorderFactory.createTitledBorder(""));

        // Minimum and preferred are both 320 by 270 so GridBagLayout keeps the address panel at
        // that size.
        addressPanel.setMinimumSize(new Dimension(320, 270));

        addressPanel.setPreferredSize(new Dimension(320, 270));

        addressPanel.setLayout(new GridBagLayout());

        // address label.

        addressLabel.setText(Messages.getString("editdssaddress.sysaddress"));

        // With setLabelFor below, the mnemonic S moves focus to addressList rather than to the
        // label.
        addressLabel.setDisplayedMnemonic('s');

        addressLabel.setLabelFor(addressList);

        // Maximum, minimum and preferred sizes are all 150 by 17, pinning the label to that box.
        addressLabel.setMaximumSize(new Dimension(150, 17));

        addressLabel.setMinimumSize(new Dimension(150, 17));

        addressLabel.setPreferredSize(new Dimension(150, 17));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx = 0;

        gridBagConstraints1.gridy = 0;

        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;

        gridBagConstraints1.insets = new Insets(5, 5, 5, 0);

        addressPanel.add(addressLabel, gridBagConstraints1);

        // spacer panel goes into address panel.

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;

        // Row 2 puts the spacer under listPanel, which takes row 1, with the label in row 0.
        gridBagConstraints.gridy = 2;

        addressPanel.add(spacerPanel, gridBagConstraints);

        // the system address list goes into the list panel which, in turn, goes
        // into the address panel.

        listPanel.setLayout(new GridBagLayout());

        // Setting the model lets the fire calls in SystemAddressListModel refresh the list after
        // each add, replace or remove.
        addressList.setModel(addressModel);

        // Runs on every selection event, including those still adjusting, so button states track
        // the selection as it changes.
        addressList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                updateButtonStates();
            }
        });

        listScrollPane.setViewportView(addressList);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 0;

        gridBagConstraints2.gridy = 0;

        // Spanning four rows lets the list run alongside the Add, Modify and Delete buttons in
        // rows 0 to 2 of column 1.
        gridBagConstraints2.gridheight = 4;

        // Fill BOTH with weights of 1.0 gives the list all spare space in listPanel; the buttons
        // fill only horizontally.
        gridBagConstraints2.fill = GridBagConstraints.BOTH;

        gridBagConstraints2.weightx = 1.0;

        gridBagConstraints2.weighty = 1.0;

        gridBagConstraints2.insets = new Insets(0, 3, 0, 5);

        listPanel.add(listScrollPane, gridBagConstraints2);

        // the add button.

        addButton.setIcon(IconCatalog.buttonAdd);

        addButton.setText(Messages.getString("button.add"));

        addButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent add)
            {
                // construct a dialog.

                AddressEditDialog editor = new AddressEditDialog(SystemAddressDialog.this, true,
                        Messages.getString("editdssaddress.input.systemaddr"), Messages
                                .getString("editdssaddress.input.title.new"), HelpTopics.dsSystemConnectionEntry);

                // display the dialog at the center of the parent dialog window.

                editor.setLocationRelativeTo(SystemAddressDialog.this);

                // show blocks until the editor closes because it was created modal, so getAddress
                // below reads the finished input.
                editor.show(); // modal.

                // check whether a non-blank address was returned.

                if (editor.getAddress() != null && editor.getAddress().trim().length() > 0)
                {
                    // a valid address string was returned.

                    addressModel.addAddress(editor.getAddress());

                    // Selects the row just appended: for example, a third address lands at index 2
                    // (size 3 minus 1). The selection change then runs updateButtonStates.
                    addressList.setSelectedIndex(addressModel.getSize() - 1);
                }
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        gridBagConstraints4.gridx = 1;

        gridBagConstraints4.gridy = 0;

        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);

        listPanel.add(addButton, gridBagConstraints4);

        // the modify button.

        modifyButton.setIcon(IconCatalog.buttonModify);

        modifyButton.setText(Messages.getString("button.modify"));

        modifyButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent modify)
            {
                // getSelectedIndex returns -1 with nothing selected, so the check below makes the
                // button do nothing in that case.
                int currentRow = addressList.getSelectedIndex();

                if (currentRow >= 0)
                {
                    AddressEditDialog editor = new AddressEditDialog(SystemAddressDialog.this, true,
                            Messages.getString("editdssaddress.input.systemaddr"), Messages
                                    .getString("editdssaddress.input.title.modify"),
                            HelpTopics.dsSystemConnectionEntry);

                    // Pre-fills the editor with the current text so the user edits it rather than
                    // retyping it.
                    editor.setAddress(addressModel.getElementAt(currentRow).toString());

                    // display the dialog at the center of the parent dialog
                    // window.

                    editor.setLocationRelativeTo(SystemAddressDialog.this);

                    editor.show(); // modal.

                    // Null or blank input, such as a field cleared to spaces, leaves the row
                    // unchanged; the same test guards Add.
                    if (editor.getAddress() != null && editor.getAddress().trim().length() > 0)
                    {
                        // Replaces the entry at the same index, so the row keeps its position and
                        // its selection.
                        addressModel.setAddress(currentRow, editor.getAddress());
                    }
                }
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

        gridBagConstraints5.gridx = 1;

        gridBagConstraints5.gridy = 1;

        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);

        listPanel.add(modifyButton, gridBagConstraints5);

        // the delete button

        deleteButton.setIcon(IconCatalog.buttonRemove);

        // Mnemonic l triggers Delete from the keyboard.
        deleteButton.setMnemonic('l');

        deleteButton.setText(Messages.getString("button.delete"));

        deleteButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent delete)
            {
                int selectedIndex = addressList.getSelectedIndex();

                // Nothing is removed when no row is selected (index -1).
                if (selectedIndex >= 0)
                {
                    // Removes the row and notifies the list; no new selection is set here.
                    addressModel.removeAddress(selectedIndex);
                }
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        gridBagConstraints6.gridx = 1;

        gridBagConstraints6.gridy = 2;

        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);

        listPanel.add(deleteButton, gridBagConstraints6);

        // control the layout of the address panel.

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 0;

        gridBagConstraints3.gridy = 1;

        // Fill BOTH with weights of 1.0 lets listPanel take the space between the label row and
        // the spacer row.
        gridBagConstraints3.fill = GridBagConstraints.BOTH;

        gridBagConstraints3.weightx = 1.0;

        gridBagConstraints3.weighty = 1.0;

        addressPanel.add(listPanel, gridBagConstraints3);

        // No gridx or gridy is set, so the address panel is placed with
        // GridBagConstraints.RELATIVE; it fills horizontally and takes all extra width.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints9.anchor = GridBagConstraints.WEST;

        gridBagConstraints9.weightx = 1.0;

        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);

        getContentPane().add(addressPanel, gridBagConstraints9);

        buttonPanel.setLayout(new GridBagLayout());

        // OK button.

        okButton.setIcon(IconCatalog.buttonOk);

        okButton.setText(Messages.getString("button.ok"));

        okButton.setHorizontalAlignment(SwingConstants.RIGHT);

        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // prevent reentrancy.

                    guard.acquire();

                    // make sure the user enters a system address.

                    if (addressModel.getSize() == 0)
                    {
                        // Reports that an address is required and leaves the dialog open with
                        // result unchanged.
                        ErrorDialogs.showMessage(SystemAddressDialog.this, Messages
                                .getString("editdssaddress.enter.sysaddress"));

                        // Focus goes to Add because adding an address is the only way to pass this
                        // check.
                        addButton.requestFocus();
                    }
                    else
                    {
                        // 1 marks acceptance; the addresses themselves stay in addressModel.
                        result = 1;

                        setVisible(false);
                        // Disposing after hiding releases the window; the Cancel handler ends the
                        // same way.
                        dispose();
                    }
                }
                catch (CancelledException ce)
                {
                    // not able to acquire the mutex.
                }
                finally
                // release mutex whether we dispose of the dialog or not.
                {
                    guard.release();
                }
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

        // Equal weightx for OK and Cancel splits the button row's width between them.
        gridBagConstraints10.weightx = 1.0;

        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);

        buttonPanel.add(okButton, gridBagConstraints10);

        // Cancel Button

        cancelButton.setIcon(IconCatalog.buttonCancel);

        cancelButton.setText(Messages.getString("button.cancel"));

        cancelButton.setHorizontalAlignment(SwingConstants.RIGHT);

        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // prevent reentrancy.

                    guard.acquire();

                    // 0 marks cancellation, matching the window-closing handler.
                    result = 0;

                    setVisible(false);
                    dispose();
                }
                catch (CancelledException e1)
                {
                    // not able to acquire the mutex.
                }
                finally
                // release mutex whether we dispose of the dialog or not.
                {
                    guard.release();
                }
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

        gridBagConstraints11.weightx = 1.0;

        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);

        buttonPanel.add(cancelButton, gridBagConstraints11);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

        gridBagConstraints7.gridx = 0;

        gridBagConstraints7.gridy = 1;

        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;

        // weighty 1.0 gives the button row any extra height of the content pane.
        gridBagConstraints7.weighty = 1.0;

        gridBagConstraints7.insets = new Insets(0, 5, 0, 5);

        getContentPane().add(buttonPanel, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

        gridBagConstraints8.gridx = 0;

        // Empty spacer in row 2, under the button panel.
        gridBagConstraints8.gridy = 2;

        getContentPane().add(bottomSpacerPanel, gridBagConstraints8);
    }

    // listeners

    /**
     * Called when the list selection changes. Enables the modify and delete
     * buttons according to the selection.
     */
    void updateButtonStates()
    {
        // Reads the JList selection, which is -1 when nothing is selected.
        int selectedIndex = addressList.getSelectedIndex();

        modifyButton.setEnabled(selectedIndex >= 0);

        // Delete needs a selection and at least two addresses, so the last remaining address
        // cannot be removed this way: with one address selected, 1 > 1 fails and the button is
        // disabled.
        deleteButton.setEnabled(selectedIndex >= 0 && addressModel.getSize() > 1);
    }
}
