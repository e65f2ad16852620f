/*
 * Orders StorageSummaryRow objects by one column of the storage summary table, for
 * StorageSummaryTableModel.sortByColumn. Each column number compares the same field that the
 * model's getValueAt shows in that column. That field is either a field of the wrapped OrderRecord
 * or one of the row's per-customer deltas. Column 15 compares customer names without regard to
 * case.
 */
package app.operator.tables;

import wire.api.OrderRecord;
import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class RowColumnComparator implements Comparator{

	private int selectedColumn;
	private StorageSummaryTableModel parent;

	public RowColumnComparator(StorageSummaryTableModel owner, int selectedColumn ) {

		this.parent = owner;
		this.selectedColumn = selectedColumn;

	}

	public final int compare(Object arg0, Object arg1) {

		StorageSummaryRow sumA = ((StorageSummaryRow)arg0);
		StorageSummaryRow sumB = ((StorageSummaryRow)arg1);

		OrderRecord a = sumA.summary;
		OrderRecord b = sumB.summary;

		// Differences are taken as long and reduced to -1, 0 or 1 below, because casting a long
		// difference to int could change its sign.
		long result = 0;

		// A column number outside 0 to 15 leaves result at 0, so every pair compares equal and a
		// stable sort keeps the rows in place.
		switch( selectedColumn ) {

			case 0: { // order date

				result = a.orderDate.getTime() - b.orderDate.getTime();

				break;

			}

			case 1 : {

				result = a.discountTotal - b.discountTotal;

				break;
			}

			case 2 : {

				result = sumA.onlineDelta - sumB.onlineDelta ;

				break;
			}

			case 3 : {

				result = a.insuredValue - b.insuredValue;

				break;

			}

			case 4 : {

				result = a.weightGrams - b.weightGrams;

				break;

			}

			case 5 : {

				result = sumA.transmittedDelta - sumB.transmittedDelta ;

				break;

			}

			case 6 : {

				result = a.packageCount - b.packageCount;

				break;

			}

			case 7 : {

				result = sumA.onlineBackupDelta - sumB.onlineBackupDelta ;

				break;

			}

			case 8 : {

				result = a.subtotal - b.subtotal;

				break;

			}

			case 9 : {

				result = sumA.filesDelta - sumB.filesDelta ;

				break;

			}

			case 10 : {

				result = a.volumeB - b.volumeB;

				break;

			}

			case 11 : {

				result = a.volumeA - b.volumeA;

				break;
			}

			case 12 : {

				result = sumA.backupFilesDelta - sumB.backupFilesDelta ;

				break;

			}

			case 13 : {

				result = a.taxTotal - b.taxTotal ;

				break;
			}

			case 14 : {

				result = a.grandTotal - b.grandTotal;

				break;

			}

			case 15: {

				result = LocaleComparator.compareIgnoreCase( a.customerName , b.customerName );

				break;

			}
		}

		if ( result == 0 ){

			return 0;

		}

		if ( result < 0 ){

			return -1;

		}
		else {

			return 1;

		}

	}

	@Override
	public final boolean equals(Object arg0) {

		return false;

	}

}
