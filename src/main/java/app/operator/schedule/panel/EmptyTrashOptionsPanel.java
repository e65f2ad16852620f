/*
 * Builds an options page with three numeric spinners (a day count, a process count and a thread
 * count) in a titled two-column grid, and binds them to a StatsRecord2 passed in by the caller.
 * Values come in through loadSettings, which maps bytesOut, packets and errors onto the process,
 * thread and days fields. They go back out through isFinishable, which writes the spinner text
 * into the same record fields as longs. Navigation, apply and keep all go through isFinishable, so
 * each of them also copies the current values into the shared record.
 */
package app.operator.schedule.panel;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import forms.beans.NumberSpinner;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;
import ds.util.dialog.DefaultPage;
import wire.api.SessionSummary;
import wire.api.StatsRecord2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class EmptyTrashOptionsPanel extends DefaultPage {
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Shared with the caller: isFinishable writes edits straight into it and isValidPage reads it
	 * back into the spinners.
	 */
	private StatsRecord2 settings;
	private JLabel daysLabel;
	private NumberSpinner daysField;

	private JPanel optionsPanel = new JPanel();
	private JLabel processLabel = new JLabel();
	private NumberSpinner processField = new NumberSpinner();
	private JLabel threadLabel = new JLabel();
	private NumberSpinner threadField = new NumberSpinner();
	private JPanel spacerPanel = new JPanel();

	public EmptyTrashOptionsPanel(StatsRecord2 s, MessageHandler api) {
		daysLabel = new JLabel();
		daysField = new NumberSpinner();
		final EmptyTrashOptionsPanel panel = this;
  
        setLayout(new GridBagLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options"))); //$NON-NLS-1$
        optionsPanel.setMinimumSize(new Dimension(360, 140));
        optionsPanel.setPreferredSize(new Dimension(360, 140));
        optionsPanel.setLayout(new GridBagLayout());
        daysLabel.setText(Messages.getString("empty.trash.days.label")); //$NON-NLS-1$

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 5, 5);
        optionsPanel.add(daysLabel, gridBagConstraints);

        daysField.setMaximum(9999D);
        daysField.setMaximumSize(new Dimension(80, 27));
        daysField.setMinimumSize(new Dimension(60, 22));
		// 30 is only the starting value; loadSettings replaces it when the record holds 0 to 9999
		// errors, and the constructor may later raise the minimum from the server reply.
		daysField.setValue(30D);
		daysField.setIntegerDigits(4);
		// Any action on a spinner marks the page modified; the constructor clears that flag after
		// loading, so only actions after construction count as changes.
		daysField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(true);
			}
        });
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 5, 5, 10);
        optionsPanel.add(daysField, gridBagConstraints);
        
        processLabel.setLabelFor(processField);
        processLabel.setText(Messages.getString("schedule.emptytrash.process.label")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        optionsPanel.add(processLabel, gridBagConstraints);

        processField.setMaximumSize(new Dimension(80, 27));
        // A minimum of 1 with two integer digits gives the process field a range of 1 to 99, the
        // same range loadSettings accepts for bytesOut.
        processField.setMinimum(1D);
        processField.setMinimumSize(new Dimension(60, 22));
        processField.setValue(3D);
        processField.setIntegerDigits(2);
        processField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(true);
			}
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 10);
		optionsPanel.add(processField, gridBagConstraints);

        threadLabel.setLabelFor(threadField);
        threadLabel.setText(Messages.getString("empty.trash.thread.label")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 5);
        optionsPanel.add(threadLabel, gridBagConstraints);

        threadField.setMaximumSize(new Dimension(80, 27));
        threadField.setMinimumSize(new Dimension(60, 22));
        // No minimum is set here, unlike the process field, and loadSettings likewise accepts 0
        // for packets.
        threadField.setValue(3D);
        threadField.setIntegerDigits(2);
        threadField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setModified(true);
			}
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 10, 10);
		optionsPanel.add(threadField, gridBagConstraints);
        
        // An empty panel in row 3 spans both columns and takes all the spare weight, which keeps
        // the three label and field rows packed at the top left of the titled border.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        optionsPanel.add(spacerPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(optionsPanel, gridBagConstraints);
		
		// Loading before setModified(false) keeps the initial fill from counting as a user change.
		this.settings = s;
		loadSettings(this.settings);
		setModified(false);
		// Asks the server for a KIND_A SessionSummary; only when reportError returns 0 for it does
		// its flags value become the lower bound of the days field. A failed send is only printed,
		// and the page still opens with no days minimum.
		try {
			SessionSummary summary = new SessionSummary();
			api.sendAndRemove(summary, SessionSummary.KIND_A);
			if (ErrorDialogs.reportError(panel, summary) == 0) {
				daysField.setMinimum((double) summary.flags);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Copies each record value into its spinner only when it lies inside the range that spinner
	 * can show; any other value keeps the current one. For example bytesOut 0 or 120 leaves the
	 * process field at 3, while errors 45 sets the days field to 45.
	 */
	private void loadSettings(StatsRecord2 d) {
		if (d.bytesOut > 0 && d.bytesOut < 100)
			processField.setValue(d.bytesOut);
		if (d.packets >= 0 && d.packets < 100)
			threadField.setValue(d.packets);
		if (d.errors >= 0 && d.errors < 10000)
			daysField.setValue(d.errors);
	}

	@Override
	public final boolean isFinishable() {
		// Range checking of the page's fields runs first, so out-of-range text stops the copy
		// before any record field changes.
		if (!DSUtils.validateRangeFields(this))
			return false;
		try {
			// Each field's text is parsed as a double and truncated to a long, so text such as
			// 12.7 is stored as 12. The fields are written one after another, so a parse failure
			// on a later field leaves the earlier ones already updated in the record when false is
			// returned.
			settings.bytesOut = new Double(processField.textField.getValue())
					.longValue();
			settings.packets = new Double(threadField.textField.getValue())
					.longValue();
			settings.errors = new Double(daysField.textField.getValue())
					.longValue();
		} catch (Exception e) {
			ExceptionHandler.printException(e);
			return false;
		}
		return true;
	}

	@Override
	public final boolean isNavigable() {
		// Moving to another page also copies the values into the record, since it runs the same
		// check.
		return isFinishable();
	}

	@Override
	public final boolean isValidPage() {
		// Refills the spinners from the record each time the page is validated, so text not yet
		// copied by isFinishable is replaced by the stored values.
		loadSettings(settings);
		return true;
	}

	@Override
	public final boolean apply() {
		return isFinishable();
	}

	@Override
	public final boolean keep() {
		return isFinishable();
	}

	@Override
	public final String getTitle() {
		return HelpTopics.scheduleOptionsEmptyTrash;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("schedule.page.emptytrash.option.title"); //$NON-NLS-1$
	}
}
