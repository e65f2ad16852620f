/*
 * Lets the user choose which storage trend series are shown and in what color, with one checkbox
 * and one color button per StorageTrendLegend in a panel beside OK and Cancel. The constructor
 * stores the series arrays and calls initialize to create the buttons and panel. It then adds the
 * rows and packs, and only afterwards loads each series' color and visibility and attaches the
 * listeners. Checking a box shows its color button and keeps OK enabled only while something is
 * checked. OK writes visibility and colors back into seriesList, fills selectedSeries with up to
 * six entries and sets confirmed to 1; Cancel sets it to 0.
 */
package app.operator.dialogs;

import java.awt.Color;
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
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.border.Border;

import util.DSUtils;
import ds.util.windows.BaseDialog;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.util.StorageTrendLegend;
import ds.pictures.IconCatalog;

import forms.beans.ColorButton;
import forms.beans.IconButton;

import app.ui.mnemonic.ButtonMnemonic;
import app.ui.mnemonic.MnemonicBinding;
import app.ui.mnemonic.MnemonicManager;

public final class TrendSeriesDialog extends BaseDialog {
    /**
     * Series offered for choice; OK overwrites each entry's visible flag and, for the entries that
     * stay visible, its color.
     */
    StorageTrendLegend[] seriesList;
    /**
     * Output slots filled by OK, visible series first in list order and then hidden ones, up to
     * six entries; it must have at least as many slots as that filling reaches.
     */
    StorageTrendLegend[] selectedSeries;
    /**
     * Parallel to seriesList: element i is the checkbox for seriesList[i], and colorButtons[i] is
     * its color button.
     */
    JCheckBox[] seriesCheckBoxes;
    JButton[] colorButtons;

    /**
     * Set to 1 when OK applies the choice and to 0 by Cancel; closing the window from its frame
     * leaves the value as it was.
     */
    public int confirmed = 0;

    private JButton cancelButton;
    JButton okButton;
    private JPanel seriesPanel;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.storageTrendSeries;
    }

    /**
     * Builds only the fixed frame with the OK and Cancel buttons and no series rows; the series
     * arrays stay null.
     */
    public TrendSeriesDialog() {
        initialize();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
    }

    /**
     * The arrays are kept by reference, so OK changes the caller's own StorageTrendLegend objects
     * and fills the caller's selectedSeries array.
     */
    public TrendSeriesDialog(Dialog owner, boolean modal, StorageTrendLegend[] seriesList, StorageTrendLegend[] selectedSeries) {
        super(owner, true);
        this.seriesList = seriesList;
        this.selectedSeries = selectedSeries;
        // initialize has to run first because it creates seriesPanel and the OK and Cancel buttons
        // that the loop below uses.
        initialize();
        DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
        this.seriesCheckBoxes = new JCheckBox[seriesList.length];
        this.colorButtons = new JButton[seriesList.length];
        // The dialog's mnemonic manager is replaced by one derived for this dialog before the
        // checkbox mnemonics are registered with it.
        setMnemonics(getMnemonics().deriveFor(this));
        for (int i = 0; i < seriesList.length; i++) {
            seriesCheckBoxes[i] = new JCheckBox();
            seriesCheckBoxes[i].setSelected(seriesList[i].visible);
            seriesCheckBoxes[i].setText(seriesList[i].label);
            char mnemonic;
            ButtonMnemonic buttonMnemonic;
            // findMnemonic returns 0 when it finds no character; only a non-zero result is set on
            // the checkbox and recorded as a binding in the manager's list.
            if ((mnemonic = (buttonMnemonic = new ButtonMnemonic(seriesCheckBoxes[i], getMnemonics())).findMnemonic()) != 0) {
                seriesCheckBoxes[i].setMnemonic(mnemonic);
                MnemonicManager manager = getMnemonics();
                ButtonMnemonic buttonMnemonic2 = buttonMnemonic;
                char mnemonic2 = mnemonic;
                MnemonicManager manager2 = manager;
                MnemonicBinding binding = new MnemonicBinding(manager2, mnemonic2, buttonMnemonic2);
                manager2.bindings.add(binding);
            }
            // Each checkbox goes in column 0 of row i, aligned left, and its color button goes in
            // column 1 of the same row.
            GridBagConstraints constraints;
            (constraints = new GridBagConstraints()).gridx = 0;
            constraints.gridy = i;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(5, 5, 5, 5);
            constraints.weighty = 1.0;
            seriesPanel.add(seriesCheckBoxes[i], constraints);
            colorButtons[i] = new ColorButton();
            // This background is replaced by the series' own color in the loop after pack.
            colorButtons[i].setBackground(new Color(255, 0, 0));
            colorButtons[i].setMinimumSize(new Dimension(30, 20));
            colorButtons[i].setPreferredSize(new Dimension(30, 20));
            GridBagConstraints constraints1;
            (constraints1 = new GridBagConstraints()).gridx = 1;
            constraints1.gridy = i;
            constraints1.insets = new Insets(2, 2, 2, 2);
            seriesPanel.add(colorButtons[i], constraints1);
            JButton button;
            Border border;
            // The button's size is raised to at least its border insets plus 10 pixels in each
            // direction and then set as preferred, minimum and current size, replacing the 30 by
            // 20 set above; for example, insets of 2 on every side turn any dimension under 14
            // into 14.
            Insets borderInsets = (border = (button = colorButtons[i]).getBorder()).getBorderInsets(button);
            Dimension size = button.getSize();
            if (borderInsets.left + borderInsets.right + 10 > size.width) {
                size.width = borderInsets.left + borderInsets.right + 10;
            }
            if (borderInsets.top + borderInsets.bottom + 10 > size.height) {
                size.height = borderInsets.top + borderInsets.bottom + 10;
            }
            button.setPreferredSize(size);
            button.setMinimumSize(size);
            button.setSize(size);
        }
        // pack runs while every color button is still visible, so the dialog is sized to include
        // them before the buttons of unchecked series are hidden below.
        pack();
        for (int i = 0; i < seriesList.length; i++) {
            seriesCheckBoxes[i].setSelected(seriesList[i].visible);
            colorButtons[i].setBackground(seriesList[i].color);
            colorButtons[i].setVisible(seriesList[i].visible);
            // index is a per-iteration copy of i, so each listener acts on its own row.
            int index = i;
            seriesCheckBoxes[i].addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent event) {
                    // OK is enabled only while at least one checkbox is checked; this matches the
                    // OK handler, which does nothing when none is checked.
                    colorButtons[index].setVisible(seriesCheckBoxes[index].isSelected());
                    boolean anySelected = false;
                    for (int j = 0; j < seriesCheckBoxes.length; j++) {
                        if (seriesCheckBoxes[j].isSelected()) {
                            anySelected = true;
                            break;
                        }
                    }
                    okButton.setEnabled(anySelected);
                }
            });
            colorButtons[i].addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent event) {
                    int seriesIndex = index;
                    TrendSeriesDialog dialog = TrendSeriesDialog.this;
                    Color color;
                    // showDialog returns null when the chooser is cancelled, so the button keeps
                    // its color; a chosen color reaches the series only when OK is pressed.
                    if ((color = JColorChooser.showDialog(dialog, Messages.getString("storagetrendseries.seriescolor.title"), dialog.colorButtons[seriesIndex].getBackground())) != null) {
                        dialog.colorButtons[seriesIndex].setBackground(color);
                    }
                }
            });
        }
    }

    /**
     * Creates the OK and Cancel buttons and the series panel, then lays out the content pane: OK
     * in column 1 of row 0, Cancel in column 1 of row 1, and the series panel in column 0,
     * spanning three rows and taking all extra space.
     */
    private void initialize() {
        this.okButton = new IconButton();
        this.cancelButton = new IconButton();
        this.seriesPanel = new JPanel();
        setTitle(Messages.getString("storagetrendseries.title"));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent event) {
                // Closing from the frame hides and disposes the dialog without changing confirmed.
                TrendSeriesDialog dialog = TrendSeriesDialog.this;
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        this.okButton.setIcon(IconCatalog.buttonOk);
        this.okButton.setText(Messages.getString("button.ok"));
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                TrendSeriesDialog dialog = TrendSeriesDialog.this;
                int selectedCount = 0;
                int i = 0;
                // The loop first counts the checked boxes; once i passes the last checkbox, it
                // either breaks out with nothing changed when none is checked, leaving the dialog
                // open, or applies the choice and returns.
                while (true) {
                    if (i < dialog.seriesCheckBoxes.length) {
                        if (dialog.seriesCheckBoxes[i].isSelected()) {
                            selectedCount++;
                        }
                    } else {
                        if (selectedCount == 0) {
                            break;
                        }
                        if (selectedCount > 6) {
                            // Having more than six checked only shows a warning; the code goes on
                            // and keeps the first six checked series in list order.
                            ErrorDialogs.showMessage(dialog, Messages.getString("storagetrend.too.many.series"));
                        }
                        // At most six series stay visible; remaining slots are filled with hidden ones.
                        int count = 0;
                        // Example with eight series and boxes 0, 2 and 5 checked: the loop makes
                        // those three visible with their button colors and stores them in slots 0
                        // to 2. With eight checked, series 6 and 7 are set hidden once count
                        // reaches six.
                        for (int k = 0; k < dialog.seriesList.length; k++) {
                            if (count == 6) {
                                dialog.seriesList[k].visible = false;
                            } else {
                                dialog.seriesList[k].visible = dialog.seriesCheckBoxes[k].isSelected();
                                if (dialog.seriesList[k].visible) {
                                    dialog.seriesList[k].color = dialog.colorButtons[k].getBackground();
                                    dialog.selectedSeries[count++] = dialog.seriesList[k];
                                }
                            }
                        }
                        if (count < 6) {
                            // Continuing the example, hidden series 1, 3 and 4 fill slots 3 to 5
                            // and the loop stops at six; with fewer series than six, the slots
                            // past the last series keep their old contents.
                            for (int k = 0; k < dialog.seriesList.length; k++) {
                                if (!dialog.seriesList[k].visible) {
                                    dialog.selectedSeries[count++] = dialog.seriesList[k];
                                    if (count >= 6) {
                                        break;
                                    }
                                }
                            }
                        }
                        // OK hides the dialog without disposing it, while Cancel and window
                        // closing also dispose.
                        dialog.confirmed = 1;
                        dialog.setVisible(false);
                        return;
                    }
                    i++;
                }
            }
        });
        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(this.okButton, constraints);
        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel"));
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                TrendSeriesDialog dialog = TrendSeriesDialog.this;
                // Cancel leaves seriesList and selectedSeries untouched, because only the OK
                // handler writes to them.
                dialog.confirmed = 0;
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        GridBagConstraints constraints1;
        (constraints1 = new GridBagConstraints()).gridx = 1;
        constraints1.gridy = 1;
        constraints1.fill = GridBagConstraints.HORIZONTAL;
        constraints1.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(this.cancelButton, constraints1);
        // The titled border with empty text draws a frame around the series rows.
        this.seriesPanel.setBorder(BorderFactory.createTitledBorder(""));
        this.seriesPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints2;
        (constraints2 = new GridBagConstraints()).gridx = 0;
        constraints2.gridy = 0;
        constraints2.gridheight = 3;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weightx = 1.0;
        constraints2.weighty = 1.0;
        constraints2.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(this.seriesPanel, constraints2);
        pack();
    }
}
