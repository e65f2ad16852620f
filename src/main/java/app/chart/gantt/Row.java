package app.chart.gantt;

public final class Row {
    /**
     * Used as the lookup key in RowList.addBar and as the header label.
     */
    public String name;    // row string displayed in RowHeader
    public Lanes lanes;    // bars at this row

    public Row(final String n)
    {
        lanes = new Lanes();
        name = n;
    }
}
