package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;
import forms.beans.IconButton;

/**
 * Modal edit dialog of a VdrListDialog row: the subclass builds the fields, OK sets result to 1
 * and createModel() turns the fields into the row.
 */
public abstract class OkCancelDialog extends BaseDialog {

    /** 1 when the dialog was closed with OK, 0 otherwise. */
    public int result;

    /** The id of the edited item, 0 when adding. */
    protected long value;

    private String topic;
    private IconButton okButton;
    private IconButton cancelButton;

    public OkCancelDialog(Dialog owner, boolean modal, String topic, String title, long value) {
        super(owner, modal);
        this.topic = topic;
        this.value = value;
        result = 0;
        setTitle(title);
        getContentPane().setLayout(new GridBagLayout());
        JPanel content = buildContent();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(content, constraints);

        JPanel buttonPanel = new JPanel();
        okButton = new IconButton();
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    result = 1;
                    dispose();
                }
            });
        buttonPanel.add(okButton);
        cancelButton = new IconButton();
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    result = 0;
                    dispose();
                }
            });
        buttonPanel.add(cancelButton);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, constraints);
        pack();
    }

    /** Builds the edit fields. */
    public abstract JPanel buildContent();

    /** Returns the row made from the edit fields. */
    public abstract SortableRow createModel();

    public final void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    @Override
    public String getDefaultTitle() {
        return topic;
    }
}
