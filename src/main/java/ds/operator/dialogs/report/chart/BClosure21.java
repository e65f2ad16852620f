/*
 * Labels sent traffic chart points as the localized LoadSummary.send text, a colon, the point's
 * value in the shared number format, a space, and the localized common.kb unit.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;

final class BClosure21 implements ChartLabelProvider {
    private LoadSummaryDialog dialog;
    
    BClosure21(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final String format(DataPoint point) {
        return Messages.getString("LoadSummary.send") + ": " + NumberFormats.getFormat().format(point.value) + " " + Messages.getString("common.kb");
    }
    
    @Override
    public final String format(long value) {
        // The long overload returns a fixed notice rather than a label.
        return "Error: should not be called";
    }
}
