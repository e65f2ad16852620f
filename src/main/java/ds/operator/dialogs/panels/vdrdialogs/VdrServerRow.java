package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.TokenRecord5;

public final class VdrServerRow extends SortableRow {

    /**
     * The wire record backing this row. expiresAt serves as the unique id and version as the type
     * index.
     */
    TokenRecord5 record;

    public VdrServerRow(final TokenRecord5 r){
        record = r;
        // sortKey is copied once at construction, so later changes to record.expiresAt are not
        // reflected in it.
        sortKey = r.expiresAt;
    }
    @Override
    public final Object[] values(){
        final Object[] o = new Object[5];
        o[0] = VdrServerListPanel.iconForType(record.version);
        o[1] = record.key;
        o[2] = record.value;
        o[3] = record.nonce;
        o[4] = Long.valueOf(record.expiresAt);
        return o;
    }
    /*
     * @return long the unique id
     */
    @Override
    public final long getSortKey(){
        return record.expiresAt;
    }
    /*
     * @param it Object expecting a VdrServerRow
     * @return boolean true if the unique id, address and user are the same
     */
    @Override
    public final boolean equals(final Object it){
        // Equality uses id, address and user; hashCode uses only the address, which stays
        // consistent because equal rows share that address.
        if(it instanceof VdrServerRow){
            final VdrServerRow svr = (VdrServerRow)it;
            return record.expiresAt == svr.record.expiresAt
                && record.key.equals(svr.record.key)
                && record.value.equals(svr.record.value);
        }
        return false;
    }
    @Override
    public final int hashCode(){
        return record.key.hashCode();
    }
    /*
     * @param it SortableRow expecting a VdrServerRow
     * @return boolean true if any of the datapoints are different
     */
    @Override
    public final boolean matches(final SortableRow it){
        final VdrServerRow srv = (VdrServerRow)it;
        // Despite the name, this returns true when the rows differ in address, user, password or
        // type. The id is not compared.
        return !record.key.equals(srv.record.key) ||
        !record.value.equals(srv.record.value)
        || !record.nonce.equals(srv.record.nonce)
        || record.version != srv.record.version;
    }
    /*
     * @param o Object expecting  a VdrServerRow
     * @return positive, 0, or negative if the sort key of this object is greater
     * than, equal to, or less than the key of the other object.
     */
    @Override
    public final int compareTo(final Object o) {
        final VdrServerRow sr = (VdrServerRow)o;
        // The ids are compared as longs, so any two ids give the correct sign.
        int rv = Long.compare(record.expiresAt, sr.record.expiresAt);
        if(rv == 0){
            rv = record.key.compareTo(sr.record.key);
        }
        if(rv == 0){
            rv = record.value.compareTo(sr.record.value);
        }
        return rv;

    }
}
