/*
 * Table model whose rows are the VdrJob objects in jobs, one per row, across eleven columns whose
 * classes come from the static list. getValueAt maps each job's fields to column values, turning
 * the type into an icon and the schedule into localized text. setValueAt writes values back; for
 * the licensed column it sends a license request through the owner panel and reverts the change if
 * the server refuses. The jobs list starts empty and this class never adds to it.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;
import wire.api.EntryList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/** Table model for the VBS job list.
 */

final class VdrTableModel extends cell.util.table.SortableTableModel {
  List jobs;
  private static ImageIcon serverIcon = ds.pictures.IconCatalog.iconVmware;
  private static ImageIcon backupIcon = ds.pictures.IconCatalog.winIcon;

  /** This holds the classes of objects for the columns. */
  private static final List columnClasses;

  /**
   * One width per model column, so it must keep the same length and order as columnClasses.
   */
  static final int[] columnWidths = {40,60,80,80,110,300,100,150,100,100,100};

  /**
   * Indexed by model column; getColumnName shows a blank title for an empty key.
   */
  static String[] columnTitleKeys = {
    "vdr.vbslist.column.title.type",
    "vdr.vbslist.column.title.licensed", 
    "vdr.vbslist.column.title.incremental",
    "vdr.vbslist.column.title.account",
    "vdr.vbslist.column.title.client",
    "vdr.vbslist.column.title.name",
    "vdr.vbslist.column.title.vdr",
    "vdr.vbslist.column.title.virtualserver",
    "vdr.vbslist.column.title.folder",
    "vdr.vbslist.column.title.datastore",
    "vdr.vbslist.column.title.sched",
  };

  /**
   * Used to mark the configuration modified, to apply account limits, for its api to reach the
   * server, and as the parent of message dialogs.
   */
  private final RemoteVdrPanel owner;

  public VdrTableModel( RemoteVdrPanel o ) {
    owner = o;
    jobs = new ArrayList();
  }// <init>

  public final int getRowCount() { return jobs.size(); }

  /**
   * The count comes from columnClasses (eleven entries), so columnTitleKeys and columnWidths must
   * stay the same length.
   */
  public final int getColumnCount() { return columnClasses.size(); }

  public final VdrJob getJob( int i ) {
    return (VdrJob) jobs.get( i );
  }// getJob

  /**
   * Each case casts newValue to the type it expects, so a value of another type throws
   * ClassCastException; columns 0 and above 10 are ignored.
   */
  public final void setValueAt( Object newValue, int row, int column ) {
    VdrJob j = (VdrJob) jobs.get( row );
    switch( column ) {
      case 1: { // licensed column value changed
        final boolean newLicensed = ((Boolean)newValue).booleanValue();
        // The old state is kept before overwriting, because the request below is first set up with
        // it.
        final boolean oldLicensed = j.licensed;
        if( newLicensed != oldLicensed )
          owner.setModified( true ); // mark the configuration as changed
        j.licensed = newLicensed;
        // ask the server to allocate a license for the agent
        EntryList el = new EntryList();
        AccountRecord13 ar = new AccountRecord13();
        ar.accountId = j.mode;
        ar.createdTime = j.flags;
        ar.quota = j.owner;
        // applyLimitsFromAccount sees the old licensed state; the limit is then switched to the
        // new state before the record is queued.
        ar.limit = oldLicensed ? 1 : 0;
        owner.applyLimitsFromAccount( ar );
        ar.limit = j.licensed ? 1 : 0;
        el.requests.add( ar );
        // A failed send is swallowed, and reportError then works from whatever the list holds.
        try { // call the server
          owner.api.sendAndRemove( el, EntryList.DESCRIPTOR_B );
        } catch( Exception e ) {
          // ignored
        }
        ds.errmsg.ErrorDialogs.reportError( owner, el );
        // Refusal applies only when licensing is being turned on; a priority of 0 picks the "none"
        // message, otherwise the priority, for example 2, is shown in the text.
        if( newLicensed && el.version > el.priority && ! el.enabled ) {
         if( el.priority == 0 )
            ds.errmsg.ErrorDialogs.showMessage( owner, ds.errmsg.Messages.getString( "vdr.configure.license.refused.none" ) );
          else
            ds.errmsg.ErrorDialogs.showMessage( owner, ds.errmsg.Messages.getFormatted( "vdr.configure.license.refused.some", Long.toString( el.priority ) ) );
          // The record now carries the new limit; the job is reverted and the method returns, but
          // the modified mark set earlier stays.
          owner.applyLimitsFromAccount( ar );
          j.licensed = false;
          return;
        }
      }
      break;
      case 2:
        // Unboxing a null value here throws NullPointerException.
        j.incremental = (Boolean)newValue;
        break;
      case 3: {
        j.account = (String)newValue;
        }
      break;
      case 4: {
        j.client = (String)newValue;
        }
      break;
      case 5: {
        j.name = (String)newValue;
        }
      break;
      case 6:  j.vdr = (String)newValue; break;
      case 7:  j.virtualServer = (String)newValue; break;
      case 8:  j.folder = (String)newValue; break;
      case 9:  j.datastore = (String)newValue; break;
      // Unlike its column class, this case needs a Long.
      case 10: j.schedule = ((Long)newValue).longValue(); break;
    }
  }//  setValueAt

  public final Object getValueAt( int r, int c ) {
    long scheduleIndex;
    switch (c) {
      case 0: {
        long clientType;
        // The long type is cast to int before matching; type 24 or 32 gives backupIcon, anything
        // else, for example 7, gives serverIcon.
        switch ((int)(clientType = ((VdrJob) jobs.get(r)).type)) {
          case 24:
          case 32:
            return backupIcon;
          default:
            return serverIcon;
        }
      }
      case 1: // Licensed checkbox
        return ((VdrJob) jobs.get(r)).licensed;
      case 2: // Incremental checkbox
        return ((VdrJob) jobs.get(r)).incremental;
      case 3: return ((VdrJob) jobs.get(r)).account;
      case 4: return ((VdrJob) jobs.get(r)).client;
      case 5: return ((VdrJob) jobs.get(r)).name;
      case 6: return ((VdrJob) jobs.get(r)).vdr;
      case 7: return ((VdrJob) jobs.get(r)).virtualServer;
      case 8: return ((VdrJob) jobs.get(r)).folder;
      case 9: return ((VdrJob) jobs.get(r)).datastore;
      case 10: {
        // Schedules 0 to 6 map to localized text with mnemonic markers removed; for example 2
        // gives the weekly text, and any other value an empty string.
        switch ((int)(scheduleIndex = ((VdrJob) jobs.get(r)).schedule)) {
        case 0:
          return app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.none"));
        case 1:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.daily"));
        case 2:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.weekly"));
        case 3:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.monthly"));
        case 4:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.onReboot"));
        case 5:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.onetime"));
        case 6:
          return  app.ui.mnemonic.MnemonicManager.stripMarkers(ds.errmsg.Messages.getString("schedule.details.onBackup"));
        default: return "";
        }
      }
    }
    // Reached only for columns outside 0 to 10.
    return null;
  }// getValueAt

  /** Returns the Class type of Object that objects in the column have which
   * model index is given. */
  public final Class getColumnClass( int c ) {
    // A column outside 0 to 10 throws IndexOutOfBoundsException.
    return (Class)columnClasses.get( c );
  }

   public final String getColumnName( int c ) {
     // Column counts above the limit get a placeholder title; a negative column throws from the
     // array lookup.
     if ( c < getColumnCount() ){
       if ( columnTitleKeys[c].length() > 0 )
         return ds.errmsg.Messages.getString( columnTitleKeys[c] );
       else
         return " ";
     }
     else return "Error :(";
   }

  /* Only the "Licensed" column is editable.
   */
  public final boolean isCellEditable( int r, int c ) {
    // A JTable edits only column 1, so the other setValueAt cases run only when called directly.
    switch ( c ) {
      case 1:
            return true;
      default: 
        return false;
    }
  }// isCellEditable

  static {
    // Runs once at class load, so the eleven column classes are in place before any instance
    // answers getColumnCount.
    columnClasses = new ArrayList( 11 );
    columnClasses.add( ImageIcon.class );
    columnClasses.add( Boolean.class );
    columnClasses.add( Boolean.class );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
    columnClasses.add( String.class   );
  }
}// VdrTableModel
