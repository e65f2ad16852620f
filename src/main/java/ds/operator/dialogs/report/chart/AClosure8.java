/*
 * Comparator that sorts TransferRecord objects by ascending transferId, casting both arguments
 * first.
 */
package ds.operator.dialogs.report.chart;

import wire.api.TransferRecord;

import java.util.Comparator;

final class AClosure8 implements Comparator {
    private ActivityDistributionDialog dialog;
    
    AClosure8(ActivityDistributionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        TransferRecord first = (TransferRecord)o1;
        TransferRecord second = (TransferRecord)o2;
        // Comparing explicitly rather than subtracting cannot overflow; ids 3 and 7 give -1, 7 and
        // 3 give 1, and equal ids give 0.
        if (first.transferId < second.transferId)
            return -1;
        if (first.transferId > second.transferId)
            return 1;
        return 0;
    }
}
