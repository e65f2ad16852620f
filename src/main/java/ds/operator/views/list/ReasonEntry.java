/*
 * Holds one restore reason: its numeric code, its display order and a Messages key.
 */
package ds.operator.views.list;

public final class ReasonEntry {
	long code;
	int order;
	String textKey;

	public ReasonEntry( long parCode, int parOrder, String parTextKey ) {
		this.code = parCode;
		this.order = parOrder;
		this.textKey = parTextKey;
	}
}
