/*
 * Pairs an original string with its translation and holds a finder reference.
 */
package app.tool;

public final class StringEntry {
    public String original;
    public String translation;
    private TranslationStringFinder finder;

    public StringEntry(TranslationStringFinder finder) {
        this.finder = finder;
    }
}
