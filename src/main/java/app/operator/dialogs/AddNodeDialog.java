/*
 * Collects a single-word name and a port number and sends them as one request through the
 * MessageHandler passed to the constructor. initComponents builds the form and wires the OK and
 * Cancel listeners, and nothing is sent until OK is pressed. On OK the trimmed name is checked,
 * copied with the port into a TransferRecord, added to a new CounterRecord and passed to
 * sendAndRemove. ErrorDialogs.reportError then decides whether the dialog stays open or closes.
 * Cancel only hides and disposes the dialog.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.TransferRecord;

import messaging.api.abstractapi.MessageHandler;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.export.html.HtmlExportUtils;
import ds.util.windows.BaseDialog;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AddNodeDialog extends BaseDialog {

    /**
     * Used only by the OK listener, at click time, to send the request.
     */
    MessageHandler abstractApi;

    /** Creates new form AddNodeDialog */
    public AddNodeDialog(final Dialog parent, MessageHandler abstractApi) {
        super(parent, true);
        this.abstractApi = abstractApi;
        initComponents();
    }

    private JButton cancelButton;
    private JButton okButton;
    private JPanel formPanel;
    private JPanel spacerPanel;
    private JLabel ipDnsLabel;
    private JLabel portLabel;
    /**
     * Unlike the other components, portField and nameField are package-private, so code in this
     * package can read or preset them.
     */
    NumberSpinner portField;
    StyledTextField nameField;

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        formPanel = new JPanel();
        ipDnsLabel = new JLabel();
        nameField = new StyledTextField();
        portLabel = new JLabel();
        portField = new NumberSpinner();
        spacerPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        // Closing the window disposes the dialog without sending anything, like Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("addnode.title"));
        setName("addnode");

        getContentPane().setLayout(new GridBagLayout());

        formPanel.setBorder(BorderFactory.createEtchedBorder());
        formPanel.setLayout(new GridBagLayout());

        ipDnsLabel.setText(Messages.getString("bmlregstatus.ipdns"));
        ipDnsLabel.setMaximumSize(new Dimension(59, 29));
        ipDnsLabel.setMinimumSize(new Dimension(59, 29));
        ipDnsLabel.setPreferredSize(new Dimension(59, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        formPanel.add(ipDnsLabel, gridBagConstraints);

        nameField.setMaxLength(256);
        nameField.setMinimumSize(new Dimension(300, 29));
        nameField.setPreferredSize(new Dimension(300, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        formPanel.add(nameField, gridBagConstraints);

        portLabel.setText(Messages.getString("blmregstatus.port"));
        portLabel.setMaximumSize(new Dimension(41, 29));
        portLabel.setMinimumSize(new Dimension(41, 29));
        portLabel.setPreferredSize(new Dimension(41, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        formPanel.add(portLabel, gridBagConstraints);

        // The spinner is bounded to 1..65535 and starts at 3009.0; the OK handler turns its double
        // value into the int channelCode.
        portField.setMaximum(65535.0);
        portField.setMaximumSize(new Dimension(100, 29));
        portField.setMinimum(1.0);
        portField.setMinimumSize(new Dimension(100, 29));
        portField.setPreferredSize(new Dimension(100, 29));
        portField.setValue(3009.0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        formPanel.add(portField, gridBagConstraints);

        // The empty spacer takes all extra height (weighty 1) so the two field rows stay at the
        // top of the form panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        formPanel.add(spacerPanel, gridBagConstraints);

        // No gridx or gridy is set, so the form panel lands in row 0; gridwidth 2 spans both
        // button columns below it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(formPanel, gridBagConstraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                try {
                    // An empty or all-blank name only moves focus back to the field, with no
                    // message and no send.
                    if (nameField.getText().trim().length() == 0) {
                        nameField.requestFocus();
                        return;
                    }
                    // After trim the first character is never a space, so any inner space gives an
                    // index above 0, e.g. "my host" gives 2 and is rejected; only the space
                    // character is tested.
                    if (nameField.getText().trim().indexOf(" ") > 0) {
                        ErrorDialogs.showMessage(AddNodeDialog.this, Messages.getString("addnode.error.nospaces"));
                        nameField.requestFocus();
                        return;
                    }

                	// Each press builds a new CounterRecord whose requests list holds exactly one
                	// TransferRecord.
                	CounterRecord reportCounter = new CounterRecord();
                	TransferRecord transferRecord;
                	transferRecord = new TransferRecord();
                	transferRecord.sourceAccount = nameField.getText().trim();
                	// getNumberValue yields a double that intValue truncates toward zero, e.g.
                	// 3009.0 becomes channelCode 3009.
                	transferRecord.channelCode = new Double(portField.textField.getNumberValue()).intValue();
                	reportCounter.requests.add(transferRecord);
                	// The same reportCounter object is passed to reportError next, so the outcome
                	// is read from the record that was sent.
                	abstractApi.sendAndRemove(reportCounter, CounterRecord.NONE_TYPE);
                	// A result of 1 keeps the dialog open with its input; any other result falls
                	// through to close it.
                	if (ErrorDialogs.reportError(AddNodeDialog.this, reportCounter) == 1) 
                		return;
                	
                } catch (Exception e) {
                    // Any exception is printed and shown to the user, and the dialog stays open so
                    // a failed send does not look like a success.
                    ExceptionHandler.printException(e);
                    ErrorDialogs.showMessage(AddNodeDialog.this, e.toString());
                    return;
                }
                // Reached only when the name passed both checks, the send did not throw, and
                // reportError did not return 1.
                setVisible(false);
                dispose();
            }
        });
        // OK sits in column 0 anchored east and Cancel in column 1 anchored west, both with
        // weightx 1, so the pair meets at the centre under the form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(okButton, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(cancelButton, gridBagConstraints);

        // pack runs again after applyMnemonics so the final size reflects any change it made to
        // the components.
        pack();
        HtmlExportUtils.applyMnemonics(this);
        pack();
    }
    
    /**
     * Returns HelpTopics.addNode, not the localized text given to setTitle.
     */
    @Override
    public final String getDefaultTitle() { return HelpTopics.addNode; }
}
