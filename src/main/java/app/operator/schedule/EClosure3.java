package app.operator.schedule;

import wire.api.StatsRecord2;

import java.util.Comparator;

/**
 * Orders StatsRecord2 schedule records by kind first, then by offset within the same kind.
 */
final class EClosure3 implements Comparator {
	private ScheduleDialog owner;

	EClosure3(ScheduleDialog owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		StatsRecord2 line1 = (StatsRecord2) o1;
		StatsRecord2 line2 = (StatsRecord2) o2;

		if (line1.kind == line2.kind) {
			// Example: with equal kinds, offsets 3 and 5 give -2, so offset 3 sorts first.
			return (int) (line1.offset - line2.offset);
		}

		return line1.kind - line2.kind;
	}
}
