/*
 * Sorts TransferRecord objects by ascending transferId, in the same way as the activity dialog's
 * transfer comparator.
 */
package ds.operator.dialogs.report.chart;

import wire.api.TransferRecord;

import java.util.Comparator;

final class BClosure16 implements Comparator {
    private LoadSummaryDialog dialog;
    
    BClosure16(LoadSummaryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        TransferRecord first = (TransferRecord)o1;
        TransferRecord second = (TransferRecord)o2;
        // Using < and > rather than subtraction avoids overflow; ids 10 and 4 give 1, and equal
        // ids give 0.
        if (first.transferId < second.transferId)
            return -1;
        if (first.transferId > second.transferId)
            return 1;
        return 0;
    }
}
