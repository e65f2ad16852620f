package app.operator.dialogs;

import java.util.Comparator;
import wire.api.TransferRecord;

/**
 * Orders the nodes by id, so the database node (negative id) comes first.
 */
final class SClosure7 implements Comparator
{
    private ClusterStatusDialog outer;

    SClosure7(ClusterStatusDialog outer)
    {
        this.outer = outer;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        TransferRecord transfer1 = (TransferRecord) first;
        TransferRecord transfer2 = (TransferRecord) second;
        if (transfer1.transferId < transfer2.transferId)
            return -1;
        return transfer1.transferId == transfer2.transferId ? 0 : 1;
    }
}
