/*
 * Orders TransferRecord objects by ascending transferId so the cluster combo box lists entries by
 * id. For ids 3 and 7 compare returns -1, and equal ids return 0.
 */
package ds.operator.reports.custom;

import wire.api.TransferRecord;

import java.util.Comparator;

final class ClusterComparator implements Comparator {
    private ClusterFilterPanel panel;

    ClusterComparator(final ClusterFilterPanel cfp) {
        panel = cfp;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        TransferRecord r1 = (TransferRecord) o1;
        TransferRecord r2 = (TransferRecord) o2;
        if (r1.transferId < r2.transferId) {
            return -1;
        } else if (r1.transferId > r2.transferId) {
            return 1;
        }
        return 0;
    }
}
