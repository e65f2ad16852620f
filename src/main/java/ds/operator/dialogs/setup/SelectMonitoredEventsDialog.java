/*
 * A modal dialog for describing one event to monitor: an event number, a category, a severity type
 * and a free-text description. The constructor builds a four-row label/field grid with an
 * Add/Cancel panel beneath it, then fills the category and type combos with localized names paired
 * with fixed numeric ids. Add closes the dialog only once the event number field is non-blank, and
 * the entered values stay in the fields. fillEventFilter later copies them into a LongQuadRecord,
 * parsing the number as decimal or as 0x-prefixed hex. Cancel closes the dialog without checking
 * anything.
 */
package ds.operator.dialogs.setup;

import wire.api.LongQuadRecord;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Dialog for entering an event to be monitored. */
public final class SelectMonitoredEventsDialog extends BaseDialog {

    /**
     * Package-visible, like the combos and text fields below, so other classes in this package can
     * reach the dialog's inputs directly.
     */
    JButton addButton;
    private JButton cancelButton;

    /**
     * Category choices are each paired with a fixed numeric id that fillEventFilter writes into
     * the record's fourth field.
     */
    JComboBox categoryCombo;
    /**
     * Severity choices whose ids fillEventFilter writes into the record's third field.
     */
    JComboBox typeCombo;
    private JLabel categoryLabel;
    private JLabel eventNoLabel;
    private JLabel descriptionLabel;
    private JLabel typeLabel;
    private JPanel buttonPanel;
    private JScrollPane descriptionScroll;

    /**
     * Free text that fillEventFilter copies unchanged into the filter's label.
     */
    JTextArea descriptionArea;
    /**
     * Accepts decimal or 0x-prefixed hex text. Add checks only that it is non-blank, not that it
     * parses.
     */
    JTextField eventNoField;

    /**
     * Creates every widget first, then lays them out and packs, and fills the two combos last;
     * each combo's first added item becomes its default selection.
     */
    public SelectMonitoredEventsDialog(final JDialog parent, final boolean trueIfAdding) {
        super(parent, true);
        final SelectMonitoredEventsDialog self = this;

        eventNoLabel = new JLabel();
        eventNoField = new JTextField();
        categoryLabel = new JLabel();
        categoryCombo = new JComboBox();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        descriptionLabel = new JLabel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        buttonPanel = new JPanel();
        addButton = new IconButton();
        cancelButton = new IconButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("select.monitored.events.title"));
        getContentPane().setLayout(new GridBagLayout());

        eventNoLabel.setText(Messages.getString("eventlog.eventno"));

        GridBagConstraints gridBagConstraints;

        // Each grid row puts a label in column 0 and its input in column 1, with the input
        // stretched horizontally. The rows run event number, category, type and description.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(eventNoLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(eventNoField, gridBagConstraints);

        categoryLabel.setText(Messages.getString("eventlog.category"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(categoryLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(categoryCombo, gridBagConstraints);

        typeLabel.setLabelFor(typeCombo);
        typeLabel.setText(Messages.getString("eventlog.type"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(typeLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(typeCombo, gridBagConstraints);
        descriptionLabel.setText(Messages.getString("storage.group.label.desc"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(descriptionLabel, gridBagConstraints);
        // The area's 20 columns by 5 rows set its preferred size inside the scroll pane.
        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        descriptionScroll.setViewportView(descriptionArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(descriptionScroll, gridBagConstraints);
        buttonPanel.setPreferredSize(new Dimension(400, 50));
        buttonPanel.setLayout(new GridBagLayout());

        addButton.setIcon(new ImageIcon(this.getClass().getResource("/ds/pictures/button_add.png")));
        addButton.setText(Messages.getString("button.add"));
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The event number must be given; the category combo is filled in the constructor
                // and has a selection by default.
                final int selected = self.categoryCombo.getSelectedIndex();

                // Blank or whitespace-only text shows an error titled with the event number label
                // and moves focus back to the field, leaving the dialog open.
                if (self.eventNoField.getText().trim().length() == 0) {
                    ErrorDialogs.showMessage(self, Messages.getString("eventlog.eventno"), Messages.getString("common.error"));
                    self.eventNoField.requestFocus();
                } else if (selected >= 0) {
                    // The accepted close sets cursor type 1, while Cancel sets 0.
                    self.setCursorType(1);
                    self.setVisible(false);
                    self.dispose();
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(addButton, gridBagConstraints);
        cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/ds/pictures/button_cancel.png")));
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                self.setCursorType(0);
                self.setVisible(false);
                self.dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);
        // The button panel takes row 4 across both columns, under the description row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints);
        this.pack();

        // Category ids are fixed and not in display order; for example the database entry carries
        // 4 while the socket entry carries 2. Because the combo starts empty, the first item
        // added, application with id 1, becomes its default selection.
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.application"), 1L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.database"), 4L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.exception"), 5L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.io"), 6L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.message"), 3L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.ora"), 11L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.rman"), 12L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.security"), 8L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.socket"), 2L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.system"), 7L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.unknown"), 0L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.xmlparsing"), 14L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.mapi"), 9L));
        categoryCombo.addItem(new ComboItem(Messages.getString("eventlog.category.netware"), 10L));

        // Type ids run 2 for error, 1 for warning and 0 for information. Error is added first and
        // so becomes the default selection.
        typeCombo.addItem(new ComboItem(Messages.getString("common.error"), 2L));
        typeCombo.addItem(new ComboItem(Messages.getString("common.warning"), 1L));
        typeCombo.addItem(new ComboItem(Messages.getString("common.information"), 0L));

    }

    /**
     * Copies the entered values into eventFilter: the event number into second, the category id
     * into fourth, the type id into third and the description into label. The text is parsed
     * without trimming, so input such as " 12" or "abc" makes Long.parseLong throw
     * NumberFormatException before any field is written.
     */
    public final void fillEventFilter(final LongQuadRecord eventFilter) {
        final String numText = eventNoField.getText();
        final String s = numText.toLowerCase();
        // Lower-casing first lets both the "0x" and "0X" prefixes through; "0X1F" becomes "0x1f"
        // and parses as hex "1f", which is 31.
        if (s.startsWith("0x")) {
            // The value is parsed as a long and then cast to int, which keeps only its low 32
            // bits: "0xffffffff" parses to 4294967295 and becomes -1.
            eventFilter.second = (int) Long.parseLong(s.substring(2), 16);
        } else {
            eventFilter.second = (int) Long.parseLong(s);
        }
        ComboItem selected = (ComboItem) categoryCombo.getSelectedItem();
        // With no category selected, fourth keeps whatever value the record already held.
        if (selected != null) {
            eventFilter.fourth = selected.id;
        }
        selected = (ComboItem) typeCombo.getSelectedItem();
        if (selected != null) {
            eventFilter.third = selected.id;
        } else {
            // no type chosen: treat as error
            eventFilter.third = 2L;
        }
        // The description is stored exactly as typed, without trimming.
        eventFilter.label = descriptionArea.getText();
    }

    /**
     * Supplies the help topic for adding a monitored error. The window title itself comes from
     * setTitle in the constructor.
     */
    @Override
	public final String getDefaultTitle() {
        return HelpTopics.addMonitoredError;
    }

}
