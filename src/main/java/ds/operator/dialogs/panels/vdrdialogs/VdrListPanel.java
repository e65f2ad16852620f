package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.NamedList;
import wire.api.ProfileRecord7;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

/** A dialog containing a list of saved VDR connections. */
public final class VdrListPanel 
extends VdrListDialog
{

  private static ImageIcon serverIcon = ds.pictures.IconCatalog.winIcon;
  private static ImageIcon backupIcon = ds.pictures.IconCatalog.linIcon;

  public VdrListPanel( Frame parent, MessageHandler api ) {
    super( parent, api, ds.help.HelpTopics.vdrServerConfiguration,
      app.ui.mnemonic.MnemonicManager.stripMarkers( ds.errmsg.Messages.getString( "menu.ds-vdr.servers" ) ) );
  }// constructor
  
  /**
   * Licensed here means the type column holds serverIcon; the comparison is by reference, so it
   * works only because iconFor returns this same static instance.
   */
  private int isRowLicensed( int row ) {
    return ( ( getTableModel().getValueAt( row, 0 ) == serverIcon ) ? 1 : 0 );
  }// isRowLicensed
  
  /**
   * Only desc 1 maps to serverIcon, so isRowLicensed gives 1 exactly for those rows and 0 for any
   * other value.
   */
  static ImageIcon iconFor( long desc ) {
    if ( desc == 1 ) return serverIcon;
    return backupIcon;
  }
  
    
  // abstract method implementations ......................................................................................................
  
  /** Goes through the table model and places the contents in
  a {@link java.util.List} of {@link VdrItem}.
  */
  public final List loadCurrentItems() {
    ProfileRecord7 pt;
    List a = new ArrayList();
    for ( int i = 0; i < getTableModel().getRowCount(); i++ ) {
      pt = new ProfileRecord7();
      // The column mapping is 1 name, 2 address, 3 port, 4 description and 5 id, and it must match
      // VdrItem.values.
      pt.avatar      = getTableModel().getValueAt( i, 2 ).toString();
      pt.bio         = getTableModel().getValueAt( i, 4 ).toString();
      pt.displayName = getTableModel().getValueAt( i, 1 ).toString();
      // Port and id are rebuilt by parsing their text, so a non-numeric cell throws
      // NumberFormatException and an id above the int range cannot survive the round trip.
      pt.followers   = new Integer( getTableModel().getValueAt( i, 3 ).toString() ).intValue();
      pt.userId      = new Integer( getTableModel().getValueAt( i, 5 ).toString() ).intValue();
      pt.following   = isRowLicensed( i );
      a.add( new VdrItem( pt ) );
    }
    return a;
  }// loadCurrentItems

  /** Called by the super class' methods to create suitable data 
  structures and execute the network command to add items to the 
  database.
  @param add A {@link Set} of {@link SortableRow}.
  */
  public final void addNewItems( Set add ) {
    NamedList nl = new NamedList();
    Iterator i = add.iterator();
    VdrItem vi;
    ProfileRecord7 pt;
    while ( i.hasNext() ) {
      vi = (VdrItem)i.next();
      pt = new ProfileRecord7();
      pt.displayName = vi.data.displayName;
      pt.bio         = vi.data.bio;
      pt.avatar      = vi.data.avatar;
      pt.followers   = vi.getClient();
      pt.following   = vi.getMode();
      nl.requests.add( pt );
    }
    execute( nl, NamedList.DESCRIPTOR );
  }// addNewItems  
  
  /** Called by the super class' methods to create suitable data 
  * structures and execute the network command to update items in the 
  * database.
  * @param update A {@link Set} of {@link SortableRow}.
  */
  public final void updateItems( Set update ) {
    NamedList nl = new NamedList();
    Iterator i = update.iterator();
    VdrItem vi;
    ProfileRecord7 pt;
    while ( i.hasNext() ) {
      vi = (VdrItem)i.next();
      pt = new ProfileRecord7();
      pt.displayName = vi.data.displayName;
      pt.bio         = vi.data.bio;
      pt.avatar      = vi.data.avatar;
      pt.followers   = vi.getClient();
      pt.userId      = vi.sortKey;
      pt.following   = vi.getMode();
      nl.requests.add( pt );
    }
    execute( nl, NamedList.DESCRIPTOR_C );
  }// updateItems
  
  /** Called by the super class' methods to create suitable data
  * structures and execute the network command to delete items from the 
  * database.
  * @param delete A {@link Set} of {@link SortableRow}.
  */
  public final void deleteItems( Set delete ) {
    VdrItem vi;
    ProfileRecord7 pt;
    NamedList nl = new NamedList();
    Iterator i = delete.iterator();
    while ( i.hasNext() ) {
      vi = (VdrItem)i.next();
      pt = new ProfileRecord7();
      pt.userId = vi.sortKey;
      pt.displayName = vi.data.displayName;
      nl.requests.add( pt );
    }
    execute( nl, NamedList.DESCRIPTOR_B );
  }// deleteItems
  
  /** Updates a row at a given index in table model with the data field of
  * the given SortableRow.
  * @param row The data to update the row with
  * @param index Index of row at table that should be updated
  */
  public final void updateRow( SortableRow row, int index ) {
    VdrItem vi = (VdrItem)row;
    getTableModel().setValueAt( iconFor( vi.getMode() ), index, 0 );
    getTableModel().setValueAt( vi.data.displayName, index, 1 );
    getTableModel().setValueAt( vi.data.bio, index, 4 );
    getTableModel().setValueAt( vi.data.avatar, index, 2 );
    getTableModel().setValueAt( vi.getClient(), index, 3 );
    getTableModel().setValueAt( vi.sortKey, index, 5 );
  }// updateRow
  
  /** Decides if a row is the same object as the SortableRow parameter passed to the method.
  * Display name and network address are considered to be enough to separate dupes.
  * @param row The row that combined with the current data is the potential list
  * @param index Index of the potential duplicate row
  * @return True if the display name is the same as the row's display name, or
  * if the port and network address combination is identical with the parameter's values
  */
  public final boolean isDuplicate( SortableRow row, int index ) {
    VdrItem vi = (VdrItem)row;
    String dispName = getTableModel().getValueAt( index, 1 ).toString();
    // Names are compared ignoring case here, while VdrItem.matches compares them case-sensitively.
    if ( dispName.equalsIgnoreCase( vi.data.displayName ) ) {
      ds.errmsg.ErrorDialogs.showMessage( this, ds.errmsg.Messages.getString( "dialogs.vdrconfig.vdrconnection.dup.name" ) );
      return true;
    }
    
    // The port cell may hold a Long or an Integer, depending on whether it was filled by values()
    // or updateRow; any other type leaves the port at 0.
    long port = 0;
    if ( getTableModel().getValueAt( index, 3 ) instanceof Long ) 
      port = ((Long)getTableModel().getValueAt( index, 3 )).longValue();
    else if ( getTableModel().getValueAt( index, 3 ) instanceof Integer ) 
      port = ((Integer)getTableModel().getValueAt( index, 3 )).intValue();
    if ( port == vi.getClient() &&
      getTableModel().getValueAt( index, 2 ).toString().equals( vi.data.avatar ) ) {
      ds.errmsg.ErrorDialogs.showMessage( this, ds.errmsg.Messages.getString( "dialogs.vdrconfig.vdrconnection.dup.addr" ) );
      return true;
    }
    
    return false;
  }// isDuplicate
  
  /** If the row has already been saved, ask the user for confirmation and return with status.
  * If the row has no id yet, return true instantly.
  * @param index The index of the selected row
  * @return True if the row may be deleted
  */
  public final boolean canDelete( int index ) {
    // Column 5 must hold a Long, as values() and updateRow put there; an id of 0 marks a row that
    // has never been saved, so no confirmation is needed.
    long id  = ((Long)getTableModel().getValueAt( index, 5 )).longValue();
    if ( id == 0 ) {
      return true;
    } else {
      String dispName = (String)getTableModel().getValueAt( index, 1 );
      int res =
      ds.errmsg.ErrorDialogs.confirm( this,
        ds.errmsg.Messages.getFormatted(
          "dialogs.vdrconfig.remove.vdr",
          dispName ) );
          // Only a confirm result of 0 allows the delete.
          if ( res == 0 ) return true;
          else return false;
    }
  }// canDelete
  
  /** Returns the index of the column that provides the unique id for
  * this table's data.
  * This column <tt>MUST</tt> be the last column!
  * @return The index for the ID column
  */
  public final int getIdColumn() {
    return 5;
  }// getIdColumn
  
  /** Asks the server for the current items in the database.
  * @param senderApi The API to get the data with
  * @return List of {@link VdrItem}s built from the server's reply
  */
  private static List fetchItems( MessageHandler senderApi ) {
    final List l = new ArrayList();
    final NamedList nl = new NamedList();
    ProfileRecord7 pt;
    VdrItem vi;
    try { 
      // On failure the exception is printed and whatever results are present are still turned into
      // items, so an empty list can stand for either a failure or no data.
      senderApi.sendAndRemove( nl, NamedList.DESCRIPTOR_D );
    } catch ( Exception e ) {
      ds.errmsg.ExceptionHandler.printException( e );
    }
    for ( int i = 0; i < nl.responses.size(); i++ ) {
      pt = (ProfileRecord7)nl.responses.get( i );
      vi = new VdrItem( pt );
      l.add( vi );
    }
    return l;
    
      
    }// fetchItems
  
  /** Asks the server for the current items in the database.
  * @return List of {@link VdrItem}s
  * @see #fetchItems
  */
  public final List loadItems() {
    return fetchItems(getApi() );
  }// loadItems
  
  /** Returns column names for this dialog. */
  public final String[] getColumnNames() {
    // The empty sixth title belongs to the id column, and getColumnWidths gives only five widths,
    // so that column gets no explicit width.
    final String a[] = new String[6];
    a[0] = ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.table.type" );
    a[1] = ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.table.name" );
    a[2] = ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.table.addr" );
    a[3] = ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.table.port" );
    a[4] = ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.table.desc" );
    a[5] = "";
    return a;
  }// getColumnNames
  /** Returns a Class[] class with Class objects representing the content
  * type of each column.
  */
  public final Class[] getColumnClasses() {
    final Class a[] = new Class[6];
    a[0] = ImageIcon.class;
    a[1] = String.class; // name
    a[2] = String.class; // address
    a[3] = Integer.class; // port
    a[4] = String.class; // desc
    a[5] = String.class; // id
    return a;
  }// getColumnClasses
  
  /** Returns the width for each column. */
  public final int[] getColumnWidths() {
    final int a[] = { 60, 140, 140, 80, 200 };
    return a;
  }// getColumnWidths
  
  @Override
  protected final void initialize() {
    setEditPanel( new VdrConnectionPanel( this, this, true, ds.help.HelpTopics.vdrServerAddModifyConfiguration,
      ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.vdr.title.add" ), 0L ) );
    super.initialize();
  }// initialize
  
  /** Sets up the edit panel with the available data, and invokes
  * setEditPanel with it.
  * @param row The selected row
  * @param newId The id of the edited item
  */
  public final void setItemId( int row, long newId ) {
    final VdrConnectionPanel vcp = new VdrConnectionPanel( this, this, true, ds.help.HelpTopics.vdrServerAddModifyConfiguration, ds.errmsg.Messages.getString( "dialog.vdrconfig.vdrconnection.vdr.title.modify" ), newId );
    vcp.nameField.setText(     getTableModel().getValueAt( row, 1 ).toString() );
    vcp.addressField.setText(  getTableModel().getValueAt( row, 2 ).toString() );
    vcp.descField.setText(     getTableModel().getValueAt( row, 4 ).toString() );
    // The port is set from its text form rather than its numeric value.
    vcp.portField.setText( getTableModel().getValueAt( row, 3 ).toString() );
    // The 0 or 1 from isRowLicensed is used directly as the type box index.
    vcp.typeBox.setSelectedIndex(isRowLicensed( row ) );
    setEditPanel( vcp );
    super.initialize();
  }// setItemId
  
}// VdrListPanel
