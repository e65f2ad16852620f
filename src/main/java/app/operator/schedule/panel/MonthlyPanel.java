package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.NumberSpinner;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Option panel of the monthly schedule type (flags 3). count holds the interval in months; total
 * holds either the day of the month, or, with bit 31 set, the occurrence (0..3 the 1st..4th, 4
 * the last) in its second byte and the day in its first byte (0..6 Sunday..Saturday, 7 any day,
 * 8 a weekday, 9 a weekend day). For example the last Friday is 0x80000405.
 */
public final class MonthlyPanel extends JPanel implements SchedulePanelListener {

	private static final long WEEKDAY_FORM = 0x80000000L;

	private ArrayList listeners = new ArrayList();

	private ButtonGroup formGroup = new ButtonGroup();
	private JRadioButton dayRadio = new JRadioButton();
	private JRadioButton weekdayRadio = new JRadioButton();
	private NumberSpinner dayField = new NumberSpinner();
	private JComboBox occurrenceCombo = new JComboBox();
	private JComboBox weekdayCombo = new JComboBox();
	private JLabel everyLabel = new JLabel();
	private NumberSpinner intervalField = new NumberSpinner();
	private JLabel monthsLabel = new JLabel();

	public MonthlyPanel(final ChangeListener listener) {
		super(new GridBagLayout());

		ActionListener changeForwarder = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				updateEnabledState();
				notifyListeners();
			}
		};

		formGroup.add(dayRadio);
		formGroup.add(weekdayRadio);
		dayRadio.setSelected(true);
		dayRadio.setText(Messages.getString("label.Day"));
		dayRadio.addActionListener(changeForwarder);
		add(dayRadio, constraints(0, 0, 10));
		dayField.setColumns(2);
		dayField.setMinimum(1.0D);
		dayField.setMaximum(31.0D);
		dayField.setIntegerDigits(2);
		dayField.addActionListener(changeForwarder);
		add(dayField, constraints(1, 0, 5));

		weekdayRadio.addActionListener(changeForwarder);
		add(weekdayRadio, constraints(0, 1, 10));
		String[] occurrences = { "label.1st", "label.2nd", "label.3rd", "label.4th", "label.Last" };
		for (int i = 0; i < occurrences.length; i++) {
			occurrenceCombo.addItem(Messages.getString(occurrences[i]));
		}
		occurrenceCombo.addActionListener(changeForwarder);
		add(occurrenceCombo, constraints(1, 1, 5));
		String[] days = { "label.Sunday", "label.Monday", "label.Tuesday", "label.Wednesday",
				"label.Thursday", "label.Friday", "label.Saturday", "label.Day", "label.WeekDay",
				"label.WeekendDay" };
		for (int i = 0; i < days.length; i++) {
			weekdayCombo.addItem(Messages.getString(days[i]));
		}
		weekdayCombo.addActionListener(changeForwarder);
		add(weekdayCombo, constraints(2, 1, 5));

		everyLabel.setLabelFor(intervalField);
		everyLabel.setText(Messages.getString("schedule.details.every"));
		add(everyLabel, constraints(0, 2, 10));
		intervalField.setColumns(2);
		intervalField.setMinimum(1.0D);
		intervalField.setIntegerDigits(2);
		intervalField.addActionListener(changeForwarder);
		add(intervalField, constraints(1, 2, 5));
		monthsLabel.setText(Messages.getString("schedule.details.months"));
		GridBagConstraints last = constraints(2, 2, 5);
		last.weightx = 1D;
		add(monthsLabel, last);

		updateEnabledState();
		listeners.add(listener);
	}

	private static GridBagConstraints constraints(final int x, final int y, final int left) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.insets = new Insets(5, left, 5, 5);
		return constraints;
	}

	@Override
	public final void onSelect(final StatsRecord2 schedule) {
		intervalField.setValue(schedule.count < 1 ? 1 : schedule.count);
		if ((schedule.total & WEEKDAY_FORM) == 0) {
			dayRadio.setSelected(true);
			dayField.setValue(schedule.total < 1 ? 1 : schedule.total);
		} else {
			weekdayRadio.setSelected(true);
			occurrenceCombo.setSelectedIndex(Math.min(4, (int) ((schedule.total >> 8) & 0xff)));
			weekdayCombo.setSelectedIndex(Math.min(9, (int) (schedule.total & 0xff)));
		}
		updateEnabledState();
	}

	@Override
	public final boolean canSelect(final StatsRecord2 schedule) {
		if (!intervalField.isInRange()) {
			return refuse(intervalField);
		}
		if (dayRadio.isSelected() && !dayField.isInRange()) {
			return refuse(dayField);
		}
		schedule.flags = 3;
		schedule.count = (int) intervalField.getValue();
		if (dayRadio.isSelected()) {
			schedule.total = (long) dayField.getValue();
		} else {
			schedule.total = WEEKDAY_FORM | (occurrenceCombo.getSelectedIndex() << 8)
					| weekdayCombo.getSelectedIndex();
		}
		return true;
	}

	// Shows the allowed range of the spinner and refuses the selection.
	private boolean refuse(final NumberSpinner field) {
		ErrorDialogs.showMessage(this, Messages.getFormatted("Please_enter_interger_range",
				String.valueOf((int) field.getMinimum()), String.valueOf((int) field.getMaximum())));
		field.requestFocus();
		return false;
	}

	final void updateEnabledState() {
		dayField.setEnabled(dayRadio.isSelected());
		occurrenceCombo.setEnabled(weekdayRadio.isSelected());
		weekdayCombo.setEnabled(weekdayRadio.isSelected());
	}

	final void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
		}
	}
}
