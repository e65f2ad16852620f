/*
 * Builds the storage quota page of a customer profile dialog and saves it through the messaging
 * API; the page shows a quota record's size, calculation method, warning thresholds and stop
 * level. The constructor lays out the controls and wires each to setModified or to the enable
 * helpers. notifyListeners copies the shared quota record into the controls, and updateControls
 * with updateWarning1 to updateWarning3 then enables or disables the dependent controls. keep
 * fetches the customer's current record, overwrites its fields and flag bits from the controls,
 * sends it back and reports any size the server applied. The quota, api, customerId and emailInfo
 * fields are read but never assigned here, so a caller fills them before notifyListeners or keep
 * runs.
 */
package app.operator.dialogs.panels;

import wire.api.LabelRecord;
import wire.api.ProfileRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.export.html.HtmlExportUtils;
import ds.operator.util.TimestampedRecord;
import app.operator.misc.SizeLimitPanel;
import app.util.locale.NumberFormats;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.PagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Profile page for the customer profile dialog. It is responsible
 * for maintaining a customer's storage quota settings.
 */
public final class StorageQuotaPanel extends PagePanel
{
	/** Flag for updating. */
	public boolean updating = true;

	/** Messaging API. */
	public MessageHandler api;

	/** Customer identifier. */
	public long customerId;

	/** Customer name. */
	public String customerName;

	/** Email information panel. */
	public CustomerProfilePanel emailInfo;

	/** Quota record. */
	public ProfileRecord2 quota = null;

	/**
	 * Saved as bit 0x4 of the record's startTime; while selected it enables the three warning
	 * checkboxes through updateControls.
	 */
	public JCheckBox sendEmailBox;
	/**
	 * Saved as bit 0x1 of startTime; toggling it calls notifyListeners, which reloads every
	 * control from quota and drops unsaved edits to them.
	 */
	public JCheckBox enableBox;
	/** Stop backup checkbox. */
	private JCheckBox stopBackupBox;
	/**
	 * The three warning checkboxes are saved as bits 0x8, 0x10 and 0x20 of startTime, in that
	 * order.
	 */
	public JCheckBox warn1Box;
	public JCheckBox warn2Box;
	public JCheckBox warn3Box;

	/**
	 * Its entries sit at indexes 0 to 2, and each entry's value equals its index, which is also
	 * the record's amount code.
	 */
	public JComboBox calcMethodCombo;
	private JLabel quotaLabel;
	private JLabel calcMethodLabel;
	private JLabel warn1QuotaLabel;
	private JLabel warn2QuotaLabel;
	private JLabel warn3QuotaLabel;
	private JLabel stopLevelLabel;
	private JLabel overQuotaLabel;
	/** Stop backup label. */
	private JLabel stopBackupLabel;
	private JPanel quotaPanel;
	private JPanel warningPanel;

	/**
	 * Holds the quota size and its unit code, which keep stores in the record's endTime and
	 * status.
	 */
	public SizeLimitPanel quotaField;

	/**
	 * Stop level as a percent over the quota, saved in flags; unlike the warning spinners it is
	 * given no maximum.
	 */
	public NumberSpinner stopLevelSlider;
	/**
	 * Warning thresholds as a percent of the quota, capped at 100 and saved in category, priority
	 * and level respectively.
	 */
	public NumberSpinner warn1Slider;
	public NumberSpinner warn2Slider;
	public NumberSpinner warn3Slider;

	@Override
	public final String getHelpKey()
	{
		// Picks the help topic shown for this tab.
		return HelpTopics.editCustomerProfileScreenStorageQuotaTab;
	}

	/**
	 * Creates a new instance of StorageQuotaPanel.
	 */
	public StorageQuotaPanel()
	{
		super();

		this.quotaPanel = new JPanel();
		this.quotaLabel = new JLabel();
		this.quotaField = new SizeLimitPanel();
		this.calcMethodLabel = new JLabel();
		this.calcMethodCombo = new JComboBox<>();
		this.enableBox = new JCheckBox();
		this.sendEmailBox = new JCheckBox();
		this.warningPanel = new JPanel();

		this.warn1Box = new JCheckBox();
		this.warn1Slider = new NumberSpinner();
		this.warn1QuotaLabel = new JLabel();

		this.warn2Box = new JCheckBox();
		this.warn2Slider = new NumberSpinner();
		this.warn2QuotaLabel = new JLabel();

		this.warn3Box = new JCheckBox();
		this.warn3Slider = new NumberSpinner();
		this.warn3QuotaLabel = new JLabel();

		this.stopBackupLabel = new JLabel();
		this.stopBackupBox = new JCheckBox();

		this.stopLevelLabel = new JLabel();
		this.stopLevelSlider = new NumberSpinner();
		this.overQuotaLabel = new JLabel();

		// quotaPanel rows: 0 enable box, 1 quota size, 2 calculation method, 3 stop level, 4 email
		// box, 5 the nested warning panel; columns are label, control, trailing text.
		this.setLayout(new GridBagLayout());

		this.quotaPanel.setBorder(BorderFactory.createTitledBorder(""));
		this.quotaPanel.setLayout(new GridBagLayout());

		this.quotaLabel.setLabelFor(this.quotaField);
		this.quotaLabel.setText(Messages.getString("editcustomer.storagequota.quota"));

		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 20, 0, 0);
		this.quotaPanel.add(this.quotaLabel, gridBagConstraints);

		// Every edit of the size or unit only marks the page modified; no other control depends on
		// it.
		this.quotaField.hideChoice(false);
		this.quotaField.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.quotaPanel.add(this.quotaField, gridBagConstraints);

		this.calcMethodLabel.setLabelFor(this.calcMethodCombo);
		this.calcMethodLabel.setText(Messages.getString("editcustomer.storagequota.calculationmethod"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 20, 3, 0);
		this.quotaPanel.add(this.calcMethodLabel, gridBagConstraints);

		this.calcMethodCombo.setMinimumSize(new Dimension(180, 21));
		this.calcMethodCombo.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 4, 3, 0);
		this.quotaPanel.add(this.calcMethodCombo, gridBagConstraints);

		this.enableBox.setText(Messages.getString("editcustomer.storagequota.enable"));
		// The order matters: notifyListeners reads enableBox.isSelected() to decide which controls
		// to enable, and setModified runs after it so the toggle itself counts as an edit.
		this.enableBox.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				notifyListeners();
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 0, 0);
		this.quotaPanel.add(this.enableBox, gridBagConstraints);

		this.sendEmailBox.setText(Messages.getString("editcustomer.storagequota.sendemail"));
		// Toggling email only re-runs the enable logic; updateControls marks the page modified
		// itself when updating is false.
		this.sendEmailBox.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				updateControls();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 20, 0, 0);
		this.quotaPanel.add(this.sendEmailBox, gridBagConstraints);

		// warning panel

		this.warningPanel.setLayout(new GridBagLayout());

		this.warn1Box.setText(Messages.getString("editcustomer.storageuota.warning1"));
		this.warn1Box.setMargin(new Insets(0, 2, 0, 2));
		// Each warning checkbox enables or disables its own spinner and label.
		this.warn1Box.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				updateWarning1();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn1Box, gridBagConstraints);

		this.warn1Slider.setMaximum(100.0);
		this.warn1Slider.setMinimumSize(new Dimension(50, 18));
		// Default thresholds are 75, 85 and 95 percent; notifyListeners replaces them with the
		// record's values.
		this.warn1Slider.setValue(75.0);
		this.warn1Slider.setIntegerDigits(3);
		this.warn1Slider.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn1Slider, gridBagConstraints);

		this.warn1QuotaLabel.setText(Messages.getString("common.ofthequota"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.warningPanel.add(this.warn1QuotaLabel, gridBagConstraints);

		this.warn2Box.setText(Messages.getString("editcustomer.storageuota.warning2"));
		this.warn2Box.setMargin(new Insets(0, 2, 0, 2));
		this.warn2Box.addActionListener(new SClosure9(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn2Box, gridBagConstraints);

		this.warn2Slider.setMaximum(100.0);
		this.warn2Slider.setMinimumSize(new Dimension(50, 18));
		this.warn2Slider.setValue(85.0);
		this.warn2Slider.setIntegerDigits(3);
		this.warn2Slider.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn2Slider, gridBagConstraints);

		this.warn2QuotaLabel.setText(Messages.getString("common.ofthequota"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.warningPanel.add(this.warn2QuotaLabel, gridBagConstraints);

		this.warn3Box.setText(Messages.getString("editcustomer.storageuota.warning3"));
		this.warn3Box.setMargin(new Insets(0, 2, 0, 2));
		this.warn3Box.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				updateWarning3();
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn3Box, gridBagConstraints);

		this.warn3Slider.setMaximum(100.0);
		this.warn3Slider.setMinimumSize(new Dimension(50, 18));
		this.warn3Slider.setValue(95.0);
		this.warn3Slider.setIntegerDigits(3);
		this.warn3Slider.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.warn3Slider, gridBagConstraints);

		this.warn3QuotaLabel.setText(Messages.getString("common.ofthequota"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.warningPanel.add(this.warn3QuotaLabel, gridBagConstraints);

		this.stopBackupLabel.setText(Messages.getString("common.stopbackuplevel"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 25, 0, 0);
		this.warningPanel.add(this.stopBackupLabel, gridBagConstraints);

		// Never enabled by the user; updateControls only mirrors the email box's state into its
		// selection.
		this.stopBackupBox.setEnabled(false);

		this.stopBackupBox.setMargin(new Insets(2, 2, 2, 0));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		this.warningPanel.add(this.stopBackupBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 35, 0, 0);
		this.quotaPanel.add(this.warningPanel, gridBagConstraints);

		// end of warning panel

		this.stopLevelLabel.setLabelFor(this.stopLevelSlider);
		this.stopLevelLabel.setText(Messages.getString("editcustomer.storagequota.stoplevel"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 20, 0, 0);
		this.quotaPanel.add(this.stopLevelLabel, gridBagConstraints);

		this.stopLevelSlider.setMinimumSize(new Dimension(50, 18));
		// Default stop level of 10 percent over the quota, replaced by the record's flags on load.
		this.stopLevelSlider.setValue(10.0);
		this.stopLevelSlider.setIntegerDigits(3);
		this.stopLevelSlider.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.quotaPanel.add(this.stopLevelSlider, gridBagConstraints);

		this.overQuotaLabel.setText(Messages.getString("common.overthequota"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		this.quotaPanel.add(this.overQuotaLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.add(this.quotaPanel, gridBagConstraints);

		HtmlExportUtils.applyMnemonics((Component) this);

		// Items are added in this order so index 0, 1 and 2 line up with amount codes 0, 1 and 2
		// used by notifyListeners and keep.
		ComboItem item;
		item = new ComboItem(Messages.getString("common.basedon.protectedsize"), 0L);
		this.calcMethodCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.basedon.storedsize"), 1L);
		this.calcMethodCombo.addItem(item);
		item = new ComboItem(Messages.getString("common.basedon.nativesize"), 2L);
		this.calcMethodCombo.addItem(item);

		// Same default limit that notifyListeners falls back to when the record has no positive
		// endTime.
		this.quotaField.setLimit(500L, 2);
	}

	/**
	 * Loads the quota record into the controls and sets which ones are enabled from the current
	 * state of enableBox; if quota is null the resulting exception is caught and printed and the
	 * controls keep whatever state they had reached.
	 */
	public final void notifyListeners()
	{
		try
		{
			// A positive endTime means a quota size is stored; zero or less leaves the default of
			// 500 with unit code 2.
			if (this.quota.endTime > 0)
			{
				this.quotaField.setLimit(this.quota.endTime, this.quota.status);
			}
			else
			{
				this.quotaField.setLimit(500L, 2);
			}

			// An amount outside 0 to 2 leaves the combo's current selection untouched.
			if (this.quota.amount == 0)
			{
				this.calcMethodCombo.setSelectedIndex(0);
			}
			else if (this.quota.amount == 1)
			{
				this.calcMethodCombo.setSelectedIndex(1);
			}
			else if (this.quota.amount == 2)
			{
				this.calcMethodCombo.setSelectedIndex(2);
			}

			this.stopLevelSlider.setValue(this.quota.flags);
			this.warn1Slider.setValue(this.quota.category);
			this.warn2Slider.setValue(this.quota.priority);
			this.warn3Slider.setValue(this.quota.level);

			// The enable state is read from the checkbox, not from bit 0x1 of the record, so the
			// caller sets enableBox before this runs.
			boolean checked = this.enableBox.isSelected();
			// With a stored quota, each checkbox follows its startTime bit, e.g. startTime 0x2C
			// (0x20 plus 0x8 plus 0x4) selects email, warning 1 and warning 3 but not warning 2.
			if (this.quota.endTime > 0)
			{

				this.sendEmailBox.setSelected((this.quota.startTime & 0x4L) != 0L);
				this.warn1Box.setSelected((this.quota.startTime & 0x8L) != 0L);
				this.warn2Box.setSelected((this.quota.startTime & 0x10L) != 0L);
				this.warn3Box.setSelected((this.quota.startTime & 0x20L) != 0L);
			}
			else
			{
				// Without a stored quota, all four boxes simply follow the enable box.
				this.sendEmailBox.setSelected(checked);
				this.warn1Box.setSelected(checked);
				this.warn2Box.setSelected(checked);
				this.warn3Box.setSelected(checked);
			}

			this.quotaLabel.setEnabled(checked);
			this.calcMethodLabel.setEnabled(checked);
			this.stopLevelLabel.setEnabled(checked);
			this.overQuotaLabel.setEnabled(checked);
			this.stopLevelSlider.setEnabled(checked);
			this.quotaField.setEnabled(checked);
			this.calcMethodCombo.setEnabled(checked);
			this.sendEmailBox.setEnabled(checked);

			// Setting updating around updateControls keeps the warning selections just loaded;
			// from then on updating stays false, so later email toggles reset the warnings.
			if (checked && this.sendEmailBox.isSelected())
			{
				this.updating = true;
				this.updateControls();
				this.updating = false;
			}
			else
			{
				// When disabled or not emailing, every notification box is cleared before
				// updateControls disables the warning controls.
				this.sendEmailBox.setSelected(false);
				this.warn1Box.setSelected(false);
				this.warn2Box.setSelected(false);
				this.warn3Box.setSelected(false);
				this.updateControls();
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
	}

	@Override
	public final boolean keep()
	{
		ProfileRecord2 record;
		LabelRecord request;
		boolean success;
		int result;

		// Range validation runs first; a failure returns false before any server call.
		if (!DSUtils.validateRangeFields(this))
		{
			return false;
		}

		// Email notifications need an address on the email information panel, otherwise the save
		// is refused.
		if (this.sendEmailBox.isSelected() && this.emailInfo.getEmail().length() == 0)
		{
			String message = Messages.getString("editcustomer.storatequota.need.email");
			ErrorDialogs.showMessage(this, message);
			return false;
		}

		else if (this.enableBox.isSelected() && this.calcMethodCombo.getSelectedIndex() == 2)
		{
			success = TimestampedRecord.isEnabledAndValid(this.api);
			if (!success)
			{
				String message = Messages.getString("nativesize.not.enabled");
				ErrorDialogs.showMessage(this, message, 2);
			}
		}

		// Nothing is sent when the page is unmodified, and that counts as success.
		if (!this.isModified())
		{
			return true;
		}

		request = new LabelRecord();
		request.tally = this.customerId;

		try
		{
			// Retrieve the existing quota
			this.api.sendAndRemove(request, LabelRecord.SECOND_TYPE);

			// Only a reportError result of 1 stops here; this second call later stops on any
			// nonzero result.
			if ((result = ErrorDialogs.reportError((Component) this, request)) == 1)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			return false;
		}

		// An empty reply leaves nothing to update, so the save reports failure without a message.
		if (request.responses.size() == 0)
		{
			return false;
		}

		// Retrieve the quota record and update it so that it can be saved
		record = (ProfileRecord2) request.responses.get(0);

		// The fetched record is edited in place so fields this page does not show keep their
		// stored values.
		record.endTime = this.quotaField.getLimit();
		record.status = this.quotaField.getUnit();
		record.category = (int) this.warn1Slider.getValue();
		record.priority = (int) this.warn2Slider.getValue();
		record.level = (int) this.warn3Slider.getValue();
		record.flags = (int) this.stopLevelSlider.getValue();

		// Only bits 0x1, 0x4, 0x8, 0x10 and 0x20 of startTime are set or cleared; every other bit
		// stays as fetched.
		if (this.enableBox.isSelected())
		{
			record.startTime |= 0x1L;
		}
		else
		{
			record.startTime &= ~0x1L;
		}

		// Pre-set to 0 so a combo with no selection (index -1) still saves calculation method 0.
		record.amount = 0L;
		switch (this.calcMethodCombo.getSelectedIndex())
		{
		case 0:
			record.amount = 0L;
			break;
		case 1:
			record.amount = 1L;
			break;
		case 2:
			record.amount = 2L;
			break;
		}

		if (this.sendEmailBox.isSelected())
		{
			record.startTime |= 0x4L;
		}
		else
		{
			record.startTime &= ~0x4L;
		}

		if (this.warn1Box.isSelected())
		{
			record.startTime |= 0x8L;
		}
		else
		{
			record.startTime &= ~0x8L;
		}

		if (this.warn2Box.isSelected())
		{
			record.startTime |= 0x10L;
		}
		else
		{
			record.startTime &= ~0x10L;
		}

		if (this.warn3Box.isSelected())
		{
			record.startTime |= 0x20L;
		}
		else
		{
			record.startTime &= ~0x20L;
		}

		// The customer id is also written into createdTime before the record is queued on the same
		// request object for sending.
		record.createdTime = this.customerId;
		request.requests.add(record);

		try
		{
			// Save the modified quota
			this.api.sendAndRemove(request, LabelRecord.NONE_TYPE);

			if ((result = ErrorDialogs.reportError((Component) this, request)) != 0)
			{
				return false;
			}

			// The page is marked unmodified only after the save succeeded, so a failed save can be
			// retried.
			this.setModified(false);

			if (this.sendEmailBox.isSelected())
			{
				// When email notifications are on, a follow-up check may show the notification
				// configuration message.
				TimestampedRecord.executeAndShow((Component) this, this.api, "editcustomer.storagequota.requires.notification.config");
			}

			// Notify if quota was adjusted

			if (request.responses.size() > 0)
			{
				String unit;
				String quota;
				String limit;
				String message;
				NumberFormat formatter;
				float size;

				// Retrieve the actual value applied

				record = (ProfileRecord2) request.responses.get(0);

				// Unit code 1 is shown in megabytes and any other code in gigabytes.
				unit = (record.status == 1) ? Messages.getString("common.mb") : Messages.getString("common.gb");

				// sequence is divided by bytes per unit in float, e.g. sequence 1610612736 with
				// status 2 gives 1610612736 / 1073741824 = 1.5.
				size = (float) record.sequence / ((record.status == 1) ? 1048576L : 1073741824L);

				formatter = NumberFormats.getNumberFormat();
				// The requested limit is printed with no decimals and the applied size with up to
				// two, e.g. "1 GB" and "1.5 GB".
				formatter.setMaximumFractionDigits(0);
				limit = formatter.format(record.endTime) + " " + unit;
				formatter.setMaximumFractionDigits(2);
				quota = formatter.format(size) + " " + unit;

				message = Messages.getFormatted("editcustomer.storagequota.quota.toosmall", quota, limit);

				// Tells the operator the quota was too small and shows the applied size next to
				// the requested limit; the save is still reported as successful.
				ErrorDialogs.showMessage((Component) this, message, 2);
			}

			return true;
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			return false;
		}
	}

	/**
	 * Update controls.
	 */
	public void updateControls()
	{
		// Every warning control follows the email box: with email off, all three warnings and the
		// stop backup row turn off.
		boolean enabled = this.sendEmailBox.isSelected();

		this.warn1Box.setEnabled(enabled);

		this.warn2Box.setEnabled(enabled);

		this.warn3Box.setEnabled(enabled);

		this.stopBackupLabel.setEnabled(enabled);
		this.stopBackupBox.setSelected(enabled);

		// While updating is true the warning selections set by notifyListeners are kept; otherwise
		// they are forced to match the email box and the page is marked modified.
		if (!this.updating)
		{
			this.warn1Box.setSelected(enabled);
			this.warn2Box.setSelected(enabled);
			this.warn3Box.setSelected(enabled);
			this.setModified(true);
		}

		// Runs last so each spinner's enabled state reflects the warning box selections just
		// settled above.
		this.updateWarning1();
		this.updateWarning2();
		this.updateWarning3();
	}

	/**
	 * Enables the third spinner and its label only while its box is selected; like the other two
	 * helpers it always marks the page modified, even when called during loading.
	 */
	final void updateWarning3()
	{
		boolean enabled = this.warn3Box.isSelected();

		this.warn3Slider.setEnabled(enabled);
		this.warn3QuotaLabel.setEnabled(enabled);
		this.setModified(true);
	}

	final void updateWarning2()
	{
		boolean enabled = this.warn2Box.isSelected();

		this.warn2Slider.setEnabled(enabled);
		this.warn2QuotaLabel.setEnabled(enabled);
		this.setModified(true);
	}

	final void updateWarning1()
	{
		boolean enabled = this.warn1Box.isSelected();

		this.warn1Slider.setEnabled(enabled);
		this.warn1QuotaLabel.setEnabled(enabled);
		this.setModified(true);
	}

	// Handler used by the second warning checkbox listener.
	static void access$600(StorageQuotaPanel panel, ActionEvent event)
	{
		// Routes the second warning checkbox's action to updateWarning2, matching what the other
		// two boxes do inline.
		panel.updateWarning2();
	}
}
