/*
 * Dialog that reports an existing directory and offers two radio choices, delete or resume, with
 * resume selected at start. Each constructor builds the components in initialize, and the parent
 * constructors also fill the directory name into the message and pack again. Callers may then call
 * selectOption to force the delete choice. Closing, Cancel and OK each hide and dispose the
 * window. Only OK, and only after DSUtils.validateRangeFields accepts the dialog, sets result to
 * 1. Callers read result and resumeRadio afterwards to learn the choice.
 */
package app.operator.dialogs;

import java.awt.Dialog;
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
import javax.swing.JRadioButton;

import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import util.DSUtils;
import ds.util.windows.BaseDialog;

public final class ResumeOptionsDialog extends BaseDialog {

    // 1 after OK, 0 after cancel or close
    public int result = 0;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Holds both radio buttons, so selecting one clears the other, and one of them is always
     * selected.
     */
    private ButtonGroup optionGroup;
    private JLabel instructionLabel;
    private JPanel optionsPanel;
    private JPanel messagePanel;
    private JLabel messageLabel;
    private JRadioButton deleteRadio;
    /**
     * Public so callers can read the choice. Since deleteRadio is private and shares the group, an
     * unselected resumeRadio means delete was chosen.
     */
    public JRadioButton resumeRadio;

    /**
     * Leaves the message at the unformatted default text; the only pack is the one at the end of
     * initialize.
     */
    public ResumeOptionsDialog() {
        super();
        initialize();
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, okButton});
    }

    public ResumeOptionsDialog(Dialog parent, boolean modal, String dirName) {
        super(parent, true);
        initialize();
        // The formatted message names the directory. pack runs again because the new text can
        // change the label's preferred size.
        messageLabel.setText(Messages.getFormatted("cdorders.directoryalreadyexists", dirName));
        pack();
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, okButton});
    }

    public ResumeOptionsDialog(Frame parent, boolean modal, String dirName) {
        super(parent, true);
        initialize();
        // Same steps as the Dialog-parent constructor, for a Frame parent.
        messageLabel.setText(Messages.getFormatted("cdorders.directoryalreadyexists", dirName));
        pack();
        DSUtils.equalizeButtonWidths(new JButton[]{cancelButton, okButton});
    }

    /**
     * Only -3 changes anything: it disables resume and selects delete. -1 and any other value
     * leave resume selected and enabled. The long is cast to int first, so 4294967293 wraps to -3
     * and also forces delete.
     */
    public final void selectOption(long resumeOption) {
        switch ((int) resumeOption) {
            case -1:
                break;
            case -3:
                resumeRadio.setEnabled(false);
                deleteRadio.setSelected(true);
                break;
        }
    }

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.overwriteOption;
    }

    /**
     * Creates every component first, then lays out the content pane. The options panel sits at row
     * 1 across two columns, and OK and Cancel sit side by side in row 2, columns 0 and 1.
     */
    private void initialize() {
        optionGroup = new ButtonGroup();
        optionsPanel = new JPanel();
        deleteRadio = new JRadioButton();
        resumeRadio = new JRadioButton();
        okButton = new IconButton();
        cancelButton = new IconButton();
        messagePanel = new JPanel();
        instructionLabel = new JLabel();
        messageLabel = new JLabel();

        getContentPane().setLayout(new GridBagLayout());

        setTitle(Messages.getString("dialogs.cdresumeoptions.title"));
        setResizable(false);
        // Closing the window counts as cancel: result is reset to 0 before hiding and disposing.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                result = 0;
                setVisible(false);
                dispose();
            }
        });


        optionsPanel.setLayout(new GridBagLayout());

        // With a fixed preferred size, pack gives this panel 268 by 80 pixels regardless of the
        // radio label lengths.
        optionsPanel.setPreferredSize(new Dimension(268, 80));
        optionGroup.add(deleteRadio);
        deleteRadio.setText(Messages.getString("cdorders.deletedirectory"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        // Delete uses relative grid placement and is the panel's first component, so it lands at
        // column 0, row 0, above resume in row 1.
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        optionsPanel.add(deleteRadio, gridBagConstraints14);


        optionGroup.add(resumeRadio);
        // Resume starts selected, so OK without touching the radios means resume unless
        // selectOption(-3) ran.
        resumeRadio.setSelected(true);
        resumeRadio.setText(Messages.getString("cdorders.resume"));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        optionsPanel.add(resumeRadio, gridBagConstraints13);


        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(optionsPanel, gridBagConstraints7);


        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // If validation fails, the dialog stays open and result keeps its previous value.
                if (DSUtils.validateRangeFields(ResumeOptionsDialog.this)) {
                    result = 1;
                    setVisible(false);
                    dispose();
                }
            }
        });

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints9);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Resetting result here keeps a dialog shown again after an earlier OK from
                // reporting 1 on cancel.
                result = 0;
                setVisible(false);
                dispose();
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 6);
        getContentPane().add(cancelButton, gridBagConstraints8);

        messagePanel.setLayout(new GridBagLayout());

        instructionLabel.setText(Messages.getString("cdorders.howtocontinue"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        messagePanel.add(instructionLabel, gridBagConstraints11);

        // Default text from the unformatted key; both parent constructors overwrite it with the
        // directory name filled in.
        messageLabel.setText(Messages.getString("cdorders.directoryalreadyexists"));
        messageLabel.setMaximumSize(new Dimension(20000, 20000));

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        // Within the message panel, the message sits in row 0 and the instruction in row 1, both
        // left-aligned.
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        messagePanel.add(messageLabel, gridBagConstraints10);


        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(12, 12, 12, 12);
        getContentPane().add(messagePanel, gridBagConstraints12);

        // Sizes the window to its components' preferred sizes; the parent constructors pack once
        // more after setting the formatted message.
        pack();

    }
}
