package app.tool;

/**
 * One row of the translation table: a file name and its language.
 */
public final class ActivityLogDialog {
    public String name;
    public String value;
}
