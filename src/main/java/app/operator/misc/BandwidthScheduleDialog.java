/*
 * Shows a dialog in which the operator picks weekdays, a start time and either an unlimited or a
 * limited bandwidth for one bandwidth schedule entry. The constructor builds every widget in a
 * grid-bag layout with defaults of Monday to Friday, 08:00 and unlimited, and wires the OK and
 * Cancel buttons, which both close the dialog while holding an OperationLock. OK sets the
 * confirmed flag only after range validation passes and at least one weekday is checked. The three
 * getters turn widget state into minutes past midnight, a limit where zero means unlimited, and a
 * weekday bit mask; they only read component fields, so they still work after the dialog is
 * disposed.
 */
package app.operator.misc;

import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.TimeField;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.ComboItem;
import util.DSUtils;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class BandwidthScheduleDialog extends BaseDialog {
    /**
     * Taken by the OK and Cancel handlers before they close the dialog, and released in a finally
     * block even when acquire throws CancelledException.
     */
    OperationLock lock = new OperationLock();

    /**
     * Only the OK handler sets this to true. It keeps its false default when the dialog is closed
     * with Cancel or the window close button.
     */
    boolean confirmed = false;

    /**
     * Holds two ComboItem entries, value 0 for unlimited and value 1 for limited; both the item
     * listener and getBandwidthLimit switch on that value.
     */
    JComboBox limitCombo;
    JCheckBox sundayBox;
    JCheckBox mondayBox;
    JCheckBox tuesdayBox;
    JCheckBox wednesdayBox;
    JCheckBox thursdayBox;
    JCheckBox fridayBox;
    JCheckBox saturdayBox;
    /**
     * Its text is parsed by getStartMinutes to get the schedule start.
     */
    TimeField timeField;
    /**
     * Spinner for the limit value, minimum 5 and default 64, visible only while the limited entry
     * is selected.
     */
    NumberSpinner bandwidthField;

    private JPanel buttonPanel;
    private JPanel buttonFillerLeft;
    private JButton okButton;
    private JPanel buttonSpacerOne;
    private JButton cancelButton;
    private JPanel buttonSpacerTwo;
    private JPanel buttonSpacerThree;
    private JPanel weekdaysPanel;
    private JPanel weekdaysFiller;
    private JPanel startingPanel;
    private JPanel startingFiller;
    private JPanel bandwidthPanel;
    private JPanel bandwidthFiller;
    /**
     * Unit label beside bandwidthField, hidden and shown together with it.
     */
    JLabel kbpsLabel;

    /**
     * Creates every widget first, then lays out four content-pane rows: weekdays in row 0, start
     * time in row 1, bandwidth in row 2 and buttons in row 3.
     */
    public BandwidthScheduleDialog(Dialog dialog, boolean modal) {
        super(dialog, true);
        // The anonymous listeners below reach the dialog through self, because inside them this
        // would mean the listener object.
        final BandwidthScheduleDialog self = this;

        buttonPanel = new JPanel();
        buttonFillerLeft = new JPanel();
        okButton = new IconButton();
        buttonSpacerOne = new JPanel();
        cancelButton = new IconButton();
        buttonSpacerTwo = new JPanel();
        buttonSpacerThree = new JPanel();
        weekdaysPanel = new JPanel();
        mondayBox = new JCheckBox();
        tuesdayBox = new JCheckBox();
        wednesdayBox = new JCheckBox();
        thursdayBox = new JCheckBox();
        fridayBox = new JCheckBox();
        saturdayBox = new JCheckBox();
        sundayBox = new JCheckBox();
        weekdaysFiller = new JPanel();
        startingPanel = new JPanel();
        timeField = new TimeField();
        startingFiller = new JPanel();
        bandwidthPanel = new JPanel();
        limitCombo = new JComboBox();
        bandwidthField = new NumberSpinner();
        kbpsLabel = new JLabel();
        bandwidthFiller = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles and checkbox texts come from this bundle; a missing key makes getString throw
        // MissingResourceException and aborts construction.
        ResourceBundle res = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        setTitle(res.getString("misc.newbandwidthscheduledetail.titlenew"));
        setMinimumSize(new java.awt.Dimension(360, 200));
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        /** button panel */
        buttonPanel.setMaximumSize(new java.awt.Dimension(32767, 37));
        buttonPanel.setMinimumSize(new java.awt.Dimension(270, 37));
        buttonPanel.setPreferredSize(new java.awt.Dimension(270, 37));
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gbc;
        gbc = new java.awt.GridBagConstraints();
        // This filler at column 1 takes all spare width, which pushes the buttons in columns 3 to
        // 7 against the right edge.
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        buttonPanel.add(buttonFillerLeft, gbc);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.setMaximumSize(new java.awt.Dimension(130, 27));
        okButton.setMinimumSize(new java.awt.Dimension(130, 27));
        okButton.setPreferredSize(new java.awt.Dimension(130, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Range validation runs first; if it fails the handler returns, the dialog stays
                // open and confirmed is untouched.
                if (!DSUtils.validateRangeFields(self))
                    return;

                // With no weekday checked the click is ignored without a message, so the weekday
                // mask is nonzero whenever confirmed becomes true.
                if (!sundayBox.isSelected() && !mondayBox.isSelected() && !tuesdayBox.isSelected() &&
                        !wednesdayBox.isSelected() && !thursdayBox.isSelected() && !fridayBox.isSelected() && !saturdayBox.isSelected()) {
                    // at least one weekday has to be selected
                    return;
                } else {
                    // If acquire throws CancelledException, the empty catch swallows it, confirmed
                    // stays false and the dialog stays open.
                    try {
                        lock.acquire();
                        self.confirmed = true;
                        self.setVisible(false);
                        self.dispose();
                    } catch (CancelledException e) {
                    } finally {
                        self.lock.release();
                    }
                }
            }
        });

        gbc = new java.awt.GridBagConstraints();
        // OK sits at column 4 and Cancel at column 6, with 5-pixel spacers at columns 3, 5 and 7
        // before, between and after them.
        gbc.gridx = 4;
        gbc.gridy = 0;
        buttonPanel.add(okButton, gbc);

        buttonSpacerOne.setMaximumSize(new java.awt.Dimension(5, 32767));
        buttonSpacerOne.setMinimumSize(new java.awt.Dimension(5, 10));
        buttonSpacerOne.setPreferredSize(new java.awt.Dimension(5, 10));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        buttonPanel.add(buttonSpacerOne, gbc);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.setMaximumSize(new java.awt.Dimension(130, 27));
        cancelButton.setMinimumSize(new java.awt.Dimension(130, 27));
        cancelButton.setPreferredSize(new java.awt.Dimension(130, 27));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel closes the dialog without touching confirmed, so confirmed keeps its
                // false value.
                try {
                    lock.acquire();
                    self.setVisible(false);
                    self.dispose();
                } catch (CancelledException e) {
                } finally {
                    self.lock.release();
                }
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 6;
        gbc.gridy = 0;
        buttonPanel.add(cancelButton, gbc);

        buttonSpacerTwo.setMaximumSize(new java.awt.Dimension(5, 32767));
        buttonSpacerTwo.setMinimumSize(new java.awt.Dimension(5, 10));
        buttonSpacerTwo.setPreferredSize(new java.awt.Dimension(5, 10));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 5;
        gbc.gridy = 0;
        buttonPanel.add(buttonSpacerTwo, gbc);

        buttonSpacerThree.setMaximumSize(new java.awt.Dimension(5, 32767));
        buttonSpacerThree.setMinimumSize(new java.awt.Dimension(5, 10));
        buttonSpacerThree.setPreferredSize(new java.awt.Dimension(5, 10));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 7;
        gbc.gridy = 0;
        buttonPanel.add(buttonSpacerThree, gbc);

        // The button row fills the full width at row 3, below the three titled panels.
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = java.awt.GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.insets = new java.awt.Insets(2, 5, 5, 5);
        getContentPane().add(buttonPanel, gbc);

        /** weekdays panel */
        weekdaysPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(res.getString("misc.newbandwidthscheduledetail.weekdays")));
        weekdaysPanel.setMinimumSize(new java.awt.Dimension(380, 134));
        weekdaysPanel.setPreferredSize(new java.awt.Dimension(380, 134));
        weekdaysPanel.setLayout(new java.awt.GridBagLayout());

        // Monday to Friday start checked and Saturday and Sunday unchecked, so a dialog confirmed
        // untouched gives the mask 2+4+8+16+32 = 62.
        mondayBox.setSelected(true);
        mondayBox.setText(res.getString("label.Monday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        // Column 0 holds Monday to Thursday in rows 0 to 3. Column 1 holds Friday to Sunday in
        // rows 0 to 2, with an 80-pixel left inset.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 15, 1, 3);
        weekdaysPanel.add(mondayBox, gbc);

        tuesdayBox.setSelected(true);
        tuesdayBox.setText(res.getString("label.Tuesday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 15, 1, 3);
        weekdaysPanel.add(tuesdayBox, gbc);

        wednesdayBox.setSelected(true);
        wednesdayBox.setText(res.getString("label.Wednesday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 15, 1, 3);
        weekdaysPanel.add(wednesdayBox, gbc);

        thursdayBox.setSelected(true);
        thursdayBox.setText(res.getString("label.Thursday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        // Thursday has a bottom inset of 10 instead of 1, which leaves space under the lowest
        // checkbox row.
        gbc.insets = new java.awt.Insets(1, 15, 10, 3);
        weekdaysPanel.add(thursdayBox, gbc);

        fridayBox.setSelected(true);
        fridayBox.setText(res.getString("label.Friday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 80, 1, 3);
        weekdaysPanel.add(fridayBox, gbc);

        saturdayBox.setText(res.getString("label.Saturday.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 80, 1, 3);
        weekdaysPanel.add(saturdayBox, gbc);

        sundayBox.setText(res.getString("label.Sunday.mnemonic"));
        sundayBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(1, 80, 1, 3);
        weekdaysPanel.add(sundayBox, gbc);

        // This filler has weight 1, so it takes the spare width and the checkbox columns stay on
        // the left.
        gbc = new java.awt.GridBagConstraints();
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        weekdaysPanel.add(weekdaysFiller, gbc);

        // The weekdays panel fills the top row and stretches horizontally with the dialog width.
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        getContentPane().add(weekdaysPanel, gbc);

        /** starting time panel */
        startingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(res.getString("misc.newbandwidthscheduledetail.starting")));
        startingPanel.setLayout(new java.awt.GridBagLayout());

        timeField.setEditing(false);
        timeField.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        // The default text 08:00 gives 8*60+0 = 480 from getStartMinutes.
        timeField.setText("08:00");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 18, 3, 3);
        startingPanel.add(timeField, gbc);

        gbc = new java.awt.GridBagConstraints();
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        startingPanel.add(startingFiller, gbc);

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        getContentPane().add(startingPanel, gbc);

        /** bandwidth panel */
        bandwidthPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(res.getString("misc.newbandwidthscheduledetail.bandwidth")));
        bandwidthPanel.setLayout(new java.awt.GridBagLayout());

        limitCombo.setMaximumSize(new java.awt.Dimension(32767, 20));
        limitCombo.setMinimumSize(new java.awt.Dimension(120, 20));
        limitCombo.setPreferredSize(new java.awt.Dimension(120, 20));
        // Runs on each selection change and reads the combo's current selection, not the event
        // item. Value 0 hides the spinner and unit label, value 1 shows them, and any other value
        // leaves their visibility as it is.
        limitCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboItem ci = (ComboItem) limitCombo.getSelectedItem();
                switch ((int) ci.value) {
                case 0:
                    bandwidthField.setVisible(false);
                    kbpsLabel.setVisible(false);
                    break;
                case 1:
                    bandwidthField.setVisible(true);
                    kbpsLabel.setVisible(true);
                    break;
                default:
                }
            }
        });

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new java.awt.Insets(3, 18, 3, 0);
        bandwidthPanel.add(limitCombo, gbc);

        bandwidthField.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        // The spinner cannot go below 5, and it starts at 64 until the operator changes it.
        bandwidthField.setMinimum(5.0);
        bandwidthField.setMinimumSize(new java.awt.Dimension(100, 20));
        bandwidthField.setValue(64.0);
        bandwidthField.setIntegerDigits(6);
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.insets = new java.awt.Insets(3, 25, 3, 0);
        bandwidthPanel.add(bandwidthField, gbc);

        // Ties the unit label to the spinner, so the label's mnemonic moves focus to the spinner.
        kbpsLabel.setLabelFor(bandwidthField);
        kbpsLabel.setText(Messages.getString("bandwidthbean.kbpersecond.mnemonic"));
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new java.awt.Insets(3, 3, 3, 3);
        bandwidthPanel.add(kbpsLabel, gbc);

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        bandwidthPanel.add(bandwidthFiller, gbc);

        gbc = new java.awt.GridBagConstraints();
        // The bandwidth panel takes row 2, between the start time panel and the button row.
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        getContentPane().add(bandwidthPanel, gbc);

        // pack runs while the combo is still empty and the spinner and label are still visible, so
        // the computed size has room for them.
        pack();

        // Adding the first item to the empty combo selects it and fires the item listener
        // registered above. That hides the spinner and unit label, so the dialog opens in the
        // unlimited state.
        limitCombo.addItem(new ComboItem(Messages.getString("common.unlimited"), 0L));
        limitCombo.addItem(new ComboItem(Messages.getString("common.limitedto"), 1L));

        // Centres the dialog over the parent dialog passed to the constructor.
        setLocationRelativeTo(dialog);
    }

    /**
     * Returns a help topic constant, not the window title that the constructor sets from the
     * bundle.
     */
    @Override
    public String getDefaultTitle() {
        return HelpTopics.newBandwidthScheduleDetails;
    }

    /**
     * Get the time selected as minutes past midnight.
     */
    public int getStartMinutes() {
        // Parses the field text with DSUtils.parseShortTime and returns hours times 60 plus
        // minutes; for example, 08:00 gives 480 and 23:59 gives 1439.
        int min;

        GregorianCalendar gc = DSUtils.parseShortTime(timeField.textField.getText());
        min = gc.get(Calendar.HOUR_OF_DAY) * 60;
        min += gc.get(Calendar.MINUTE);
        return min;
    }

    /**
     * Returns 0 for the unlimited entry and for any unknown combo value. For the limited entry it
     * casts the spinner number to long, which drops any fraction, so 64.0 gives 64.
     */
    public long getBandwidthLimit() {
        ComboItem ci = (ComboItem) limitCombo.getSelectedItem();
        // The ComboItem values are the longs 0 and 1, cast to int here so the switch can use them.
        switch ((int) ci.value) {
        case 0:
            return 0L;
        case 1:
            return (long) bandwidthField.numberField.getNumberValue();
        default:
            return 0L;
        }
    }

    /**
     * Returns the selected weekdays as a bit mask, Sunday = 1 up to Saturday = 64.
     */
    public long getWeekdayMask() {
        // Each checkbox adds its own power of two, so the sum equals a bitwise OR. For example,
        // Sunday plus Saturday gives 1+64 = 65, and all seven days give 127.
        long weekdays = 0;

        if (sundayBox.isSelected())
            weekdays += 1;
        if (mondayBox.isSelected())
            weekdays += 2;
        if (tuesdayBox.isSelected())
            weekdays += 4;
        if (wednesdayBox.isSelected())
            weekdays += 8;
        if (thursdayBox.isSelected())
            weekdays += 16;
        if (fridayBox.isSelected())
            weekdays += 32;
        if (saturdayBox.isSelected())
            weekdays += 64;
        return weekdays;
    }
}
