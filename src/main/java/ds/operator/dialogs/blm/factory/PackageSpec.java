/*
 * Collects a package's id, timestamp, size, version and name, plus an ordered list of entries that
 * PackageHeader.sendRequest copies, in index order, into an archive request.
 */
package ds.operator.dialogs.blm.factory;

import java.util.ArrayList;

public final class PackageSpec
{

    public int version = 0;
    long packageId;
    long timestamp;
    long size;
    public String name;
    /**
     * Raw list: getEntry casts each element, so anything but a PackageEntry added here directly
     * fails there.
     */
    public ArrayList entries = new ArrayList();

    public final PackageEntry getEntry(int idx)
    {
        return (PackageEntry) entries.get(idx);
    }

    public final void addEntry(PackageEntry entry)
    {
        entries.add(entry);
    }

    public PackageSpec(long pkgId, long timeStamp, long size)
    {
        this.packageId = pkgId;
        this.timestamp = timeStamp;
        this.size = size;
    }
}
