/*
 * Modal dialog that asks for a size limit as a number plus a unit picked from a combo box. Each
 * constructor runs initialize, which builds the controls, packs the window and then fills the unit
 * list. Callers read the package-visible valueField and unitCombo after the dialog hides, and
 * check accepted to tell OK apart from Cancel or closing the window.
 */
package app.operator.dialogs.panels;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import ds.util.windows.BaseDialog;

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

import javax.swing.JComboBox;
import javax.swing.JPanel;

public final class GetLimitDialog extends BaseDialog {

    /**
     * Whether dialog was accepted.
     */
    public boolean accepted = false;

    private IconButton okButton;
    private IconButton cancelButton;
    private JPanel buttonPanel;
    /**
     * Package-visible so code in the same package can read the entered amount once the dialog is
     * hidden.
     */
    NumberSpinner valueField;
    /**
     * Raw JComboBox holding ComboItem entries, so the long value paired with each unit label comes
     * with the selected item.
     */
    JComboBox unitCombo;

    /**
     * Creates new <code>GetLimitDialog</code> dialog.
     */
    public GetLimitDialog() {
        // Even without a parent, the full layout and the unit list are built through initialize.
        initialize();
    }

    /**
     * Creates new <code>GetLimitDialog</code> dialog.
     *
     * @param parent Parent frame.
     * @param modal  Ignored; the dialog is always modal.
     */
    public GetLimitDialog(final Frame parent, final boolean modal) {
        // Passes true instead of the modal argument, so setVisible(true) blocks the caller until
        // OK, Cancel or closing the window hides the dialog.
        super(parent, true);
        initialize();
    }

    /**
     * Creates new <code>GetLimitDialog</code> dialog.
     *
     * @param parent Parent dialog.
     * @param modal  Ignored; the dialog is always modal.
     */
    public GetLimitDialog(final Dialog parent, final boolean modal) {
        super(parent, true);
        initialize();
    }

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectIntervalLimit;
    }

    /**
     * Initializes dialog.
     */
    private void initialize() {
        buildLayout();
        pack();

        // Items are added after pack, so the explicit 80-pixel preferred size set in buildLayout
        // fixes the combo width. Each entry pairs a localized unit name with a long value, 0 for
        // the bytes entry and then 10, 20 and 30 for the following units.
        unitCombo.addItem(new ComboItem(Messages.getString("common.bytes"), 0L));
        unitCombo.addItem(new ComboItem(Messages.getString("common.kb"), 10L));
        unitCombo.addItem(new ComboItem(Messages.getString("common.mb"), 20L));
        unitCombo.addItem(new ComboItem(Messages.getString("common.gb"), 30L));
        // Index 1 is the common.kb entry, so together with the spinner's starting value of 1.0 the
        // dialog opens at 1 in that unit.
        unitCombo.setSelectedIndex(1);
    }

    /**
     * Builds dialog layout.
     */
    private void buildLayout() {
        valueField = new NumberSpinner();
        unitCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();

        getContentPane().setLayout(new GridBagLayout());

        setTitle(Messages.getString("GetLimit.title"));
        setResizable(false);
        // Closing through the window frame counts as a cancel. Resetting accepted keeps a true
        // value from an earlier OK from being read again.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent windowEvent) {
                accepted = false;
                setVisible(false);
            }
        });

        valueField.setFractionDigits(2);
        valueField.setStep(100);
        valueField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        valueField.setMinimumSize(new Dimension(10, 20));
        valueField.setPreferredSize(new Dimension(130, 20));
        valueField.setValue(1.0);
        valueField.setIntegerDigits(6);
        // The value field takes the first cell of row 0 and the unit combo the next cell. The
        // button panel below spans both columns through gridwidth 2.
        GridBagConstraints gridCons = new GridBagConstraints();
        gridCons.insets = new Insets(14, 16, 5, 5);
        getContentPane().add(valueField, gridCons);

        unitCombo.setMaximumSize(new Dimension(32767, 20));
        unitCombo.setMinimumSize(new Dimension(70, 20));
        unitCombo.setPreferredSize(new Dimension(80, 20));
        gridCons = new GridBagConstraints();
        gridCons.insets = new Insets(14, 5, 5, 22);
        getContentPane().add(unitCombo, gridCons);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // OK hides the dialog only when DSUtils.validateRangeFields accepts the dialog's
                // fields. Otherwise the dialog stays open and accepted keeps its previous value.
                if (DSUtils.validateRangeFields(GetLimitDialog.this)) {
                    accepted = true;
                    setVisible(false);
                }
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // Cancel clears accepted in the same way as the window-closing handler.
                accepted = false;
                setVisible(false);
            }
        });
        buttonPanel.add(cancelButton);

        gridCons = new GridBagConstraints();
        gridCons.gridx = 0;
        gridCons.gridy = 1;
        gridCons.gridwidth = 2;
        getContentPane().add(buttonPanel, gridCons);
    }

}
