package app.operator.schedule.panel;

import wire.api.StatsRecord2;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Option panel of the "none" schedule type (flags 0): the schedule does not run by itself.
 */
public final class HourlyPanel extends JPanel implements SchedulePanelListener {

	public HourlyPanel(final ChangeListener listener) {
		super(new GridBagLayout());
	}

	@Override
	public final void onSelect(final StatsRecord2 schedule) {
		// Nothing to show: the type alone describes the schedule.
	}

	@Override
	public final boolean canSelect(final StatsRecord2 schedule) {
		// Marks the record with this panel's type; count and total carry no data for it.
		schedule.flags = 0;
		schedule.count = 0;
		schedule.total = 0;
		return true;
	}
}
