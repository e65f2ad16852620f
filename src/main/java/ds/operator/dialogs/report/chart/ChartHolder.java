/*
 * Wraps one public mutable int, tied to a LoadSummaryDialog instance.
 */
package ds.operator.dialogs.report.chart;

final class ChartHolder {
    public int value;
    private LoadSummaryDialog dialog;
    
    ChartHolder(LoadSummaryDialog dialog)
    {
        this.dialog = dialog;
    }
}
