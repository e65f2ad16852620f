/*
 * Passes time cursor moves on to the dialog: a new start date goes to
 * ActivityDistributionDialog.access$100 and a new end date goes to access$200, each with the bound
 * dialog.
 */
package ds.operator.dialogs.report.chart;

import app.chart.gantt.TimeCursorListener;

import java.util.Date;

final class AClosure5 implements TimeCursorListener {
    private ActivityDistributionDialog dialog;
    
    AClosure5(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void startChanged(Date date) {
        ActivityDistributionDialog.access$100(dialog, date);
    }
    
    @Override
    public final void endChanged(Date date) {
        ActivityDistributionDialog.access$200(dialog, date);
    }
}
