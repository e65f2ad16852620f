package app.chart.gantt;

// This is a rectangle that can be placed on a given timespan
// selected true/false is used by chart
public final class Bar {
    long start;
    long end;
    String label;
    public long serial;
    public int x;
    public int y;
    public int width, height;
    public boolean selected;

    /**
     * The bar keeps the from/to timespan and caller-given serial; position and size stay zero
     * until the chart paints it.
     */
    public Bar(final long from, final long to, final String name, final long asked) {
        start = from;
        end = to;
        label = name;
        serial = asked;
        selected = false;
    }
}
