/*
 * Orders OrderRecord objects by the display name that the dialog's colorRegistry gives each
 * orderType, compared through LocaleComparator, so the sort follows locale text order.
 */
package ds.operator.dialogs.report.chart;

import wire.api.OrderRecord;
import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class AClosure7 implements Comparator {
    private ActivityDistributionDialog dialog;
    
    AClosure7(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        // Passing anything other than an OrderRecord throws ClassCastException at these casts.
        OrderRecord first = (OrderRecord)o1;
        OrderRecord second = (OrderRecord)o2;
        return LocaleComparator.compare(dialog.colorRegistry.getDisplayName(first.orderType), dialog.colorRegistry.getDisplayName(second.orderType));
    }
}
