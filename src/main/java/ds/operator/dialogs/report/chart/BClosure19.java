/*
 * Builds memory load chart labels: the localized LoadSummary.memoryload text, a colon, the point's
 * value in the shared number format, then a percent sign.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;

final class BClosure19 implements ChartLabelProvider {
    private LoadSummaryDialog dialog;
    
    BClosure19(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final String format(DataPoint point) {
        return Messages.getString("LoadSummary.memoryload") + ": " + NumberFormats.getFormat().format(point.value) + "%";
    }
    
    @Override
    public final String format(long value) {
        // The long overload returns a fixed notice rather than a formatted value.
        return "Error: should not be called";
    }
}
