/*
 * Holds one entry of a backup package: two ids, a start and an end offset, a path and an alias.
 * The constructor stores all six values unchanged, and PackageHeader.sendRequest reads only path
 * and startOffset.
 */
package ds.operator.dialogs.blm.factory;

public final class PackageEntry
{

    /**
     * Only the constructor sets these two.
     */
    private long sourceId;
    private long targetId;
    public long startOffset;
    public long endOffset;
    public String path;
    public String alias;

    /**
     * Instanz dieser Klasse erzeugen
     */
    public PackageEntry(long sourceId, long targetId, long startOffset,
            long endOffset, String path, String alias)
    {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.path = path;
        this.alias = alias;
    }
}
