/*
 * Shows a modal dialog with the current account number in a read-only field and an input for the
 * new one, and reports the operator's choice once it closes. Each constructor builds the layout
 * through createComponents, copies the old number into the read-only field, packs, and matches the
 * two button widths. The OK listener trims the new number and rejects it when it is empty or has
 * any character that is not a letter or digit. Otherwise it writes the trimmed text back, sets
 * confirmed to 1 and disposes. Cancel and the close box set confirmed to 0.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

/**
 * Modal dialog that asks for a new account number next to the current one. After it closes,
 * getConfirmed() returns 1 only when OK passed validation, and getNewAccountName() returns the trimmed
 * new number.
 */
public final class RenameAccountDialog
    extends BaseDialog {
    /**
     * Default constructor
     */
    public RenameAccountDialog() {
        super();
        // Field initializers have run by this point, so initialAccount still holds its declared
        // default and the read-only field shows that.
        initialize2();
    }

    /**
     * Constructor that takes the old Account number and displays it
     */
    public RenameAccountDialog(Frame f, String oldAccountNo) {
        // The second argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // OK, Cancel or the close box disposes it.
        super(f, true);

        // Stored before initialize2, which copies it into the read-only field once the components
        // exist.
        initialAccount = oldAccountNo;
        initialize2();
    }

    private ButtonGroup buttonGroup;
    private JButton     okButton;
    private JButton     cancelButton;
    private JPanel      inputPanel;
    private JPanel      buttonPanel;

    private JLabel          accountLabel;
    private StyledTextField accountField;
    private JLabel          newAccountLabel;
    /**
     * Package-private; it holds the text that getNewAccountName reads, and after a valid OK that
     * text is the trimmed number.
     */
    StyledTextField         newAccountField;

    /**
     * Secondary initialization method
     */
    private void initialize2()
    {
        // The components must exist before setText and focus calls reach them and before pack
        // measures them.
        createComponents();
        accountField.setText(initialAccount);
        pack();
        // Runs after pack, when each button already has its text and icon.
        DSUtils.equalizeButtonWidths(new JButton [] { cancelButton, okButton });
        newAccountField.requestFocus();
    }

    private void createComponents()
    {
        buttonGroup     = new ButtonGroup();
        inputPanel      = new JPanel();
        accountLabel    = new JLabel();
        accountField    = new StyledTextField();
        newAccountLabel = new JLabel();
        newAccountField = new StyledTextField();

        buttonPanel = new JPanel();
        okButton    = new IconButton();
        cancelButton = new IconButton();

        getContentPane().setLayout(new GridBagLayout());
        setTitle(Messages.getString("customer.rename.title"));
        addWindowListener(new WindowAdapter()
            {
                // Closing the window counts as Cancel, so a caller never sees 1 unless OK passed
                // validation.
                public void windowClosing(WindowEvent evt)
                {
                    confirmed = 0;
                    setVisible(false);
                    dispose();
                }
            }
            );
        inputPanel.setLayout(new GridBagLayout());
        inputPanel.setNextFocusableComponent(newAccountField);
        accountLabel.setLabelFor(accountField);
        accountLabel.setText(Messages.getString("editcustomer.profile.accountno"));
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6, 5, 1, 5);
            inputPanel.add(accountLabel, gbc);
        }
        // The current number is display only: it cannot be edited and is left out of keyboard
        // focus traversal.
        accountField.setEditable(false);
        accountField.setFocusable(false);
        accountField.setMinimumSize(new Dimension(130, 20));
        accountField.setPreferredSize(new Dimension(130, 20));
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6, 5, 1, 5);
            inputPanel.add(accountField, gbc);
        }
        newAccountLabel.setLabelFor(newAccountField);
        newAccountLabel.setText(Messages.getString("editcustomer.profile.newaccountno"));
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6, 5, 1, 5);
            inputPanel.add(newAccountLabel, gbc);
        }
        newAccountField.setFocusCycleRoot(true);
        // The field gets 10 as its maximum length and is marked as requiring content; the OK
        // listener still does its own blank check below.
        newAccountField.setMaxLength(10);
        newAccountField.setMinimumSize(new Dimension(130, 20));
        newAccountField.markDocumentEdited(true);
        newAccountField.setPreferredSize(new Dimension(130, 20));
        newAccountField.setRequiresContent(true);
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 1;
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(6, 5, 1, 5);
            inputPanel.add(newAccountField, gbc);
        }
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(5, 10, 10, 10);
            getContentPane().add(inputPanel, gbc);
        }
        buttonPanel.setLayout(new GridBagLayout());
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Whitespace-only input trims to length 0, so it shows the EnterAccount
                    // message and leaves the dialog open with focus on the field.
                    if 	(newAccountField.getText().trim().length()<=0)
                        {
                            ErrorDialogs.showMessage(RenameAccountDialog.this, Messages.getString("EnterAccount"));
                            newAccountField.requestFocus();
                            return;
                        }
                    String account = newAccountField.getText().trim();
                    int checked = 1;

                    // only letters and digits are accepted
                    for (int i = 0; i < account.length(); i++)
                        {
                            char c = account.charAt(i);

                            // Character.isLetterOrDigit accepts any Unicode letter or digit, not
                            // only ASCII; for "AB-12" the loop stops at '-' with checked set to 0.
                            if (!Character.isLetterOrDigit(c))
                                {
                                    checked = 0;
                                    break;
                                }
                        }

                    if (checked == 1)
                        {
                            // Puts the trimmed value back into the field, so "  ab12 " becomes
                            // "ab12" both on screen and in getNewAccountName.
                            newAccountField.setText(account);
                        }
                    else
                        {
                            ErrorDialogs.showMessage(RenameAccountDialog.this, Messages.getString("InvalidAccountNumber"));
                            newAccountField.requestFocus();
                            return;
                        }

                    // This is the one place confirmed becomes 1, and it is reached only after both
                    // checks pass.
                    confirmed = 1;
                    setVisible(false);
                    dispose();
                }
            }
            );
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = new Insets(0, 0, 0, 4);
            buttonPanel.add(okButton, gbc);
        }
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    confirmed = 0;
                    setVisible(false);
                    dispose();
                }
            }
            );
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.insets =  new Insets(0, 3, 0, 0);
            buttonPanel.add(cancelButton, gbc);
        }
        {
            GridBagConstraints gbc;
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(5, 10, 10, 10);
            getContentPane().add(buttonPanel, gbc);
        }
    }

    /**
     * Stays 0 unless OK passed validation; callers read it through getConfirmed after the modal
     * call returns.
     */
    int confirmed = 0;
    public final int getConfirmed() {										return confirmed;   }
    /**
     * Returns the trimmed new account number. Call it after the dialog closes.
     */
    public final String getNewAccountName()
    {
        // Trims again, so after a valid OK the value equals the checked number; after Cancel it
        // returns whatever was typed, and getConfirmed tells the two cases apart.
        return 	newAccountField.getText().trim();
    }

    /**
     * Returns the help topic constant held in helpKey.
     */
    @Override
    final public String getDefaultTitle() {												return helpKey;              }
    private String helpKey = HelpTopics.renameCustomerNumber;
    private String initialAccount = ""; 
}
