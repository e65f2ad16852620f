/*
 * Comparator that orders TransferRecord objects by ascending transferId: ids 7 and 12 give -1, 12
 * and 7 give 1, equal ids give 0; other argument types fail the cast.
 */
package app.operator.dialogs;

import wire.api.TransferRecord;

import java.util.Comparator;

final class APClosure4 implements Comparator {
	
	private SystemStatusDialog dialog;

	APClosure4(SystemStatusDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int compare(Object o1, Object o2) {
        TransferRecord tr1 = (TransferRecord) o1;
        TransferRecord tr2 = (TransferRecord) o2;
        if (tr1.transferId < tr2.transferId) return -1;
        if (tr1.transferId > tr2.transferId) return 1;

        return 0;
	}

}
