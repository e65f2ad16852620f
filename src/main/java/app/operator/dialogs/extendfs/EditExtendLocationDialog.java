/*
 * Modal Swing form that creates or edits a storage location: a path, total and guard sizes with a
 * binary unit each, a file-count limit, a group and a volume. The constructor lays out the grid,
 * fills the unit combos, and loads groups and volumes through the MessageHandler. It then either
 * copies an existing CounterBlock into the controls or sets both units to the second entry. Each
 * size spinner holds its value in the unit recorded in totalUnitIndex or guardUnitIndex; the
 * unit-combo handlers convert the value when the unit changes, and the read-only maximum field
 * shows total minus guard. OK checks the path against the server's PlatformFlag, builds a
 * CounterBlock in bytes and sends it as an add or update request.
 */
package app.operator.dialogs.extendfs;

import wire.api.CounterBlock;
import wire.api.LocationBatch;
import wire.api.MessageBatch;
import wire.api.NamedRecord3;
import wire.api.StateRecord;
import wire.api.TitledRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.panels.SelectDirectoryDialog;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DialogUtils;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public final class EditExtendLocationDialog extends BaseDialog {
	
	/**
	 * Used for every server round trip: loading groups and volumes, reading PlatformFlag, and
	 * sending the final add or update request.
	 */
	MessageHandler api;
	
	/**
	 * Kept so the notice shown after a successful add can be created for, and placed relative to,
	 * the window that opened this dialog.
	 */
	Dialog owner;
	
	/**
	 * Null when creating a new location. Otherwise its fields fill the controls, and its createdAt
	 * is copied into the request so the send goes out as an update.
	 */
	CounterBlock editedLocation;

	// UI

	private JButton cancelButton;
	private JButton okButton;
	private JButton groupButton;
	JButton browseButton;
	private JButton volumeButton;
	JComboBox groupCombo;
	JComboBox guardUnitCombo;
	JComboBox totalUnitCombo;
	JComboBox volumeCombo;
	private JLabel pathLabel;
	private JLabel totalSizeLabel;
	private JLabel guardSizeLabel;
	private JLabel maxSizeLabel;
	private JLabel maxFilesLabel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel spacerPanel;
	private JLabel groupLabel;
	private JLabel volumeLabel;
	NumberSpinner guardSizeField;
	NumberSpinner maxFilesField;
	NumberSpinner totalSizeField;
	/**
	 * Read-only and never submitted; it only displays the total size minus the guard size, in the
	 * total's unit.
	 */
	JTextField maxSizeField;
	StyledTextField pathField;

	/**
	 * Indexed by the unit codes 0, 1 and 2 that fillUnitCombo stores as item values, and by
	 * totalUnitIndex when the maximum size text is labelled. It is built once, when the class
	 * loads.
	 */
	static String[] unitNames = new String[]
	{ Messages.getString("common.mb"),
			Messages.getString("common.gb"),
			Messages.getString("common.tb") };

	@Override
	public final String getDefaultTitle() {
		return HelpTopics.newEditStorageLocation;
	}

	/**
	 * Widgets are created and placed in three columns (label, field, unit or "..." button) across
	 * rows 0 to 6. A weighted spacer in row 7 takes the extra height.
	 */
	public EditExtendLocationDialog(
			Dialog owner,
			MessageHandler api,
			CounterBlock editedLocation) {
		super(owner, true);
		this.owner = owner;
		this.api = api;
		this.editedLocation = editedLocation;
		mainPanel = new JPanel();
		pathLabel = new JLabel();
		totalSizeLabel = new JLabel();
		guardSizeLabel = new JLabel();
		maxSizeLabel = new JLabel();
		maxFilesLabel = new JLabel();
		pathField = new StyledTextField();
		browseButton = new JButton();
		guardSizeField = new NumberSpinner();
		totalSizeField = new NumberSpinner();
		maxSizeField = new JTextField();
		maxFilesField = new NumberSpinner();
		guardUnitCombo = new JComboBox();
		totalUnitCombo = new JComboBox();
		groupLabel = new JLabel();
		groupCombo = new JComboBox();
		groupButton = new JButton();
		volumeLabel = new JLabel();
		volumeCombo = new JComboBox();
		volumeButton = new JButton();
		spacerPanel = new JPanel();
		buttonPanel = new JPanel();
		okButton = new IconButton();
		cancelButton = new IconButton();
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(Messages.getString("editextendloc.title.new")); //$NON-NLS-1$
		this.setMinimumSize(new Dimension(440, 300));
		this.setModal(true);
		this.setResizable(false);
		this.addWindowListener(new AClosure(this));
		this.getContentPane().setLayout(new GridBagLayout());
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		mainPanel.setMinimumSize(new Dimension(400, 260));
		mainPanel.setPreferredSize(new Dimension(400, 260));
		mainPanel.setLayout(new GridBagLayout());
		pathLabel.setLabelFor(browseButton);
		pathLabel.setText(Messages.getString("editextendloc.path")); //$NON-NLS-1$
		GridBagConstraints constraints;
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(pathLabel, constraints);
		totalSizeLabel.setLabelFor(totalSizeField);
		totalSizeLabel.setText(Messages.getString("editextendloc.totalsize")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(totalSizeLabel, constraints);
		guardSizeLabel.setLabelFor(guardSizeField);
		guardSizeLabel.setText(Messages.getString("editextendloc.guardsize")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(guardSizeLabel, constraints);
		maxSizeLabel.setLabelFor(maxSizeField);
		maxSizeLabel.setText(Messages.getString("editextendloc.maximumsize")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(maxSizeLabel, constraints);
		maxFilesLabel.setLabelFor(maxFilesField);
		maxFilesLabel.setText(Messages.getString("editextendloc.maximumfiles")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(maxFilesLabel, constraints);
		pathField.setPreferredSize(new Dimension(120, 27));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(pathField, constraints);
		browseButton.setText("..."); //$NON-NLS-1$
		browseButton.setMaximumSize(new Dimension(30, 27));
		browseButton.setMinimumSize(new Dimension(30, 27));
		browseButton.setPreferredSize(new Dimension(30, 27));
		browseButton.addActionListener(new AClosure3(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 0, 5, 5);
		mainPanel.add(browseButton, constraints);
		// Both size spinners allow two fraction digits and ten integer digits, and step by 100 in
		// whatever unit is currently selected.
		guardSizeField.setFractionDigits(2);
		guardSizeField.step = 100;
		guardSizeField.setMaximumSize(new Dimension(
				Integer.MAX_VALUE,
				27));
		guardSizeField.setMinimumSize(new Dimension(30, 27));
		guardSizeField.setIntegerDigits(10);
		guardSizeField.addActionListener(new AClosure4(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(guardSizeField, constraints);
		totalSizeField.setFractionDigits(2);
		totalSizeField.step = 100;
		totalSizeField.setMaximumSize(new Dimension(
				Integer.MAX_VALUE,
				27));
		totalSizeField.setMinimumSize(new Dimension(30, 27));
		totalSizeField.setIntegerDigits(10);
		totalSizeField.addActionListener(new AClosure5(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(totalSizeField, constraints);
		// Not editable because its text is always derived by updateMaxSizeText or the total unit
		// handler.
		maxSizeField.setEditable(false);
		maxSizeField.setPreferredSize(new Dimension(120, 27));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(maxSizeField, constraints);
		// Limits the file count to 100 through Integer.MAX_VALUE (2147483647), with a default of
		// 10,000,000.
		maxFilesField.setMaximum(2.147483647E9D);
		maxFilesField.setMaximumSize(new Dimension(
				Integer.MAX_VALUE,
				27));
		maxFilesField.setMinimum(100.0D);
		maxFilesField.setMinimumSize(new Dimension(30, 27));
		maxFilesField.setValue(10000000.0D);
		maxFilesField.setIntegerDigits(10);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(maxFilesField, constraints);
		guardUnitCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 27));
		guardUnitCombo.setMinimumSize(new Dimension(60, 27));
		guardUnitCombo.setPreferredSize(new Dimension(60, 27));
		// The listener is attached before fillUnitCombo adds items, so adding the first item,
		// which becomes selected, already reaches the unit handler.
		guardUnitCombo.addItemListener(new AClosure6(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 0, 5, 5);
		mainPanel.add(guardUnitCombo, constraints);
		totalUnitCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 27));
		totalUnitCombo.setMinimumSize(new Dimension(60, 27));
		totalUnitCombo.setPreferredSize(new Dimension(60, 27));
		totalUnitCombo.addItemListener(new AClosure7(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 0, 5, 5);
		mainPanel.add(totalUnitCombo, constraints);
		groupLabel.setLabelFor(groupCombo);
		groupLabel.setText(Messages.getString("editextendloc.extgroup")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(groupLabel, constraints);
		groupCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
		groupCombo.setMinimumSize(new Dimension(200, 27));
		groupCombo.setPreferredSize(new Dimension(200, 27));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(groupCombo, constraints);
		groupButton.setText("..."); //$NON-NLS-1$
		groupButton.setMaximumSize(new Dimension(30, 27));
		groupButton.setMinimumSize(new Dimension(30, 27));
		groupButton.setPreferredSize(new Dimension(30, 27));
		groupButton.addActionListener(new AClosure8(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 0, 5, 5);
		mainPanel.add(groupButton, constraints);
		volumeLabel.setLabelFor(volumeCombo);
		volumeLabel.setText(Messages.getString("storage.location.label.volume")); //$NON-NLS-1$
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(volumeLabel, constraints);
		volumeCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
		volumeCombo.setMinimumSize(new Dimension(200, 27));
		volumeCombo.setPreferredSize(new Dimension(200, 27));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(volumeCombo, constraints);
		volumeButton.setText("..."); //$NON-NLS-1$
		volumeButton.setMaximumSize(new Dimension(30, 27));
		volumeButton.setMinimumSize(new Dimension(30, 27));
		volumeButton.setPreferredSize(new Dimension(30, 27));
		volumeButton.addActionListener(new AClosure9(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 0, 5, 5);
		mainPanel.add(volumeButton, constraints);
		// The spacer is the only component in mainPanel with weights, so extra space collects
		// below the last row.
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		mainPanel.add(spacerPanel, constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		this.getContentPane().add(mainPanel, constraints);
		buttonPanel.setLayout(new GridBagLayout());
		okButton.setIcon(IconCatalog.buttonOk);
		okButton.setText(Messages.getString("button.ok")); //$NON-NLS-1$
		okButton.addActionListener(new AClosure10(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(okButton, constraints);
		cancelButton.setIcon(IconCatalog.buttonCancel);
		cancelButton.setText(Messages.getString("button.cancel")); //$NON-NLS-1$
		cancelButton.addActionListener(new AClosure2(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, constraints);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0D;
		this.getContentPane().add(buttonPanel, constraints);
		// Combos are filled after packing; their preferred sizes are fixed, so the layout does not
		// depend on their contents.
		this.pack();
		fillUnitCombo(this.guardUnitCombo);
		fillUnitCombo(this.totalUnitCombo);
		// Groups and volumes must be loaded before the edit branch below, which searches these
		// combos for the stored ids.
		loadGroups();
		initialize();
		if (editedLocation != null) {
			setTitle(Messages.getFormatted("editextendloc.title.edit", String
					.valueOf(editedLocation.createdAt)));
			browseButton.setEnabled(false);
			pathField.setText(editedLocation.label);
			pathField.setEditable(false);
			// The total size comes from editedLocation.hits and the guard size from
			// editedLocation.misses, both in bytes. okButtonActionPerformed writes them back into
			// the same fields.
			showSize(
					totalSizeField,
					totalUnitCombo,
					editedLocation.hits);
			showSize(
					guardSizeField,
					guardUnitCombo,
					editedLocation.misses);
			// The stored unit indexes are read back from the combos that showSize selected.
			// getSizeInBytes uses these fields, not the combo selection, so they must match before
			// updateMaxSizeText runs.
			ComboItem item = (ComboItem) totalUnitCombo.getSelectedItem();
			totalUnitIndex = Long.valueOf(item.value).intValue();
			item = (ComboItem) guardUnitCombo.getSelectedItem();
			guardUnitIndex = Long.valueOf(item.value).intValue();
			updateMaxSizeText();
			// editedLocation.sizeBytes carries the file-count limit; okButtonActionPerformed
			// stores maxFilesField back into it.
			maxFilesField.setValue(editedLocation.sizeBytes);
			// lastAccess holds the group id. If no group matches it, the first entry, the default
			// group with id 0, stays selected.
			for (int i = 0; i < groupCombo.getItemCount(); i++) {
				item = (ComboItem) groupCombo.getItemAt(i);
				if (editedLocation.lastAccess == item.value) {
					groupCombo.setSelectedIndex(i);
					break;
				}
			}
			// reads holds the volume id. If nothing matches, the "none" entry with id 0 stays
			// selected.
			for (int i = 0; i < volumeCombo.getItemCount(); i++) {
				item = (ComboItem) volumeCombo.getItemAt(i);
				if (editedLocation.reads == item.value) {
					volumeCombo.setSelectedIndex(i);
					break;
				}
			}
		}
		else {
			this.setTitle(Messages.getString("editextendloc.title.new")); //$NON-NLS-1$
			browseButton.setEnabled(true);
			// Index 1 is the second unit (2^30 bytes). Setting the fields before selecting the
			// combo item means the unit handler converts between identical units and leaves the
			// spinner value unchanged.
			totalUnitIndex = 1;
			guardUnitIndex = 1;
			for (int i = 0; i < totalUnitCombo.getItemCount(); i++) {
				ComboItem item = (ComboItem) totalUnitCombo.getItemAt(i);
				if (totalUnitIndex == item.value) {
					totalUnitCombo.setSelectedIndex(i);
					break;
				}
			}
			for (int i = 0; i < guardUnitCombo.getItemCount(); i++) {
				ComboItem item = (ComboItem) guardUnitCombo.getItemAt(i);
				if (guardUnitIndex == item.value) {
					guardUnitCombo.setSelectedIndex(i);
					break;
				}
			}
		}
		HtmlExportUtils.applyMnemonics((Component) this);
	}

	/**
	 * Stores unit codes 0, 1 and 2 as item values. They line up with unitNames and with the switch
	 * cases that multiply by 2^20, 2^30 and 2^40.
	 */
	private static void fillUnitCombo(JComboBox box) {
		box.removeAllItems();
		box.addItem(new ComboItem(unitNames[0], 0L));
		box.addItem(new ComboItem(unitNames[1], 1L));
		box.addItem(new ComboItem(unitNames[2], 2L));
	}

	private void thisWindowClosing(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	/**
	 * Reloads the volume combo: first a "none" entry with id 0, then one entry per NamedRecord3 in
	 * the response, labelled "firstText (startTime - secondText)" and keyed by startTime. If
	 * reportError returns 1, or an exception is printed, only the entries added so far remain.
	 */
	final void initialize() {
		volumeCombo.removeAllItems();
		volumeCombo.addItem(new ComboItem(Messages.getString("common.none"), 0L)); //$NON-NLS-1$
		try {
			StateRecord state = new StateRecord();
			api.sendAndRemove(state, StateRecord.KIND_THREE);
			if (ErrorDialogs.reportError(this, state) == 1) {
				return;
			}
			for (int i = 0; i < state.responses.size(); i++) {
				NamedRecord3 item = (NamedRecord3) state.responses.get(i);
				volumeCombo.addItem(new ComboItem(
						MessageFormat.format(
								"{0} ({1} - {2})", //$NON-NLS-1$
								new Object[] { item.firstText,
										Long.valueOf(item.startTime),
										item.secondText }),
						item.startTime));
			}
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Reloads the group combo. It always starts with the default group (id 0), then adds one
	 * "title (identifier)" entry per TitledRecord, keyed by identifier. If the server reports an
	 * error, only the default entry is left.
	 */
	final void loadGroups() {
		groupCombo.removeAllItems();
		groupCombo.addItem(new ComboItem(
				Messages.getString("storagegroup.default.name"), //$NON-NLS-1$
				0L));
		try {
			MessageBatch groups = new MessageBatch();
			api.sendAndRemove(groups, MessageBatch.KIND_LIST);
			if (ErrorDialogs.reportError(this, groups) == 1) {
				return;
			}
			for (int i = 0; i < groups.responses.size(); i++) {
				TitledRecord item = (TitledRecord) groups.responses.get(i);
				groupCombo.addItem(new ComboItem(
						MessageFormat.format("{0} ({1})", //$NON-NLS-1$
								new Object[] { item.title, Long.valueOf(item.identifier) }),
						item.identifier));
			}
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Picks the largest unit that divides the byte count exactly and is strictly smaller than it.
	 * For example, 2147483648 bytes is more than 2^30 and a multiple of it, so the value shows as
	 * 2 in unit 1. Exactly 2^30 bytes fails the strict test and shows as 1024 in unit 0.
	 */
	private static void showSize(
			NumberSpinner spinner, JComboBox box, double value) {
		double size = value / (1024 * 1024);
		int index = 0;
		if (value > (1024 * 1024) * (1024L * 1024L)
				&& value % ((1024 * 1024) * (1024L * 1024L)) == 0) {
			size = value / ((1024 * 1024) * (1024L * 1024L));
			index = 2;
		}
		else if (value > 1024 * 1024 * 1024L
				&& value % (1024 * 1024 * 1024L) == 0) {
			size = value / (1024 * 1024 * 1024L);
			index = 1;
		}
		// The unit is selected before the spinner value is set, so any conversion the unit
		// listener applies during the selection is overwritten by the final setValue.
		for (int i = 0; i < box.getItemCount(); i++) {
			ComboItem item = (ComboItem) box.getItemAt(i);
			if (index == item.value) {
				box.setSelectedIndex(i);
				break;
			}
		}
		spinner.setValue(size);
	}

	/**
	 * Converts using the caller's remembered unit index, not the combo's current selection. For
	 * example, 1.5 with index 1 gives 1.5 × 2^30 = 1610612736 bytes. It returns 0 when the combo
	 * has no selection or the index is outside 0 to 2.
	 */
	private static double getSizeInBytes(NumberSpinner spinner, JComboBox combo, int index) {
		if (combo.getSelectedIndex() < 0) {
			return 0;
		}
		double value = spinner.model.getValue();
		switch (index) {
			case 0:
				return value * 1024 * 1024;
			case 1:
				return value * 1024 * 1024 * 1024L;
			case 2:
				return value * (1024 * 1024) * (1024L * 1024L);
			default:
				return 0;
		}
	}

	/**
	 * The unit each spinner's value is currently expressed in. During a unit change the combo
	 * already shows the new unit while this field still holds the old one, which is what lets the
	 * handlers convert the value.
	 */
	int totalUnitIndex;
	int guardUnitIndex;

	/**
	 * Subtracts guard bytes from total bytes and expresses the result in the total's unit with
	 * exactly two decimals. For example, total 10 in unit 1 and guard 500 in unit 0 give
	 * 10737418240 − 524288000 = 10213130240 bytes, which formats as 9.51 plus the unit name. A
	 * guard larger than the total gives a negative figure.
	 */
	final void updateMaxSizeText() {
		double size =
			getSizeInBytes(totalSizeField, totalUnitCombo, totalUnitIndex)
			- getSizeInBytes(guardSizeField, guardUnitCombo, guardUnitIndex);
		switch (totalUnitIndex) {
			case 0:
				size /= (1024 * 1024);
				break;
			case 1:
				size /= (1024 * 1024 * 1024L); // 2^30
				break;
			case 2:
				size /= (1024 * 1024) * (1024L * 1024L); // 2^40
				break;
		}
		// The shared NumberFormat instance is set to exactly two fraction digits before each use.
		NumberFormat f = NumberFormats.getInstance();
		f.setMaximumFractionDigits(2);
		f.setMinimumFractionDigits(2);
		String s = f.format(size);
		s = s + " " + unitNames[totalUnitIndex]; //$NON-NLS-1$
		maxSizeField.setText(s);
	}

	private void totalSizeFieldStateChanged(
			ActionEvent evt) {
		updateMaxSizeText();
	}

	/**
	 * Reads the byte amount using the old unit, stores the new unit, then divides by the new unit
	 * so the amount in bytes is preserved. For example, 2 in unit 1 becomes 2048 in unit 0. Later
	 * events for the same change find the index already updated, so they convert between identical
	 * units and leave the value unchanged.
	 */
	private void guardUnitComboItemStateChanged(ItemEvent evt) {
		double size =
			getSizeInBytes(guardSizeField, guardUnitCombo, guardUnitIndex);
		ComboItem item = (ComboItem) guardUnitCombo.getSelectedItem();
		guardUnitIndex = Long.valueOf(item.value).intValue();
		switch (guardUnitIndex) {
			case 0:
				size /= 1024 * 1024;
				break;
			case 1:
				size /= 1024 * 1024 * 1024L;
				break;
			case 2:
				size /= (1024 * 1024) * (1024L * 1024L);
				break;
		}
		guardSizeField.setValue(size);
	}

	/**
	 * Same conversion as the guard handler, but it also rebuilds the maximum size text. Both byte
	 * amounts are taken before totalUnitIndex changes, then expressed in the new unit.
	 */
	private void totalUnitComboItemStateChanged(ItemEvent evt) {
		double size =
			getSizeInBytes(totalSizeField, totalUnitCombo, totalUnitIndex);
		ComboItem item = (ComboItem) totalUnitCombo.getSelectedItem();
		totalUnitIndex = Long.valueOf(item.value).intValue();
		double maxSize =
			size - getSizeInBytes(guardSizeField, guardUnitCombo, guardUnitIndex);
		switch (totalUnitIndex) {
			case 0:
				size /= 1024 * 1024;
				maxSize /= 1024 * 1024;
				break;
			case 1:
				size /= 1024 * 1024 * 1024L;
				maxSize /= 1024 * 1024 * 1024L;
				break;
			case 2:
				size /= (1024 * 1024) * (1024L * 1024L);
				maxSize /= (1024 * 1024) * (1024L * 1024L);
				break;
		}
		NumberFormat f = NumberFormats.getInstance();
		f.setMaximumFractionDigits(2);
		f.setMinimumFractionDigits(2);
		String s = f.format(maxSize) + " " + unitNames[totalUnitIndex]; //$NON-NLS-1$
		maxSizeField.setText(s);
		totalSizeField.setValue(size);
	}

	private void guardSizeFieldStateChanged(ActionEvent evt) {
		updateMaxSizeText();
	}

	/**
	 * Checks the path, converts every size to bytes, and requires total to be strictly larger than
	 * guard. It then sends the request and closes only when reportError does not return 1. Every
	 * failed check shows a message and returns with the dialog still open.
	 */
	private void okButtonActionPerformed(
			ActionEvent evt) {
		if (DialogUtils.canSubmit(this)) {
			try {
				int length = pathField.getText().length();
				if (length == 0) {
					ErrorDialogs.showErrorMessage(this, Messages.getString("editextendloc.enter.path")); //$NON-NLS-1$
					browseButton.requestFocus();
					return;
				}
				// When PlatformFlag is 2, the only requirement is a leading '/'. Any other value
				// applies the drive-letter and UNC checks below.
				Integer platformFlag = (Integer) api.getProperties().get("PlatformFlag"); //$NON-NLS-1$
				// one spare trailing slot keeps the index checks below inside the array for short paths
				char[] chars = new char[length + 1];
				pathField.getText().getChars(0, length, chars, 0);
				if (platformFlag.intValue() != 2) {
					// expects a drive letter path ("X:\...") or a UNC path ("\\host...")
					if (chars[0] == '\\' && chars[1] != '\\' || Character.isLetter(chars[0]) && chars[1] != ':'
							|| !Character.isLetter(chars[0]) && chars[0] != '\\'
							|| chars[0] == '\\' && !Character.isLetterOrDigit(chars[2])
							|| Character.isLetter(chars[0]) && chars[1] == ':' && chars[2] != '\\') {
						// Examples: "C:\data" and "\\srv\share" pass, while "C:data", "\x" and
						// "1:\x" are rejected here.
						ErrorDialogs.showErrorMessage(this, Messages.getString("selectpath.file.wrongformat")); //$NON-NLS-1$
						browseButton.requestFocus();
						return;
					}
					String text = pathField.getText();
					boolean invalidName = false;
					// One trailing backslash is dropped before the name checks, so "C:\data\" is
					// judged as "C:\data". A second trailing backslash still fails the endsWith
					// test below.
					if (text.endsWith("\\")) { //$NON-NLS-1$
						text = text.substring(0, text.length() - 1);
					}
					// The path is rejected if it ends with a space, contains '/', or has a last
					// segment starting with a space, as in "C:\data\ logs".
					if (!text.endsWith(" ") && text.indexOf("/") < 0 && !text.endsWith("\\")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						String lastPart = text.substring(text.lastIndexOf("\\") + 1); //$NON-NLS-1$
						if (lastPart.startsWith(" ")) { //$NON-NLS-1$
							invalidName = true;
						}
					}
					else {
						invalidName = true;
					}
					if (invalidName) {
						ErrorDialogs.showErrorMessage(this, Messages.getString("selectpath.filename.incorrect")); //$NON-NLS-1$
						browseButton.requestFocus();
						return;
					}
				}
				else {
					if (length == 0) {
						ErrorDialogs.showErrorMessage(this, Messages.getString("selectpath.path.empty")); //$NON-NLS-1$
						browseButton.requestFocus();
						return;
					}
					if (chars[0] != '/') {
						ErrorDialogs.showErrorMessage(this, Messages.getString("selectpath.need.fullpath")); //$NON-NLS-1$
						browseButton.requestFocus();
						return;
					}
				}
				LocationBatch request = new LocationBatch();
				CounterBlock location = new CounterBlock();
				// Copying createdAt is what ties an update to the existing location; a new
				// location leaves it unset.
				if (editedLocation != null) {
					location.createdAt = editedLocation.createdAt;
				}
				// Usage counters are always sent as zero from this form.
				location.usedSize = 0L;
				location.usedFiles = 0L;
				// The label is trimmed here, although validation above looked at the untrimmed
				// text.
				location.label = pathField.getText().trim();
				// The casts to long truncate any fractional byte or file counts.
				location.sizeBytes = (long) maxFilesField.model.getValue();
				location.hits = (long) getSizeInBytes(totalSizeField, totalUnitCombo, totalUnitIndex);
				location.misses = (long) getSizeInBytes(guardSizeField, guardUnitCombo, guardUnitIndex);
				// Both combos always contain at least their default entry, so a selected item is
				// expected here.
				final ComboItem group = (ComboItem) groupCombo.getSelectedItem();
				location.lastAccess = group.value;
				final ComboItem volume = (ComboItem) volumeCombo.getSelectedItem();
				location.reads = volume.value;
				// Equal sizes are rejected too, because the usable space, total minus guard, would
				// be zero.
				if (location.hits <= location.misses) {
					ErrorDialogs.showErrorMessage(this, Messages.getString("editextendloc.guard.size.too.larger")); //$NON-NLS-1$
					totalSizeField.requestFocus();
					return;
				}
				request.requests.add(location);
				if (editedLocation != null) {
					api.sendAndRemove(request, LocationBatch.KIND_UPDATE);
				}
				else {
					api.sendAndRemove(request, LocationBatch.KIND_ADD);
				}
				if (ErrorDialogs.reportError(this, request) == 1) {
					return;
				}
				// The dialog closes before the notice is shown. Because of short-circuiting, the
				// notice is built only for new locations when PlatformFlag is not 1, and it is
				// shown only if it is not suppressed.
				setVisible(false);
				dispose();
				PostAddNoticeDialog notice;
				if (editedLocation == null && platformFlag.intValue() != 1
						&& !(notice = new PostAddNoticeDialog(owner, api)).isSuppressed()) {
					notice.setLocationRelativeTo(owner);
					notice.show();
				}
			}
			catch (Exception e) {
				ExceptionHandler.printException(e);
			}
		}
	}

	private void cancelButtonActionPerformed(
			ActionEvent evt) {
		setVisible(false);
		dispose();
	}

	/**
	 * Remembers the selected group id, opens the group editor, reloads the list, and reselects
	 * that id. If the id no longer exists, the default group added first by loadGroups stays
	 * selected.
	 */
	private void groupButtonActionPerformed(ActionEvent evt) {
		long selected = 0L;
		if (groupCombo.getItemCount() > 0) {
			ComboItem item = (ComboItem) groupCombo.getSelectedItem();
			selected = item.value;
		}
		StorageGroupDialog dialog = new StorageGroupDialog(this, api);
		dialog.setLocationRelativeTo(this);
		// The close handler is registered only while the child dialog is open and removed once
		// show returns.
		addCloseHandler(dialog);
		dialog.show();
		removeCloseHandler(dialog);
		loadGroups();
		for (int i = 0; i < groupCombo.getItemCount(); i++) {
			ComboItem item = (ComboItem) groupCombo.getItemAt(i);
			if (selected == item.value) {
				groupCombo.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * The path field is overwritten only when the directory chooser returns result 1; any other
	 * result leaves the typed text as it was.
	 */
	private void browseButtonActionPerformed(
			ActionEvent evt) {
		try {
			SelectDirectoryDialog dialog = new SelectDirectoryDialog(this, api);
			dialog.setLocationRelativeTo(this);
			dialog.show();
			if (dialog.result == 1) {
				pathField.setText(dialog.getSelectedPath());
			}
		}
		catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Same flow as the group button, but it reloads volumes through initialize. If the previous id
	 * is gone, the "none" entry stays selected.
	 */
	private void volumeButtonActionPerformed(ActionEvent evt) {
		long selected = 0L;
		if (volumeCombo.getItemCount() > 0) {
			ComboItem item = (ComboItem) volumeCombo.getSelectedItem();
			selected = item.value;
		}
		StorageVolumeDialog dialog = new StorageVolumeDialog(this, api);
		dialog.setLocationRelativeTo(this);
		addCloseHandler(dialog);
		dialog.show();
		removeCloseHandler(dialog);
		initialize();
		for (int i = 0; i < volumeCombo.getItemCount(); i++) {
			ComboItem item = (ComboItem) volumeCombo.getItemAt(i);
			if (selected == item.value) {
				volumeCombo.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * Static forwarders like this one let code outside the class reach the private handlers. Each
	 * one simply calls the matching handler with the event.
	 */
	static void access$000(EditExtendLocationDialog dialog, WindowEvent evt) {
		dialog.thisWindowClosing(evt);
	}

	static void access$100(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.browseButtonActionPerformed(evt);
	}

	static void access$200(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.guardSizeFieldStateChanged(evt);
	}

	static void access$300(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.totalSizeFieldStateChanged(evt);
	}

	static void access$400(EditExtendLocationDialog dialog, ItemEvent evt) {
		dialog.guardUnitComboItemStateChanged(evt);
	}

	static void access$500(EditExtendLocationDialog dialog, ItemEvent evt) {
		dialog.totalUnitComboItemStateChanged(evt);
	}

	static void access$600(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.groupButtonActionPerformed(evt);
	}

	static void access$700(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.volumeButtonActionPerformed(evt);
	}

	static void access$800(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.okButtonActionPerformed(evt);
	}

	static void access$900(EditExtendLocationDialog dialog, ActionEvent evt) {
		dialog.cancelButtonActionPerformed(evt);
	}
}
