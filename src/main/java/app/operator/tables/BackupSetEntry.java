package app.operator.tables;

public final class BackupSetEntry {
    // the selected flag always starts unset
    public BackupSetEntry(boolean selected, String name, long id) {
        this.name = name;
        this.id = id;
    }
    
    public boolean selected = false;
    public String name;
    public long id;
}
