/*
 * Keeps the chart's rows in insertion order and routes each new bar to the row with an equal name,
 * creating that row on first use.
 */
package app.chart.gantt;

import java.awt.Color;
import java.util.ArrayList;

public final class RowList {
    public ArrayList rows;    // of Row

    public RowList() {
        rows = new ArrayList();
    }

    public final Row getRow(final int i) {
        return (Row) rows.get(i);
    }

    public final Bar addBar(final String row, final Color color, final long start, final long end, final String str, final long serial) {
        for (int i = 0; i < rows.size(); i++) {
            final Row r = getRow(i);

            if (r.name.equals(row)) {
                return r.lanes.placeBar(start, end, str, serial);
            }
        }
        final Row r = new Row(row);
        final Bar result = r.lanes.placeBar(start, end, str, serial);

        // The colour is set only when a row is created; later bars for an existing row leave its
        // colour unchanged.
        r.lanes.color = color;
        rows.add(r);
        return result;
    }
}
