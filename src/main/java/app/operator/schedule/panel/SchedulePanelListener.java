/*
 * Declares two callbacks taking a StatsRecord2: onSelect, and canSelect returning boolean.
 */
package app.operator.schedule.panel;

import wire.api.StatsRecord2;

public interface SchedulePanelListener {
    public void onSelect(StatsRecord2 stats);
    public boolean canSelect(StatsRecord2 stats);
}
