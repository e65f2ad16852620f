package ds.operator.reports.reportrunner;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * Orders client version rows by client type without regard to case, and then by client number for equal
 * client types.
 */
final class EClosure4 implements Comparator {

	public final int compare(Object o1, Object o2) {
		ClientVersionRow cvr1 = (ClientVersionRow)o1;
		ClientVersionRow cvr2 = (ClientVersionRow)o2;

		int compRet = LocaleComparator.compareIgnoreCase(cvr1.clientType, cvr2.clientType);
		if (compRet != 0)
			return (compRet);
		else	return LocaleComparator.compare(cvr1.clientNo, cvr2.clientNo);
	}

	EClosure4( ClientVersionReportRunner reportRunner){
		this.runner= reportRunner;
	}

	private ClientVersionReportRunner runner;
}
