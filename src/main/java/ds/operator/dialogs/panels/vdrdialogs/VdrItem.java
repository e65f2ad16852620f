package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.ProfileRecord7;

/** Encapsulates a {@link wire.api.ProfileRecord7} and can return
* it as an Object array having Icon references for toggable
* columns.
*/

public final class VdrItem extends SortableRow {

  ProfileRecord7 data;

  /** Creates a new VdrItem that is based on the given data. */
  public VdrItem( ProfileRecord7 newData ) {
    super();
    data = newData;
    // The sort key is copied once here, so a later change to data.userId is not reflected in
    // sortKey.
    sortKey = data.userId;
  }// <init>VdrItem
  
  public final Object[] values() {
    final Object a[] = new Object[6];
    a[0] = VdrListPanel.iconFor( data.following );
    a[1] = data.displayName;
    a[2] = data.avatar;
    a[3] = new Long( data.followers );
    a[4] = data.bio;
    a[5] = new Long( data.userId );
    return a;
  }// values
  
  // Returns the long value for {@link #data}'s followers field, casted
  // as an int.
  public final int getClient() { return (int)data.followers; }

  public final int getMode() { return (int)data.following; }

  public final long getSortKey() { return data.userId; }
  
  /**
   * Equality uses userId, but hashCode uses displayName, so two equal items can hash differently
   * when their names differ.
   */
  public final boolean equals( Object obj ) {
    if ( obj instanceof VdrItem ) {
      return this.data.userId == ((VdrItem)obj).data.userId;
    } else {
      return false;
    }
  }// equals
  
  public final int hashCode() { return data.displayName.hashCode(); }
  
  /** Compares {@link #data}' fields with those of the given VdrItem's
  * data, and returns true if ANY of the cells are unmatching.
  * @see VdrListPanel#isDuplicate
  */
  public final boolean matches( SortableRow row ) {
    // This returns true when the items differ in any compared field, which is the opposite of what
    // its name suggests; the id is not compared.
    VdrItem vi = (VdrItem)row;
    if ( !this.data.displayName.equals( vi.data.displayName ) ) return true;
    if ( !this.data.bio.equals( vi.data.bio ) )                 return true;
    if ( !this.data.avatar.equals( vi.data.avatar ) )           return true;
    if ( this.getClient() != vi.getClient() )                   return true;
    if ( this.getMode()   != vi.getMode() )                     return true;
    return false;
  }// matches
  
  public final int compareTo( Object o ) {
    // The ids are compared as longs, so the sign is correct for any pair of ids.
    return Long.compare( this.data.userId, ((VdrItem)o).data.userId );
  }// compareTo
  
}// VdrItem
