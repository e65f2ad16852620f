/*
 * Labels activity chart points as the localized LoadSummary.activities text, a colon, and the
 * point's value in the shared number format, with no unit added.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;

final class BClosure17 implements ChartLabelProvider {
    private LoadSummaryDialog dialog;
    
    BClosure17(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final String format(DataPoint point) {
        return Messages.getString("LoadSummary.activities") + ": " + NumberFormats.getFormat().format(point.value);
    }
    
    @Override
    public final String format(long value) {
        // Only the DataPoint overload produces a label; this overload returns fixed text.
        return "Error: should not be called";
    }
}
