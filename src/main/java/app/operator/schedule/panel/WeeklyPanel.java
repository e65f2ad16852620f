package app.operator.schedule.panel;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Option panel of the on-backup schedule type (flags 6): the schedule runs with the backup.
 */
public final class WeeklyPanel extends JPanel implements SchedulePanelListener {

	public WeeklyPanel(final ChangeListener listener) {
		super(new GridBagLayout());
		add(new JLabel(Messages.getString("schedule.details.schedule.desc.startwithbackup")));
	}

	@Override
	public final void onSelect(final StatsRecord2 schedule) {
		// Nothing to show: the type alone describes the schedule.
	}

	@Override
	public final boolean canSelect(final StatsRecord2 schedule) {
		// Marks the record with this panel's type; count and total carry no data for it.
		schedule.flags = 6;
		schedule.count = 0;
		schedule.total = 0;
		return true;
	}
}
