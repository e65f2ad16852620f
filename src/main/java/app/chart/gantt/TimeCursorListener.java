/*
 * Callbacks for start and end cursor changes; null means unset.
 */
package app.chart.gantt;

import java.util.Date;
import java.util.EventListener;

public interface TimeCursorListener extends EventListener {
    void startChanged(Date d);

    void endChanged(Date d);
}
