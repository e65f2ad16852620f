package ds.operator.reports.reportrunner;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * Orders client version rows by client number only, using the locale comparison.
 */
final class EClosure3 implements Comparator {

	public final int compare(Object o1, Object o2) {
		ClientVersionRow cvr1 = (ClientVersionRow)o1;
		ClientVersionRow cvr2 = (ClientVersionRow)o2;

		return LocaleComparator.compare(cvr1.clientNo, cvr2.clientNo);
	}

	EClosure3( ClientVersionReportRunner reportRunner){
		this.runner= reportRunner;
	}

	private ClientVersionReportRunner runner;
}
