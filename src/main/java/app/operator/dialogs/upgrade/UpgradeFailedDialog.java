/*
 * Shows an error message in a read-only, line-wrapping text area with a single close button
 * beneath it. The constructor builds the components through jbInit, loads the message and packs
 * the window again. The close button and the title-bar close both dispose the dialog. The visible
 * title comes from the message bundle, while getDefaultTitle returns a fixed key string.
 */
package app.operator.dialogs.upgrade;

import forms.beans.MaxRestoreButton;
import forms.beans.IconButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class UpgradeFailedDialog extends BaseDialog {
    public UpgradeFailedDialog(Dialog parent, String message) {
        super(parent, true);

        // Builds the layout first; the message is filled in afterwards and the window packed again
        // so its size is recomputed.
        jbInit();

        messageArea.setText(message);
        pack();

        // Called last, once the dialog has its packed size.
        DSUtils.installLocationTracking(this);
    }

    @Override
    public final String getDefaultTitle() {
        return "UpgradeFailedMessage";
    }

    private void jbInit() {
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(Messages.getString("dialogs.upgrade.failed.msg.title"));
        this.getContentPane().setLayout(new GridBagLayout());
        messageScroll.setPreferredSize(new Dimension(400, 113));
        messageArea.setEditable(false);
        messageArea.setColumns(20);
        messageArea.setLineWrap(true);
        messageArea.setRows(5);
        messageArea.setMinimumSize(new Dimension(200, 40));
        messageArea.setPreferredSize(new Dimension(400, 100));
        messageScroll.setViewportView(messageArea);
        // Row 0: the message scroll has weights 1.0 and 1.0 and fills both ways, so it takes all
        // extra space when the dialog is resized.
        getContentPane().add(messageScroll, new GridBagConstraints(0, 0, 1, 1,
            1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(5, 5, 5, 5), 0, 0));

        buttonPanel.setLayout(new GridBagLayout());
        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        // Hides the dialog and then disposes it, releasing its native window; closing from the
        // title bar reaches the same end through DISPOSE_ON_CLOSE.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UpgradeFailedDialog.this.setVisible(false);
                UpgradeFailedDialog.this.dispose();
            }
        });
        buttonPanel.add(closeButton, new GridBagConstraints(4, 0, 1, 1, 0.0,
            0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        // The spacer in column 1 has the only horizontal weight, so it soaks up spare width;
        // columns 2 and 3 hold nothing and take no width, leaving iconLabel at the left edge and
        // the close button at the right.
        buttonPanel.add(spacerPanel, new GridBagConstraints(1, 0, 1, 1, 1.0,
            0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
            0, 0));
        // Row 1: the button panel stretches horizontally but, with zero vertical weight, keeps its
        // preferred height.
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1,
            1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));
        pack();
    }

    /**
     * Field initializers run before the constructor body, so every component already exists when
     * jbInit is called.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JScrollPane messageScroll = new JScrollPane();
    private JTextArea messageArea = new JTextArea();
    private JPanel buttonPanel = new JPanel();
    private JButton closeButton = new IconButton();
    private JPanel spacerPanel = new JPanel();
    private MaxRestoreButton iconLabel = new MaxRestoreButton();
}
