package app.chart.gantt;

import java.util.ArrayList;

// One lane contains multiple non-overlapping bars (tasks)
public final class Lane {
    /**
     * Holds bars in insertion order; Lanes.placeBar keeps them from overlapping, addBar itself
     * does not check.
     */
    ArrayList bars = new ArrayList();    // of Bar

    public final Bar getBar(final int i) {
        return (Bar) bars.get(i);
    }

    public final void addBar(final Bar b) {
        bars.add(b);
    }
}
