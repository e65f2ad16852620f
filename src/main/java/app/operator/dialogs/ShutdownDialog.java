/*
 * Lets an operator request a system shutdown or reboot after a delay in seconds, with an optional
 * message text. initialize builds all the components and both button handlers. The three-argument
 * constructor also stores the MessageHandler that sends the request and caps the message at 255
 * characters. The Shutdown handler validates the fields and builds a SummaryRecord from the
 * message, the reboot checkbox and the delay. It sends that record through sendAndRemove and
 * closes only if the returned footer name is empty; otherwise it shows that text and stays open.
 * Both buttons go through the shared busyCursor lock, and the Shutdown handler's finally block
 * always restores the default cursor.
 */
package app.operator.dialogs;

import wire.api.SummaryRecord;
import messaging.api.abstractapi.MessageHandler;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

public final class ShutdownDialog extends BaseDialog {
    /**
     * Shared by both button handlers. Each calls lock() before acting and unlock() in a finally
     * block, and a CancelledException thrown inside either handler is caught and ignored.
     */
    OperationLock busyCursor = new OperationLock();

    MessageHandler shutdownService;
    private JButton cancelButton;
    private JButton shutdownButton;
    JCheckBox rebootCheckBox;
    private JLabel shutdownInLabel;
    private JLabel secondsLabel;
    private JLabel messageLabel;
    private JPanel topSpacer;
    private JPanel buttonSpacer;
    private JPanel bottomSpacer;
    private JPanel leftSpacer;
    private JPanel paramsPanel;
    private JPanel centerSpacer;
    private JPanel rightSpacer;
    private JPanel buttonsPanel;
    private JScrollPane messageScroll;
    JTextArea messageArea;
    NumberSpinner delaySeconds;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.initiateShutdown;
    }

    /**
     * Builds the dialog with no parent and no MessageHandler. shutdownService therefore stays
     * null, and the message area keeps its default document without the length cap.
     */
    public ShutdownDialog() {
        super();
        initialize();
        this.pack();
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, shutdownButton});
    }

    public ShutdownDialog(Dialog parent, boolean modal, MessageHandler svc) {
        super(parent, true);
        // Must be set before any Shutdown click, because the handler sends the request through
        // this handler.
        shutdownService = svc;
        initialize();
        // The cap comes from replacing the document after initialize(), since the text area was
        // created with a default document.
        messageArea.setDocument(new PlainDocument() {
            @Override
            public final void insertString(int offset, String str, AttributeSet set) throws BadLocationException {
                if (str == null) {
                    return;
                }
                String accum = "";
                int i = 0;
                // Characters are copied only while the document length plus those already taken
                // stays below 255, so the text never exceeds 255 characters. For example, with 250
                // present and a 10-character paste, i stops at 5 and only the first five
                // characters are inserted at offset. A null string is ignored instead of being
                // passed on.
                while (i < str.length() && (this.getLength() + i) < 255) {
                    accum += str.charAt(i);
                    i++;
                }
                super.insertString(offset, accum, set);
            }

            @Override
            public final void remove(int offset, int length) throws BadLocationException {
                super.remove(offset, length);
            }
        });
        this.pack();
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, shutdownButton});
    }

    private void initialize() {
        paramsPanel = new JPanel();
        shutdownInLabel = new JLabel();
        delaySeconds = new NumberSpinner();
        secondsLabel = new JLabel();
        rebootCheckBox = new JCheckBox();
        messageLabel = new JLabel();
        centerSpacer = new JPanel();
        rightSpacer = new JPanel();
        messageScroll = new JScrollPane();
        messageArea = new JTextArea();
        topSpacer = new JPanel();
        bottomSpacer = new JPanel();
        leftSpacer = new JPanel();
        buttonsPanel = new JPanel();
        buttonSpacer = new JPanel();
        shutdownButton = new IconButton();
        cancelButton = new IconButton();
        this.setTitle(Messages.getString("initiateshutdown.title"));
        // Being modal, the dialog blocks the caller's setVisible(true) until it is hidden.
        this.setModal(true);
        this.setResizable(false);
        // Closing the window hides and disposes the dialog without sending anything.
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
        paramsPanel.setLayout(new GridBagLayout());
        paramsPanel.setBorder(new TitledBorder(Messages.getString("initiateshutdown.shutdown.parameters")));
        shutdownInLabel.setText(Messages.getString("initiateshutdown.shutdown.in"));
        shutdownInLabel.setLabelFor(delaySeconds);
        // No gridx or gridy is set, so the label and the delay spinner take the next relative
        // cells of row 0, ahead of the seconds label pinned to column 2.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        paramsPanel.add(shutdownInLabel, gridBagConstraints);
        delaySeconds.setMaximumSize(new Dimension(70, 20));
        delaySeconds.setMinimumSize(new Dimension(70, 20));
        delaySeconds.setPreferredSize(new Dimension(70, 20));
        delaySeconds.setText("60");
        delaySeconds.setIntegerDigits(4);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        paramsPanel.add(delaySeconds, gridBagConstraints1);
        secondsLabel.setText(Messages.getString("common.seconds"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
        paramsPanel.add(secondsLabel, gridBagConstraints2);
        rebootCheckBox.setSelected(true);
        rebootCheckBox.setText(Messages.getString("initiateshutdown.rebootsystem"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 4;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        paramsPanel.add(rebootCheckBox, gridBagConstraints4);
        messageLabel.setText(Messages.getString("initiateshutdown.sendmessage"));
        messageLabel.setLabelFor(messageArea);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
        paramsPanel.add(messageLabel, gridBagConstraints5);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 4;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        paramsPanel.add(centerSpacer, gridBagConstraints6);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 3;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        paramsPanel.add(rightSpacer, gridBagConstraints8);
        messageScroll.setMinimumSize(new Dimension(400, 100));
        messageScroll.setPreferredSize(new Dimension(400, 100));
        messageScroll.setViewportView(messageArea);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.gridwidth = 5;
        gridBagConstraints9.insets = new Insets(4, 4, 4, 4);
        paramsPanel.add(messageScroll, gridBagConstraints9);
        // The content pane uses its default BorderLayout. The parameters sit in the centre, thin
        // spacer panels on the north, south and west, and the buttons panel on the east.
        this.getContentPane().add(paramsPanel, BorderLayout.CENTER);
        topSpacer.setMaximumSize(new Dimension(32767, 5));
        topSpacer.setMinimumSize(new Dimension(10, 5));
        topSpacer.setPreferredSize(new Dimension(10, 5));
        this.getContentPane().add(topSpacer, BorderLayout.NORTH);
        bottomSpacer.setMaximumSize(new Dimension(32767, 5));
        bottomSpacer.setMinimumSize(new Dimension(10, 5));
        bottomSpacer.setPreferredSize(new Dimension(10, 5));
        this.getContentPane().add(bottomSpacer, BorderLayout.SOUTH);
        leftSpacer.setMaximumSize(new Dimension(5, 32767));
        leftSpacer.setMinimumSize(new Dimension(5, 10));
        leftSpacer.setPreferredSize(new Dimension(5, 10));
        this.getContentPane().add(leftSpacer, BorderLayout.WEST);
        buttonsPanel.setLayout(new GridBagLayout());
        // This spacer in row 2 takes all extra vertical space (weighty 1), which keeps Shutdown
        // and Cancel stacked at the top of the buttons panel.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weighty = 1.0;
        buttonsPanel.add(buttonSpacer, gridBagConstraints7);
        shutdownButton.setIcon(IconCatalog.iconShutdownSmall);
        shutdownButton.setText(Messages.getString("button.shutdown"));
        shutdownButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {

                try {
                    busyCursor.lock();
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    // Returning here still runs the finally block, so a rejected field restores
                    // the cursor and calls unlock.
                    if (!DSUtils.validateRangeFields(ShutdownDialog.this)) {
                        return;
                    }


                    // get the delay in seconds
                    String delay = delaySeconds.textField.getText();
                    // An empty delay field is sent as 0 seconds.
                    if (delay.length() == 0) delay = "0";

                    try {
                        SummaryRecord rqst = new SummaryRecord();
                        rqst.label = messageArea.getText();
                        if (rebootCheckBox.isSelected()) {
                            rqst.code = 8;
                        } else {
                            rqst.code = 7;
                        }
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // plain integer. The inner catch prints it, nothing is sent, and the
                        // dialog stays open. The default text "60" becomes 60.
                        rqst.total =  Integer.parseInt(delay);
                        shutdownService.sendAndRemove(rqst, SummaryRecord.KIND_ONE);

                        // After sendAndRemove returns, the same rqst object is read for
                        // responseFooter.name. A non-empty name is shown to the operator and the
                        // dialog stays open; an empty one closes and disposes the dialog.
                        if (rqst.responseFooter.name.length()>0) {
                            ErrorDialogs.showMessage(ShutdownDialog.this, rqst.responseFooter.name);
                        }
                        else {
                            setVisible(false);
                            dispose();
                        }

                    } catch (Exception ex) {
                        // Any failure while building, sending or reading the reply is only
                        // printed, and the dialog remains open for another attempt.
                        ExceptionHandler.printException(ex);
                    }

                } catch (CancelledException ex) {
                    // do nothing
                } finally {

                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    busyCursor.unlock();

                }

            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(shutdownButton, gridBagConstraints10);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // Cancel uses the same lock as Shutdown. A CancelledException skips the close, and
                // unlock runs either way.
                try {
                    busyCursor.lock();
                    setVisible(false);
                    dispose();
                } catch (CancelledException c) {
                } finally {
                    busyCursor.unlock();
                }
            }
        });
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints11);
        this.getContentPane().add(buttonsPanel, BorderLayout.EAST);
    }

}
