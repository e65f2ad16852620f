/*
 * Labels combined send and receive chart points as the localized LoadSummary.send.receive text, a
 * colon, and the formatted point value, followed by the localized common.kb unit.
 */
package ds.operator.dialogs.report.chart;

import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;

final class BClosure22 implements ChartLabelProvider {
    private LoadSummaryDialog dialog;
    
    BClosure22(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final String format(DataPoint point) {
        String str = Messages.getString("LoadSummary.send.receive") + ": " + NumberFormats.getFormat().format(point.value) + " "
                + Messages.getString("common.kb");
        return str;
    }
    
    @Override
    public final String format(long value) {
        // Only the DataPoint overload builds a label; this one returns fixed text.
        return "Error: should not be called";
    }
}
