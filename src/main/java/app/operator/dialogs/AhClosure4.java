package app.operator.dialogs;

import wire.api.CurrencyRecord;

import java.util.Comparator;

import app.util.locale.LocaleComparator;

/**
 * Sorts currency records so a "???" code comes first, others by name ignoring case.
 */
final class AhClosure4 implements Comparator
{

	private EditCountryProvinceDialog dialog;

	AhClosure4(EditCountryProvinceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		CurrencyRecord cr1 = (CurrencyRecord)o1;
		CurrencyRecord cr2 = (CurrencyRecord)o2;
		// The "???" checks run before the name comparison so that record always sorts to the
		// front.
		if (cr1.currencyCode.equals("???")) return -1;

		if (cr2.currencyCode.equals("???")) return 1;

		return LocaleComparator.compareIgnoreCase(cr1.currencyName, cr2.currencyName);
	}

}
