/*
 * Callback for a double press on the chart; bar may be null.
 */
package app.chart.gantt;

import java.util.EventListener;

public interface BarActivationListener extends EventListener {
    void barActivated(Bar bar);
}
