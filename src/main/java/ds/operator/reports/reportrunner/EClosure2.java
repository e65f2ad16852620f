package ds.operator.reports.reportrunner;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * Orders client version rows by version without regard to case, and then by client number for equal
 * versions.
 */
final class EClosure2 implements Comparator {

	public final int compare(Object o1, Object o2) {
		ClientVersionRow cvr1 = (ClientVersionRow)o1;
		ClientVersionRow cvr2 = (ClientVersionRow)o2;

		int compRet = LocaleComparator.compareIgnoreCase(cvr1.version, cvr2.version);
		if (compRet != 0)
			return (compRet);
		else return LocaleComparator.compare(cvr1.clientNo, cvr2.clientNo);
	}

	EClosure2( ClientVersionReportRunner reportRunner){
		this.runner= reportRunner;
	}

	private ClientVersionReportRunner runner;
}
