/*
 * Pairs a display caption with a long value for an EventLogDialog; toString returns only the
 * caption.
 */
package app.operator.dialogs;

final class ChoiceItem {
    private EventLogDialog owner;
    private String label;
    long value;


    ChoiceItem(EventLogDialog owner, String caption, long longVal, byte unused) {
        super();
        this.owner = owner;
        label = caption;
        value = longVal;
    }

    @Override
    public final String toString() {
        return label;
    }
}
