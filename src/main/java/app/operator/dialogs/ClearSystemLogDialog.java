package app.operator.dialogs;

import wire.api.SummaryRecord;
import messaging.api.abstractapi.MessageHandler;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.DSUtils;
import ds.util.windows.BaseDialog;

/**
 * Modal dialog that clears the system's activity log: the entries older than the chosen date
 * are removed after the user confirms. It is sent as a system command, like the other commands
 * of the system activities dialog.
 */
public final class ClearSystemLogDialog extends BaseDialog {

    /**
     * System command code of the clear system log request (SummaryRecord.code); the cutoff date
     * goes in total, in seconds.
     */
    static final int CLEAR_LOG_CODE = 10;

    MessageHandler api;
    DatePickerPanel olderThanField = new DatePickerPanel();
    private JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    /**
     * The modal argument is ignored, because the dialog is always modal.
     */
    public ClearSystemLogDialog(Dialog parent, boolean modal, MessageHandler api) {
        super(parent, true);
        this.api = api;
        setTitle(Messages.getString("systemactivities.clearsystemlog"));
        setResizable(false);
        olderThanField.setOwner(this);
        olderThanField.setDate(new Date());

        JPanel datePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        datePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel olderThanLabel = new JLabel(Messages.getString("clearsystemlog.olderthan"));
        olderThanLabel.setLabelFor(olderThanField);
        datePanel.add(olderThanLabel);
        datePanel.add(olderThanField);
        getContentPane().add(datePanel, BorderLayout.CENTER);

        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(this::okButtonActionPerformed);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(e -> dismiss());
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);

        pack();
        DSUtils.equalizeButtonWidths(new JButton[]{okButton, cancelButton});
    }

    /**
     * Closes the dialog without sending anything.
     */
    final void dismiss() {
        setVisible(false);
        dispose();
    }

    /**
     * Asks for confirmation, then sends the clear request; the dialog stays open when the server
     * reports an error.
     */
    final void okButtonActionPerformed(ActionEvent e) {
        if (!olderThanField.validateInput(this, Messages.getString("common.enter.date"))) {
            return;
        }
        if (ErrorDialogs.showQuestion(this, Messages.getString("clearsystemlog.question")) != 0) {
            return;
        }
        try {
            SummaryRecord request = new SummaryRecord();
            request.code = CLEAR_LOG_CODE;
            request.total = olderThanField.getDate().getTime() / 1000L;
            api.sendAndRemove(request, SummaryRecord.KIND_ONE);
            if (ErrorDialogs.reportError(this, request) == 1) {
                return;
            }
            dismiss();
        } catch (Exception ex) {
            ExceptionHandler.printException(ex);
        }
    }
}
