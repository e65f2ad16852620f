/*
 * Provides a wizard page that edits three validation options of a schedule record: generation
 * scope in a combo, and process and thread counts in spinners. The constructor builds a titled
 * options box, fills the combo with two ComboItems valued 0 and 1, copies the record into the
 * controls via populate, then clears the modified flag. isValidPage reloads the controls from the
 * record on each call. isFinishable validates the range fields and writes the controls back into
 * errors, bytesOut and packets, and isNavigable, save and keep all delegate to it. An action event
 * on any control marks the page modified.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.errmsg.ExceptionHandler;
import ds.help.HelpTopics;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.DefaultPage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ValidationOptionsPanel extends DefaultPage {

	/**
	 * Held by reference and changed in place by isFinishable, so whoever passed the record in sees
	 * the edits directly.
	 */
	private StatsRecord2 schedule;

	private ButtonGroup buttonGroup = new ButtonGroup();

	private JPanel optionsPanel = new JPanel();
	private JLabel generationLabel = new JLabel();
	private JComboBox generationCombo = new JComboBox();
	private JLabel processLabel = new JLabel();
	private NumberSpinner processCount = new NumberSpinner();
	private JLabel threadLabel = new JLabel();
	private NumberSpinner threadCount = new NumberSpinner();
	private JPanel filler = new JPanel();

	public ValidationOptionsPanel(final StatsRecord2 schedule) {

		this.setLayout(new GridBagLayout());

		optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("systemadminoptions.options")));
		// Fixed minimum and preferred sizes keep the titled box at 360 by 140 regardless of label
		// text length.
		optionsPanel.setMinimumSize(new Dimension(360, 140));
		optionsPanel.setPreferredSize(new Dimension(360, 140));
		optionsPanel.setLayout(new GridBagLayout());

		this.generationLabel.setLabelFor(generationCombo);
		this.generationLabel.setText(Messages.getString("sysvalidation.gen.label"));
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(10, 10, 5, 5);
			optionsPanel.add(generationLabel, constraints);
		}

		generationCombo.setMinimumSize(new Dimension(120, 20));
		generationCombo.setPreferredSize(new Dimension(120, 20));
		generationCombo.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setModified(true);
			}
		});
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(10, 5, 5, 10);
			optionsPanel.add(generationCombo, constraints);
		}

		this.processLabel.setLabelFor(processCount);
		this.processLabel.setText(Messages.getString("schedule.validation.process.label"));
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(5, 10, 5, 5);
			optionsPanel.add(processLabel, constraints);
		}

		processCount.setMaximumSize(new Dimension(50, 27));
		processCount.setMinimum(1.0D);
		processCount.setMinimumSize(new Dimension(50, 22));
		processCount.setPreferredSize(new Dimension(50, 22));
		processCount.setValue(3.0D);
		processCount.setIntegerDigits(2);
		processCount.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setModified(true);
			}
		});
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(5, 5, 5, 10);
			optionsPanel.add(processCount, constraints);
		}

		this.threadLabel.setLabelFor(threadCount);
		this.threadLabel.setText(Messages.getString("sysvalidation.thread.label"));
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(5, 10, 10, 5);
			optionsPanel.add(threadLabel, constraints);
		}

		threadCount.setMaximumSize(new Dimension(50, 27));
		threadCount.setMinimumSize(new Dimension(50, 22));
		threadCount.setPreferredSize(new Dimension(50, 22));
		threadCount.setValue(3.0D);
		threadCount.setIntegerDigits(2);
		threadCount.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				setModified(true);
			}
		});
		{
			final GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(5, 5, 10, 10);
			optionsPanel.add(threadCount, constraints);
		}
		{
			// The weighted filler in row 3 spans both columns and takes up leftover space, holding
			// the three option rows at the top left of the box.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.gridwidth = 2;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			optionsPanel.add(filler, constraints);
		}
		{
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			constraints.insets = new Insets(5, 5, 5, 5);
			this.add(optionsPanel, constraints);
		}

		this.schedule = schedule;

		// Item order must match item value: index 0 carries 0 for latest and index 1 carries 1 for
		// all, because populate selects by index while isFinishable stores the value.
		generationCombo.removeAllItems();
		generationCombo.addItem(new ComboItem(Messages.getString("blmwiz.latestgen"), 0L));
		generationCombo.addItem(new ComboItem(Messages.getString("blmwiz.allgen"), 1L));

		populate(this.schedule);
		// Adding combo items and selecting them in populate can fire the listeners above, so the
		// modified flag is cleared last, leaving a freshly built page unmodified.
		this.setModified(false);
	}

	private void populate(final StatsRecord2 value) {
		// errors->generation: latest 0x0000, all 0x0001
		if ((value.errors & 1) != 0) {
			// Only bit 0 is tested; for example errors 3 selects index 1 (all generations), and
			// errors 2 selects index 0 (latest).
			generationCombo.setSelectedIndex(1);
		} else {
			generationCombo.setSelectedIndex(0);
		}
		// Values outside 1 to 99 are ignored and the spinner keeps its current value, which is 3
		// on first fill; for example bytesOut 0 or 150 leaves 3 showing.
		if (value.bytesOut > 0 && value.bytesOut < 100) {
			processCount.setValue(value.bytesOut);
		}
		// Unlike bytesOut, a packets value of 0 is accepted and loaded.
		if (value.packets >= 0 && value.packets < 100) {
			threadCount.setValue(value.packets);
		}
	}

	@Override
	public final boolean isFinishable() {

		// Returning here leaves the record untouched whenever a range check fails.
		if (!DSUtils.validateRangeFields(this)) {
			return false;
		}
		try {
			// longValue truncates toward zero. The two counts are written before the combo is
			// read, so if reading the selection throws, those two fields are already updated when
			// false is returned.
			schedule.bytesOut = new Double(processCount.getValue()).longValue();
			schedule.packets = new Double(threadCount.getValue()).longValue();
			// errors is replaced whole by 0 or 1, so any other bits it held are cleared.
			schedule.errors = ((ComboItem) generationCombo.getSelectedItem()).value;
			return true;
		} catch (final Exception e) {
			ExceptionHandler.printException(e);
		}
		return false;
	}

	@Override
	public final boolean isNavigable() {
		return this.isFinishable();
	}

	@Override
	public final boolean isValidPage() {
		// Reloading from the record on every validity check replaces whatever the controls show
		// with the record's stored values; the page always reports itself valid.
		populate(schedule);
		return true;
	}

	@Override
	public final boolean save() {
		return this.isFinishable();
	}

	@Override
	public final boolean keep() {
		return this.isFinishable();
	}

	@Override
	public final String getTitle() {
		return HelpTopics.scheduleOptionsValidation;
	}

	@Override
	public final String getPageTitle() {
		return Messages.getString("schedule.page.validation.option.title");
	}
}
