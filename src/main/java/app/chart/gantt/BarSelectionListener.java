/*
 * Told when bar selection changes; null when selection was cleared.
 */
package app.chart.gantt;

import java.util.EventListener;

public interface BarSelectionListener extends EventListener {
    void barSelected(Bar bar);
}
