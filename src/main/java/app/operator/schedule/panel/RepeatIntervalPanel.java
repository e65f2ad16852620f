/*
 * Edits a schedule record's repeat interval on one row that reads "every [n] days": the label,
 * spinner and label sit in grid columns 0, 1 and 2. The constructor registers the single
 * ChangeListener it is given. Spinner item and action events fan out through notifyListeners to
 * every listener in the list. onSelect loads the record's count into the spinner, and canSelect
 * writes flags, count and total back. If the value is out of range, canSelect instead shows an
 * error dialog and moves focus to the spinner.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;
import ds.errmsg.Messages;
import ds.errmsg.ErrorDialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class RepeatIntervalPanel extends JPanel implements SchedulePanelListener {

	/**
	 * Raw list of ChangeListeners; only the constructor adds to it, so it holds exactly the
	 * listener passed in there.
	 */
	private ArrayList listeners = new ArrayList();

	private JLabel everyLabel = new JLabel();
	private JLabel daysLabel = new JLabel();
	private NumberSpinner intervalCount = new NumberSpinner();

	public RepeatIntervalPanel(final ChangeListener listener) {

		super();
		this.setLayout(new GridBagLayout());

		daysLabel.setText(Messages.getString("schedule.details.days"));
		{
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.anchor = GridBagConstraints.LINE_START;
			// Giving the trailing label all the horizontal weight lets the last column absorb
			// spare width, keeping the three controls packed at the left.
			constraints.weightx = 1D;
			constraints.insets = new Insets(5, 5, 5, 5);
			this.add(daysLabel, constraints);
		}
		intervalCount.setColumns(2);
		// A minimum of 1 makes isInRange in canSelect reject a zero interval.
		intervalCount.setMinimum(1.0D);
		intervalCount.setIntegerDigits(2);
		intervalCount.addItemListener(new ItemListener() {

			public void itemStateChanged(final ItemEvent e) {
				notifyListeners();
			}
		});
		intervalCount.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				notifyListeners();
			}
		});
		{
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.insets = new Insets(5, 5, 5, 5);
			this.add(intervalCount, constraints);
		}
		everyLabel.setLabelFor(intervalCount);
		everyLabel.setText(Messages.getString("schedule.details.every"));
		{
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new Insets(5, 10, 5, 5);
			this.add(everyLabel, constraints);
		}

		listeners.add(listener);
	}

	@Override
	public final void onSelect(final StatsRecord2 schedule) {
		// The int count widens to double because the spinner holds doubles.
		intervalCount.setValue((double) schedule.count);
	}

	@Override
	public final boolean canSelect(final StatsRecord2 schedule) {

		// flags is set before validation, so the record is marked even when this method returns
		// false.
		schedule.flags = 1;

		if (!intervalCount.isInRange()) {
			ErrorDialogs.showMessage(this, Messages.getFormatted("Please_enter_interger_range", String.valueOf((int) intervalCount.getMinimum()), String
					.valueOf((int) intervalCount.getMaximum())));
			this.intervalCount.requestFocus();
			return false;
		}
		// The cast drops any fraction, and total is reset to 0 whenever a valid count is stored.
		schedule.count = (int) intervalCount.getValue();
		schedule.total = 0;
		return true;
	}

	final void notifyListeners() {

		// Each listener gets its own new ChangeEvent whose source is this panel.
		for (int i = 0; i < listeners.size(); i++) {
			final ChangeListener listener = (ChangeListener) listeners.get(i);
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	// Once the grid bag layout is installed, further layout changes are ignored.
	@Override
	public final void setLayout(final LayoutManager mgr) {
		if (getLayout() instanceof GridBagLayout) {
			return;
		}
		super.setLayout(mgr);
	}

}
