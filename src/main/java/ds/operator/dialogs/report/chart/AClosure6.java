/*
 * Forwards each Gantt bar selection, with the dialog stored at construction, to
 * ActivityDistributionDialog.access$300 without inspecting the bar.
 */
package ds.operator.dialogs.report.chart;

import app.chart.gantt.Bar;
import app.chart.gantt.BarSelectionListener;

final class AClosure6 implements BarSelectionListener {
    private ActivityDistributionDialog dialog;
    
    AClosure6(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void barSelected(Bar bar) {
        ActivityDistributionDialog.access$300(dialog, bar);
    }
}
