package app.operator.dialogs.extendfs;

import wire.api.ModeRecord;
import wire.api.StringRecord3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;
import util.ComboItem;
import util.DSUtils;

/**
 * Adds a filer (no record given) or modifies the given one: its type and address, the columns
 * FilerTableModel shows. OK sends the record with ModeRecord's first kind for a new filer and its
 * third kind for a change (the second deletes, the fourth lists).
 */
public final class FilerDialog extends BaseDialog {
    private static final long[] TYPES = { 1L, 21L, 3L, 4L, 5L, 2L, 100L };
    final MessageHandler service;
    private final StringRecord3 filer;
    JComboBox typeCombo = new JComboBox();
    JTextField addressField = new JTextField();
    JButton okButton = new IconButton();
    private JButton cancelButton = new IconButton();

    public FilerDialog(FilerDialog2 parent, MessageHandler service, StringRecord3 filer) {
        super(parent, true);
        this.service = service;
        this.filer = filer;
        setTitle(Messages.getString("storage.filer.title"));
        addWindowListener(new BClosure(this));
        for (int i = 0; i < TYPES.length; i++) {
            typeCombo.addItem(new ComboItem(FilerTableModel.typeName(TYPES[i]), TYPES[i]));
            if (filer != null && filer.flags == TYPES[i])
                typeCombo.setSelectedIndex(i);
        }
        if (filer != null)
            addressField.setText(filer.title);
        typeCombo.addActionListener(new BClosure4(this));
        addressField.addActionListener(new BClosure4(this));
        addressField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent e) {
                updateOkButton();
            }
        });

        getContentPane().setLayout(new GridBagLayout());
        addRow(0, Messages.getString("storage.filer.table.type"), typeCombo);
        addRow(1, Messages.getString("storage.filer.table.address"), addressField);
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new BClosure2(this));
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new BClosure3(this));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, constraints);
        constraints.gridx = 2;
        constraints.weightx = 0.0;
        getContentPane().add(cancelButton, constraints);
        updateOkButton();
        pack();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    private void addRow(int row, String label, java.awt.Component field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = row;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(new JLabel(label), constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 0, 5);
        field.setPreferredSize(new java.awt.Dimension(250, 20));
        getContentPane().add(field, constraints);
    }

    final void updateOkButton() {
        okButton.setEnabled(addressField.getText().trim().length() > 0);
    }

    static void access$000(FilerDialog dialog, WindowEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /** OK: sends the filer; a reported error keeps the dialog open. */
    static void access$100(FilerDialog dialog, ActionEvent event) {
        try {
            StringRecord3 entry = new StringRecord3();
            if (dialog.filer != null) {
                entry.sequence = dialog.filer.sequence;
                entry.offset = dialog.filer.offset;
                entry.length = dialog.filer.length;
                entry.author = dialog.filer.author;
                entry.summary = dialog.filer.summary;
                entry.comment = dialog.filer.comment;
            }
            entry.flags = ((ComboItem) dialog.typeCombo.getSelectedItem()).value;
            entry.title = dialog.addressField.getText().trim();
            ModeRecord request = new ModeRecord();
            request.requests.add(entry);
            dialog.service.sendAndRemove(request, dialog.filer == null ? ModeRecord.KIND_FIRST : ModeRecord.KIND_THIRD);
            if (ErrorDialogs.reportError(dialog, request) == 1)
                return;
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            return;
        }
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$200(FilerDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    static void access$300(FilerDialog dialog, ActionEvent event) {
        dialog.updateOkButton();
    }
}
