/*
 * Sorts OrderRecord objects chronologically by orderDate through its own compareTo; if the first
 * record's orderDate is null, the call throws NullPointerException.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;

import java.util.Comparator;

final class BClosure23 implements Comparator {
    private LoadSummaryDialog dialog;
    
    BClosure23(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        OrderRecord first = (OrderRecord)o1;
        OrderRecord second = (OrderRecord)o2;
        return first.orderDate.compareTo(second.orderDate);
    }
}
