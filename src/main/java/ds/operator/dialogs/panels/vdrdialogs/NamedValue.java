package ds.operator.dialogs.panels.vdrdialogs;

/**
 * A disk of a virtual machine with its datastore setting: name is the disk, value its size and
 * description the datastore ("<Global>" for the global one).
 */
public final class NamedValue {
    public String name;
    public long value;
    public String description;

    public NamedValue(String name, long value, String description) {
        this.name = name;
        this.value = value;
        this.description = description;
    }
}
