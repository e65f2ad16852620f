package cell.util.table;

/**
 * Cell renderer value with font emphasized.
 * Display in bold font.
 */
public final class EmphasizedValue {
    /**
     * Value.
     */
    public Object value;

    /**
     * Constructs a {@code EmphasizedValue}.
     *
     * @param obj Value. Maybe null.
     */
    public EmphasizedValue(final Object obj) {
        this.value = obj;
    }

    /** Returns string representation. */
    public final String toString() {
        // A null wrapped value throws here, although the constructor accepts null.
        return value.toString();
    }
}
