package app.chart.gantt;

import java.awt.Color;
import java.util.ArrayList;

// Lanes contain bars and are placed inside rows
public final class Lanes {
    /**
     * Lane order is fixed: placeBar always tries earlier lanes first, so lane indexes never shift.
     */
    public ArrayList lanes = new ArrayList();    // of Lane
    Color color = Color.blue;

    public final Lane getLane(final int i) {
        return (Lane) lanes.get(i);
    }

    // Place a bar to the first lane where it does not overlap
    // any other bar, or create a new lane for it
    public final Bar placeBar(final long start, final long end, final String str, final long serial) {
        final Bar r = new Bar(start, end, str, serial);

        for (int i = 0; i < lanes.size(); i++) {
            final Lane lane = getLane(i);
            boolean occupied = false;

            for (int j = 0; j < lane.bars.size(); j++) {
                final Bar b = lane.getBar(j);

                // The bounds are inclusive, so a bar ending at time t still blocks one starting at
                // t and the two go to different lanes.
                if (b.start <= end && b.end >= start) {
                    occupied = true;
                    break;
                }
            }
            if (occupied == false) {
                lane.addBar(r);
                return r;
            }
        }
        // Reached on an empty list too, so the first bar always creates lane 0.
        final Lane lane = new Lane();

        lane.addBar(r);
        lanes.add(lane);

        return r;
    }
}
