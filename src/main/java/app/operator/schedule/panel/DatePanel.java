/*
 * Edits the day part of a schedule record with a date picker. onSelect copies the record's
 * createdAt into the picker. canSelect checks the picker, then moves createdAt and updatedAt onto
 * the picked day while keeping each one's stored time of day. Picker action events are passed on
 * as ChangeEvents to the listener given to the constructor.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import forms.beans.DatePickerPanel;
import ds.errmsg.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class DatePanel extends JPanel implements SchedulePanelListener {
    /**
     * Raw list of ChangeListener objects. The constructor adds the one it is given, and the
     * picker's action listener walks the list in order.
     */
    ArrayList listeners;

    @Override
    public final void onSelect(StatsRecord2 rec) {
        dateField.setDate(rec.createdAt);
    }

    @Override
    public final boolean canSelect(StatsRecord2 rec) {
        // On invalid input, focus returns to the picker and false comes back before any field of
        // rec is written, so the record stays as it was.
        if (!dateField.validateInput(DatePanel.this, Messages.getString("common.enter.date"))) {
            dateField.requestFocus();

            return false;
        }

        rec.flags = 5;
        rec.count = 0;
        rec.total = 0L;

        // Take the day from the picker but keep the time of day already stored in the record
        if ((rec.createdAt == null) || (rec.createdAt.getTime() == 0L)) {
            rec.createdAt = dateField.date;
        } else {
            GregorianCalendar tmp;
            (tmp = new GregorianCalendar()).setTime(rec.createdAt);

            // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds are
            // not copied, so they come from the picker's date. Example: a stored time of 23:15:40
            // becomes the picked day at 23:15:40.
            int hourValue = tmp.get(11);
            int minuteValue = tmp.get(12);
            int secondValue = tmp.get(13);

            tmp.setTime(dateField.date);
            tmp.set(11, hourValue);
            tmp.set(12, minuteValue);
            tmp.set(13, secondValue);
            rec.createdAt = tmp.getTime();
        }

        // An unset updatedAt is normalised to epoch zero and bytesIn is reset to 0. Otherwise
        // updatedAt is rebased onto the picked day the same way as createdAt.
        if ((rec.updatedAt == null) || (rec.updatedAt.getTime() == 0L)) {
            rec.updatedAt = new Date(0L);
            rec.bytesIn = 0L;
        } else {
            GregorianCalendar tmp;
            (tmp = new GregorianCalendar()).setTime(rec.updatedAt);

            int hourValue = tmp.get(11);
            int minuteValue = tmp.get(12);
            int secondValue = tmp.get(13);

            tmp.setTime(dateField.date);
            tmp.set(11, hourValue);
            tmp.set(12, minuteValue);
            tmp.set(13, secondValue);
            rec.updatedAt = tmp.getTime();
        }

        return true;
    }

    public DatePanel(ChangeListener cl) {

        listeners = new ArrayList();


        dateLabel = new JLabel();
        dateField = new DatePickerPanel();

        setLayout(new GridBagLayout());

            dateLabel.setLabelFor(dateField);
            dateLabel.setText(Messages.getString("schedule.details.date"));
            GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        add(dateLabel, gridBagConstraints);

                // Each picker action sends a new ChangeEvent, with this panel as its source, to
                // every registered listener in list order.
                dateField.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                for (int i = 0; i < listeners.size(); i++) {
                    ChangeListener l;
                (l = (ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(DatePanel.this));
                }
            }
        });
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        add(dateField, gridBagConstraints1);
        listeners.add(cl);
    }

    private JLabel dateLabel;
    private DatePickerPanel dateField;

        @Override
        public final void setLayout(LayoutManager mgr) {
        // Calls are ignored once a GridBagLayout is installed, so the constructor's layout cannot
        // be replaced later. The call made inside the JPanel constructor still goes through,
        // because no layout exists at that point.
        if (!(getLayout() instanceof GridBagLayout)) {
            super.setLayout(mgr);
        }
    }
}
