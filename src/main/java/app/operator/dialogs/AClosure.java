/*
 * Orders TransferRecord objects by ascending transferId, returning -1, 0 or 1; arguments of any
 * other type make the casts throw.
 */
package app.operator.dialogs;

import wire.api.TransferRecord;

import java.util.Comparator;

final class AClosure implements Comparator
{
    private ErrorCodeDialog owner;
    
    AClosure(ErrorCodeDialog dialog)
    {
        owner = dialog;
    }
	
    @Override
    public final int compare(Object obj, Object obj1)
    {
        TransferRecord transfer = (TransferRecord)obj;
        TransferRecord transfer1 = (TransferRecord)obj1;
        TransferRecord transfer2 = transfer;
        if (transfer.transferId < transfer1.transferId)
            return -1;
        // Reached only when the first id is not smaller: ids 9 and 9 give 0, while 9 and 5 give 1.
        return transfer2.transferId <= transfer1.transferId ? 0 : 1;
    }
}
