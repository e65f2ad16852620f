/*
 * Labels memory commit chart points from the OrderRecord stored as each point's label, not from
 * the point's value: weightGrams is divided by 1024 and followed by the localized common.mb unit.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.chart.base.ChartLabelProvider;
import app.chart.base.DataPoint;
import ds.errmsg.Messages;
import app.util.locale.NumberFormats;

final class BClosure18 implements ChartLabelProvider {
    private LoadSummaryDialog dialog;
    
    BClosure18(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final String format(DataPoint point) {
        // A label of any other type throws ClassCastException here.
        OrderRecord record = (OrderRecord)point.label;
        // Dividing by 1024.0 keeps the fraction, so weightGrams 3072 gives 3.0 and 1536 gives 1.5
        // before locale formatting.
        String str = Messages.getString("LoadSummary.memory.commit") + ": "
                + NumberFormats.getFormat().format(record.weightGrams / 1024.0D) + " "
                + Messages.getString("common.mb");
        return str;
    }
    
    @Override
    public final String format(long value) {
        return "Error: should not be called";
    }
}
