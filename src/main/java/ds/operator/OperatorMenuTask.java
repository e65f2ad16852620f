/*
 * Runs one operator menu command, chosen by a numeric action code, against the operator window and
 * its client/customer tree. actionPerformed passes this task to a new BackgroundTask, and run
 * dispatches on the code. Many codes delegate straight to a DSOperator method. The rest read the
 * tree's selected node, resolve a client or customer from it, often ask for confirmation, fill a
 * request object, send it with operator.api.sendAndRemove and report the outcome through
 * ErrorDialogs. Modal dialogs are registered with the operator's dialogHost while they are shown,
 * and tooltips stay off for the whole run.
 */
package ds.operator;

import wire.api.AccountRecord4;
import wire.api.AccountRecord8;
import wire.api.ActivityList;
import wire.api.ActivityRecord;
import wire.api.AuthToken;
import wire.api.BlmArchiveRequest;
import wire.api.BlobRecord3;
import wire.api.ClientSizeRequest;
import wire.api.CustomerEntry;
import wire.api.CustomerPacket;
import wire.api.EmptyPacket;
import wire.api.MessageRecord2;
import wire.api.NameRecord2;
import wire.api.NamedCounter;
import wire.api.RecordPacket;
import wire.api.RemoveClientCheck;
import wire.api.SessionRecord3;
import app.operator.dialogs.BackupStatisticsDialog;
import app.operator.dialogs.ClientsBandwidthDialog;
import app.operator.dialogs.CustomerEditDialog;
import app.operator.dialogs.ClientInfoDialog;
import app.operator.dialogs.FindCustomerDialog;
import app.operator.dialogs.HardwareRegistrationDialog;
import app.operator.dialogs.NewAddressDialog;
import app.operator.dialogs.ReactivateDialog;
import app.operator.dialogs.RemoveClientDialog;
import app.operator.dialogs.RenameAccountDialog;
import app.operator.dialogs.RequestDiscTapeDialog;
import app.operator.dialogs.StatisticsDialog;
import app.operator.dialogs.ViewPermissionsDialog;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.dialogs.blm.panels.BlmSettingsPanel;
import ds.operator.dialogs.blm.panels.BlmSummaryPanel;
import ds.operator.trees.ArchiveNode;
import ds.operator.trees.ClientNode;
import ds.operator.trees.ClientWrapperNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.FileNode;
import ds.operator.trees.ItemNode;
import ds.operator.trees.TreeItem;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.plugin.PluginEvent;
import util.ComboItem;
import util.DSUtils;
import util.NamedTask;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardStep;
import app.util.locale.NumberFormats;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The action code and holder are only assigned in the constructor, so one instance keeps one
 * command and can be activated again and again.
 */
public final class OperatorMenuTask extends NamedTask implements Runnable
  {
  /**
   * Menu code that run switches on; a value with no case, such as 3 or 8, falls into the default
   * branch and only switches tooltips off and on again.
   */
  private int actionCode;
  /**
   * Source of the operator window; run reaches it both through getOperator() and through the
   * operator field directly.
   */
  private CustomerMenuActions holder;

  /**
   * The name goes to NamedTask; the holder and action code are stored unchanged for every later
   * activation.
   */
  public OperatorMenuTask( CustomerMenuActions holder, int action, String name )
    {
    super( name );
    this.holder = holder;
    actionCode = action;
    }

  /**
   * Does none of the command's work here: each activation wraps this same task, together with the
   * holder's operator, in a new BackgroundTask and starts it.
   */
  public final void actionPerformed( ActionEvent evt )
    {
    new BackgroundTask( holder.operator, this ).start();
    }

  /**
   * Every case reads the tree selection at the moment run executes, so the target is whatever is
   * selected then. Failures inside the guarded cases are printed by ExceptionHandler and not
   * rethrown, so the tooltip restore at the end still runs for them.
   */
  public final void run()
    {
    // Tooltips stay disabled while the chosen command runs, including every modal dialog it shows,
    // and are switched back on after the switch.
    ToolTipManager.sharedInstance().setEnabled( false );
    DSOperator operator = holder.getOperator();
    switch( actionCode )
      {
      case 1:
        operator.findClient();
        break;

      case 2:
        operator.showStorageTrend();
        break;

      case 4:
        operator.showStorageQuotas();
        break;

      case 5:
        operator.exportRegistration();
        break;

      case 6:
        try
          {
          // The lead selection row is the anchor. With nothing selected, the lookups below cannot
          // find a path, and the resulting exception ends the command in the catch.
          int row = operator.tree.getLeadSelectionRow();
          // Only a collapsed row is handled; an already expanded row is left exactly as it is.
          if( operator.tree.isCollapsed( row ) )
            {
            Object selected = operator.tree.getPathForRow( row ).getLastPathComponent();
            // Expanding first makes the direct children visible as the rows right after the
            // selected row, which the index arithmetic below depends on.
            operator.tree.expandRow( row );
            // For these node kinds, the row is expanded two levels deep. The children are first
            // collapsed so that each one takes exactly one row, then expanded from the last child
            // back up to the row itself. Example: row 3 with two children puts them at rows 4 and
            // 5. Collapsing 4 and 5 and then expanding 5, 4 and 3 works bottom-up, so opening row
            // 5 never shifts row 4.
            if( selected instanceof ItemNode )
              {
              TreeItem item = ( TreeItem )selected;
              for( int index = 1; index < 1 + item.getChildCount(); index++ )
                operator.tree.collapseRow( row + index );
              // The loop runs down to index 0 inclusive, so the selected row itself is expanded
              // again last.
              for( int index = item.getChildCount(); index >= 0; index-- )
                operator.tree.expandRow( row + index );
              }
            // Same two-level expansion as for ItemNode, applied when the node is a ClientNode; the
            // checks are independent ifs, not else-ifs.
            if( selected instanceof ClientNode )
              {
              TreeItem item = ( TreeItem )selected;
              for( int index = 1; index < 1 + item.getChildCount(); index++ )
                operator.tree.collapseRow( row + index );
              for( int index = item.getChildCount(); index >= 0; index-- )
                operator.tree.expandRow( row + index );
              }
            // Same two-level expansion for a wrapper node, read through its ClientWrapperNode type
            // for the child count.
            if( selected instanceof ClientWrapperNode )
              {
              ClientWrapperNode item = ( ClientWrapperNode )selected;
              for( int index = 1; index < 1 + item.getChildCount(); index++ )
                operator.tree.collapseRow( row + index );
              for( int index = item.getChildCount(); index >= 0; index-- )
                operator.tree.expandRow( row + index );
              }
            }
          }
        catch( Exception exception )
          {
          ExceptionHandler.printException( exception );
          }
        break;

      case 7:
        try
          {
          // Collapses only the lead row and only when it is expanded; deeper rows keep their own
          // expanded state inside it.
          int row = operator.tree.getLeadSelectionRow();
          if( operator.tree.isExpanded( row ) )
            operator.tree.collapseRow( row );
          }
        catch( Exception exception )
          {
          ExceptionHandler.printException( exception );
          }
        break;

      case 10:
        operator.newClient();
        // After the new-client flow, the operator's selection handler is called with a null event.
        // Cases 11, 21, 23, 24 and 31 do the same after their work.
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 11:
        operator.createCustomer();
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 12:
        // node is declared in this case but lives in the whole switch block; every later case
        // assigns it before use, because a switch declaration is not definitely assigned in other
        // cases.
        Object node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          ( ( TreeItem )node ).refreshNode( operator.tree );
          operator.pluginManager.dispatchEvent( new PluginEvent( 2, "OnRefresh_End", null ) );
          }
        break;

      case 14:
        node = operator.tree.getLastSelectedPathComponent();
        // A customer can be deleted only when its node has no children in the tree; otherwise a
        // message is shown and the case ends with the inner break.
        if( node != null && node instanceof CustomerNode )
          {
          CustomerNode customer = ( CustomerNode )node;
          if( customer.getChildCount() > 0 )
            {
            ErrorDialogs.showMessage( operator, Messages.getString( "CanNotDeleteCustomer" ) );
            break;
            }
          // Only a confirm result of 0 goes ahead with the deletion.
          int result = ErrorDialogs.confirm( operator, Messages.getString( "ConfirmDeleteCustomer" ) );
          if( result == 0 )
            try
              {
              CustomerPacket packet = new CustomerPacket();
              packet.number = customer.number;
              packet.name = customer.name;
              packet.id = customer.id;
              // Deletion goes through the customer UPDATE request with remove set, carrying the
              // customer's number, name and id.
              packet.remove = true;
              operator.api.sendAndRemove( packet, CustomerPacket.UPDATE );
              // The server's reply is read from packet.status; a non-empty message is shown, and
              // an empty one means nothing is displayed.
              if( packet.status.message.length() > 0 )
                ErrorDialogs.showMessage( operator, packet.status.message );
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              }
          }
        break;

      case 21:
        operator.lockCustomer();
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 22:
        operator.unlockCustomer();
        break;

      case 23:
        node = operator.tree.getLastSelectedPathComponent();
        // Both failure paths break out of this labelled block, so the selection handler after it
        // still runs whether the lock was sent or not.
        lockRequest:
          {
          // A lock is attempted only for a ClientNode whose state is 1; any other selection or
          // state sends nothing.
          if( node != null && node instanceof ClientNode && ( ( ClientNode )node ).state == 1L )
            {
            ClientNode client = ( ClientNode )node;
            try
              {
              ActivityList activities = new ActivityList();
              // The full activity list is fetched, and the loop below scans every record for one
              // that belongs to this client.
              operator.api.sendAndRemove( activities, ActivityList.LIST );
              // A client with an activity in one of these states cannot be locked
              for( int index = 0; index < activities.responses.size(); index++ )
                {
                ActivityRecord activity = ( ActivityRecord )activities.responses.get( index );
                // Client names are compared ignoring case, so an activity for a name differing
                // only in letter case also blocks the lock.
                if( activity.clientName.compareToIgnoreCase( client.name ) == 0 &&
                    ( activity.status == 103L || activity.status == 151L || activity.status == 136L ||
                      activity.status == 101L || activity.status == 135L || activity.status == 104L ||
                      activity.status == 106L || activity.status == 137L || activity.status == 110L ||
                      activity.status == 105L ) )
                  {
                  ErrorDialogs.showMessage( operator, Messages.getFormatted( "UnableLockCient", client.name ) );
                  // The first matching activity stops the scan and skips the lock request
                  // entirely.
                  break lockRequest;
                  }
                }
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              // If the activity list cannot be fetched, the lock is not sent either.
              break lockRequest;
              }
            try
              {
              RecordPacket packet = new RecordPacket();
              packet.owner = client.name;
              // Mode 2 is sent for a client in state 1, mirroring case 24, which sends mode 1 for
              // a client in state 2.
              packet.mode = 2;
              operator.api.sendAndRemove( packet, RecordPacket.LOCK_STATE );
              ErrorDialogs.reportError( operator, packet );
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              }
            }
          }
        // Runs after the labelled block, so the selection handler is called on success, on a
        // blocked lock, on a failed fetch and when the selection did not qualify.
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 24:
        node = operator.tree.getLastSelectedPathComponent();
        // Only a ClientNode in state 2 qualifies; otherwise nothing is sent, but the selection
        // handler below still runs.
        if( node != null && node instanceof ClientNode && ( ( ClientNode )node ).state == 2L )
          {
          ClientNode client = ( ClientNode )node;
          try
            {
            RecordPacket packet = new RecordPacket();
            packet.owner = client.name;
            packet.mode = 1;
            operator.api.sendAndRemove( packet, RecordPacket.LOCK_STATE );
            ErrorDialogs.reportError( operator, packet );
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 25:
        // Cases 25 and 26 share browseSelected and differ only in its boolean argument, false here
        // and true in case 26.
        operator.browseSelected( false );
        break;

      case 26:
        operator.browseSelected( true );
        break;

      case 29:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          // The three ids and the path come from either a FileNode or an ArchiveNode; any other
          // selected node ends the case before a dialog or cursor change.
          long clientNo, clientId, archiveId;
          String path;
          if( node instanceof FileNode )
            {
            FileNode file = ( FileNode )node;
            clientNo = file.details.clientNo;
            clientId = file.details.clientId;
            // For a FileNode, the archive id is taken from its size field, as cases 52, 56, 57,
            // 72, 73 and 81 also do.
            archiveId = file.size;
            path = file.path;
            }
          else if( node instanceof ArchiveNode )
            {
            ArchiveNode archive = ( ArchiveNode )node;
            clientNo = archive.client.clientNo;
            clientId = archive.client.clientId;
            archiveId = archive.archiveId;
            path = archive.label;
            }
          else
            break;
          try
            {
            // The wait cursor is set before the dialog is built, and the finally block restores
            // the default cursor whether the dialog is cancelled or the request fails.
            operator.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            RequestDiscTapeDialog dialog = new RequestDiscTapeDialog( operator, true, operator.api );
            dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            // Only a dialog result of 1 sends the request; any other result just closes the
            // dialog.
            if( dialog.result == 1 )
              try
                {
                SessionRecord3 request = new SessionRecord3();
                // The request's fields are filled by position rather than by their names: client
                // number, client id and archive id go into timestamp, sequence and flags, and the
                // node's path or label goes into url.
                request.timestamp = clientNo;
                request.sequence = clientId;
                request.size = 0L;
                request.flags = archiveId;
                request.url = path;
                // The selected media entry must be a ComboItem wrapping a NamedCounter; its name
                // becomes the title. A failure here, such as an empty selection, is caught by the
                // inner catch and nothing is sent.
                request.title = ( ( NamedCounter )( ( ComboItem )dialog.mediaCombo.getSelectedItem() ).getValue() ).name;
                request.summary = dialog.addressArea.getText();
                request.author = dialog.getName();
                request.source = dialog.phoneField.getText();
                operator.api.sendAndRemove( request, SessionRecord3.LAYOUT );
                ErrorDialogs.reportError( operator, request );
                }
              catch( Exception exception )
                {
                ExceptionHandler.printException( exception );
                }
            }
          finally
            {
            operator.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            }
          }
        break;

      case 31:
        node = operator.tree.getLastSelectedPathComponent();
        // The labelled block lets a failed final update skip the node reload.
        deactivate:
          {
          if( node != null )
            {
            ClientNode client;
            // The client is resolved from any of four node kinds: the node itself, a wrapper's
            // client, an archive's client or a file's details. Cases 32, 77, 78 and 80 use the
            // same resolution.
            if( node instanceof ClientNode )
              client = ( ClientNode )node;
            else if( node instanceof ClientWrapperNode )
              client = (( ClientWrapperNode )node).client;
            else if( node instanceof ArchiveNode )
              client = (( ArchiveNode )node).client;
            else if( node instanceof FileNode )
              client = (( FileNode )node).details;
            else
              break deactivate;

            // Only a confirm result of 0 starts deactivation; otherwise nothing changes, but the
            // selection handler after the labelled block still runs.
            int result = ErrorDialogs.confirm( operator, Messages.getString( "ConfirmDeactivate" ) );
            if( result == 0 )
              {
              // The operator is unlocked and marked busy for the round trips that follow.
              // setBusy(false) runs on every path that follows.
              operator.setLocked( false );
              operator.setBusy( true );

              try
                {
                RecordPacket packet = new RecordPacket();
                packet.owner = client.name;
                // Fetches the client's current account record. The reportError result is not
                // checked here, so the code goes on to read the first response, and an empty
                // response list throws into the catch.
                operator.api.sendAndRemove( packet, RecordPacket.ENTRY_6 );
                ErrorDialogs.reportError( operator, packet );
                // The fetched record is modified in place and later sent back, so every field not
                // set here keeps the value the server returned.
                AccountRecord8 account = ( AccountRecord8 )packet.responses.get( 0 );
                account.label = client.name;
                account.kind = 1;

                EmptyPacket empty = new EmptyPacket();
                // A second request with an empty packet decides whether an end-date choice is
                // offered. Its first response, if any, carries the expiry bits tested below.
                operator.api.sendAndRemove( empty, EmptyPacket.ENTRY_1 );
                ErrorDialogs.reportError( operator, empty );
                if( empty.responses.size() > 0 )
                  {
                  BlobRecord3 blob = ( BlobRecord3 )empty.responses.get( 0 );
                  // Only bit 0 of expiry matters. For example, expiry 5 gives 5 & 1 = 1 and opens
                  // the dialog, while expiry 4 gives 0 and the end date is set to the epoch.
                  if( ( blob.expiry & 1L ) == 1L )
                    {
                    // The dialog starts from the account's current end date. If it is cancelled,
                    // that fetched end date is sent back unchanged.
                    ReactivateDialog dialog = new ReactivateDialog( operator, true, account.endDate );
                    dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
                    operator.dialogHost.register( dialog );
                    dialog.show();
                    operator.dialogHost.unregister( dialog );
                    if( dialog.getResult() == 1 )
                      {
                      Date date = null;
                      if( dialog.serviceEndCheckBox.isSelected() )
                        {
                        // A chosen end date is moved to 23:59:59 of the same day, so service runs
                        // through the whole last day. Milliseconds are not set here and keep their
                        // value from the chooser's date.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTime( dialog.endDateChooser.getDate() );
                        calendar.set( Calendar.HOUR_OF_DAY, 23 );
                        calendar.set( Calendar.MINUTE, 59 );
                        calendar.set( Calendar.SECOND, 59 );
                        date = calendar.getTime();
                        }
                      else
                        date = dialog.minimumDate;
                      // Without the service-end box ticked, the dialog's minimumDate is used
                      // instead of the chooser's date.
                      account.endDate = date;
                      }
                    }
                  else
                    account.endDate = new Date( 0L );
                  }
                else
                  account.endDate = new Date( 0L );

                // The same packet is reused, so its request list is cleared first; the update then
                // carries exactly one record, the modified account.
                packet.requests.clear();
                packet.requests.add( account );
                operator.api.sendAndRemove( packet, RecordPacket.ENTRY_2 );
                // A reportError result of 1 clears the busy state, then leaves the block and
                // skips the reload.
                if( ErrorDialogs.reportError( operator, packet ) == 1 )
                  {
                  operator.setBusy( false );
                  break deactivate;
                  }
                }
              catch( Exception exception )
                {
                ExceptionHandler.printException( exception );
                }
              // Reached after a successful update and also after any exception, so the client's
              // node is reloaded by name, owner, number and id before busy is cleared.
              operator.reloadNode( client.name, client.owner.name, client.clientNo, client.clientId );
              operator.setBusy( false );
              }
            }
          }
        // Sits outside the labelled block, so it runs even when a failed update skipped the
        // reload.
        holder.operator.valueChanged( ( TreeSelectionEvent )null );
        break;

      case 32:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          ClientNode client;
          if( node instanceof ClientNode )
            client = ( ClientNode )node;
          else if( node instanceof ClientWrapperNode )
            client = (( ClientWrapperNode )node).client;
          else if( node instanceof ArchiveNode )
            client = (( ArchiveNode )node).client;
          else if( node instanceof FileNode )
            client = (( FileNode )node).details;
          else
            break;

          // Permission 13 is looked up once and passed to the dialog, which receives it along with
          // the client's name.
          boolean allowed = DSOperator.hasPermission( 13 );
          RemoveClientDialog dialog = new RemoveClientDialog( operator, client.name, allowed );
          dialog.setLocationRelativeTo( operator );
          operator.dialogHost.register( dialog );
          dialog.show();
          operator.dialogHost.unregister( dialog );
          if( dialog.result == 1 )
            try
              {
              // The space check runs only for an immediate removal; a removal that is not
              // immediate goes straight to building the request.
              if( dialog.isImmediate() )
                {
                RemoveClientCheck check = new RemoveClientCheck();
                check.clientId = client.clientId;
                operator.api.sendAndRemove( check, RemoveClientCheck.REQUEST );
                // A reported error ends the whole case here. A break inside this try leaves the
                // switch, so no removal request is sent.
                if( ErrorDialogs.reportError( operator, check ) == 1 )
                  break;
                // Warn when the remaining space falls below one of the notice levels
                if( check.current <= check.minimum + check.range * check.warningLevel / 10000L )
                  {
                  Object[] arguments = new Object[5];
                  arguments[0] = "" + client.name;
                  arguments[1] = check.owner;
                  // Each notice level is a threshold of minimum + range × level / 10000, checked
                  // from warning inward to emergency and then stop. Example: minimum
                  // 1,000,000,000, range 10,000,000,000 and warningLevel 2000 give 3,000,000,000,
                  // so a current value of 2,500,000,000 triggers at least a warning.
                  if( check.current <= check.minimum + check.range * check.emergencyLevel / 10000L )
                    {
                    if( check.current <= check.minimum + check.range * check.stopLevel / 10000L )
                      arguments[2] = Messages.getString( "removeclient.notice.level.stop" );
                    else
                      arguments[2] = Messages.getString( "removeclient.notice.level.emergency" );
                    }
                  else
                    arguments[2] = Messages.getString( "removeclient.notice.level.warning" );
                  // Both figures are shown divided by 1,000,000 with integer division, so
                  // 2,500,000,000 displays as 2,500 in the integer format.
                  arguments[3] = NumberFormats.getIntegerFormat().format( check.minimum / 1000000L );
                  arguments[4] = NumberFormats.getIntegerFormat().format( check.current / 1000000L );
                  int answer = ErrorDialogs.showOptionDialog( operator,
                                                              Messages.getFormatted( "removeclient.notice", arguments ),
                                                              Messages.getString( "DS-Operator" ),
                                                              2,
                                                              2 );
                  // Any answer other than 0 cancels the removal, leaving the switch before the
                  // request is built.
                  if( answer != 0 )
                    break;
                  }
                }
              RecordPacket packet = new RecordPacket();
              packet.owner = client.name;
              packet.key = "" + client.clientNo;
              packet.clientId = client.clientId;
              packet.requestType = 1;
              // The mode is a bit set: 1 for immediate, 2 for deleting data, and 4 and 8 for the
              // archive and replica boxes, which count only when data deletion is ticked. Example:
              // immediate with data and replica gives 1 | 2 | 8 = 11.
              int flags = 0;
              if( dialog.isImmediate() )
                flags = 1;
              if( dialog.deleteDataCheckBox.isSelected() )
                {
                flags |= 2;
                if( dialog.deleteArchiveCheckBox.isSelected() )
                  flags |= 4;
                if( dialog.deleteReplicaCheckBox.isSelected() )
                  flags |= 8;
                }
              packet.mode = flags;
              packet.reason = dialog.getReason();
              operator.api.sendAndRemove( packet, RecordPacket.ENTRY_1 );
              ErrorDialogs.reportError( operator, packet );
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              }
          }
        break;

      case 33:
        operator.exportRegistration();
        break;

      case 34:
        operator.importRegistration();
        break;

      case 43:
        operator.serviceProvider();
        break;

      case 44:
        // The edit dialog opens only when the selection is a CustomerNode; the selected customer
        // is not passed to it here.
        if( operator.tree.getLastSelectedPathComponent() instanceof CustomerNode )
        {
        CustomerEditDialog dialog = new CustomerEditDialog( operator, true, operator.api, false );
        dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
        operator.dialogHost.register( dialog );
        dialog.show();
        operator.dialogHost.unregister( dialog );
        }
        break;

      case 45:
        operator.editCustomer();
        break;

      case 46:
        operator.initialBackup();
        break;

      case 47:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof ClientNode )
            {
            ClientNode client = ( ClientNode )node;
            // Editing is handed to the operator with the client's name, its owner's name, number
            // and id; only a ClientNode selection qualifies.
            operator.editClient( client.name, client.owner.name, client.clientNo, client.clientId );
            }
        break;

      case 49:
        operator.registerClient();
        break;

      case 50:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null && node instanceof ClientNode )
          {
          try
            {
            ClientNode client = ( ClientNode )node;
            RecordPacket packet = new RecordPacket();
            // The first request is sent with an empty packet; its total is what the hardware
            // dialog is built with, unless the reply carries a message.
            operator.api.sendAndRemove( packet, RecordPacket.ENTRY_8 );
            if( ErrorDialogs.hasMessage( packet ) )
              ErrorDialogs.alertMessage( operator, packet );
            else
              {
              HardwareRegistrationDialog dialog = new HardwareRegistrationDialog( operator, true, packet.total );
              dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
              operator.dialogHost.register( dialog );
              dialog.show();
              operator.dialogHost.unregister( dialog );
              if( dialog.result == 1 )
                {
                String question = Messages.getFormatted( "client.resethardware.question", client.name );
                // The reset needs both the dialog's accept result and a confirmation result of 0.
                if( ErrorDialogs.confirm( operator, question ) == 0 )
                  {
                  System.out.println( "Deactive DSC!!!" );
                  // A fresh packet carries the client name as owner, the owner's name as key and
                  // the dialog's timer minutes as offset.
                  packet = new RecordPacket();
                  packet.owner = client.name;
                  packet.key = client.owner.name;
                  packet.offset = dialog.timerMinutes;
                  operator.api.sendAndRemove( packet, RecordPacket.ENTRY_9 );
                  if( ErrorDialogs.hasMessage( packet ) )
                    ErrorDialogs.alertMessage( operator, packet );
                  }
                }
              }
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        break;

      case 52:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if(( node instanceof FileNode ) || (node instanceof ArchiveNode))
            {
            ClientNode client;
            long archiveId;
            // The client and archive id come from a FileNode's details and size or an
            // ArchiveNode's client and archive id; other nodes show nothing.
            if(node instanceof FileNode)
              {
              FileNode file = ( FileNode )node;
              client = file.details;
              archiveId = file.size;
              }
            else
              {
              ArchiveNode archiveNode = (ArchiveNode) node;
              client = archiveNode.client;
              archiveId = archiveNode.archiveId;
              }
            BackupStatisticsDialog dialog = new BackupStatisticsDialog( operator,
                                                                        true,
                                                                        client.name,
                                                                        archiveId,
                                                                        operator.api );
            dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            }
        break;

      case 53:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          if( node instanceof ClientNode )
            {
            ClientNode client = ( ClientNode )node;
            // Client statistics pass null for the customer name and the client's name second. Case
            // 54 swaps these to show customer-level figures.
            StatisticsDialog dialog = new StatisticsDialog( operator,
                                                            true,
                                                            null,
                                                            client.name,
                                                            operator.api );
            dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            }
          }
        break;

      case 54:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof CustomerNode )
            {
            CustomerNode customer = ( CustomerNode )node;
            StatisticsDialog dialog = new StatisticsDialog( operator,
                                                            true,
                                                            customer.name,
                                                            null,
                                                            operator.api );
            dialog.setTitle( Messages.getString( "statictics.title.customer") );
            dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
            // For a customer view, the per-file and size fields and their labels are hidden, so
            // only the remaining figures are visible.
            dialog.protectedAverageSizeField.setVisible( false );
            dialog.protectedMaxSizeField.setVisible( false );
            dialog.protectedFileField.setVisible( false );
            dialog.protectedMaxCountField.setVisible( false );
            dialog.blmAverageSizeField.setVisible( false );
            dialog.blmMaxSizeField.setVisible( false );
            dialog.blmStoredFileField.setVisible( false );
            dialog.blmMaxFileField.setVisible( false );
            dialog.nativeAverageSizeField.setVisible(false);
            dialog.nativeMaxSizeField.setVisible(false);
            dialog.averageSizeLabel.setVisible(false);
            dialog.maximumSizeLabel.setVisible(false);
            dialog.blmAverageSizeLabel.setVisible(false);
            dialog.blmMaximumSizeLabel.setVisible(false);
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            }
        break;

      case 55:
        operator.showLibraryStatistics();
        break;

      case 56:
        node = operator.tree.getLastSelectedPathComponent();
        if( node instanceof FileNode || node instanceof ArchiveNode )
          {
          // A set gives its client and its own id, as in case 52.
          ClientNode client = node instanceof FileNode ? (( FileNode )node).details : (( ArchiveNode )node).client;
          // Both values are picked with the same FileNode test, so client and archive id always
          // come from the same node.
          long archiveId = node instanceof FileNode ? (( FileNode )node).size : (( ArchiveNode )node).archiveId;
          try
            {
            AuthToken request = new AuthToken();
            // The request's userName is filled from operator.setPath for this client and archive.
            // The retries and issuedAt values select what is returned; case 57 differs from this
            // one only in issuedAt.
            request.userName = operator.setPath( client, archiveId );
            request.retries = 9;
            request.issuedAt = 32768L;
            operator.api.sendAndRemove( request, AuthToken.KIND_SMALL );

            // Any reportError result other than 1 shows the permissions table filled from the
            // response list.
            if( ErrorDialogs.reportError( operator, request ) != 1 )
              {
              ViewPermissionsDialog dialog = new ViewPermissionsDialog( operator, true );
              dialog.tableModel.setPermissions( request.responses );
              dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
              operator.dialogHost.register( dialog );
              dialog.show();
              operator.dialogHost.unregister( dialog );
              }
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        break;

      case 57:
        node = operator.tree.getLastSelectedPathComponent();
        if( node instanceof FileNode || node instanceof ArchiveNode )
          {
          ClientNode client = node instanceof FileNode ? (( FileNode )node).details : (( ArchiveNode )node).client;
          long archiveId = node instanceof FileNode ? (( FileNode )node).size : (( ArchiveNode )node).archiveId;

          try
            {
            AuthToken request = new AuthToken();
            request.userName = operator.setPath( client, archiveId );
            request.retries = 9;
            request.issuedAt = 16384L;
            operator.api.sendAndRemove( request, AuthToken.KIND_SMALL );

            if( ErrorDialogs.reportError( operator, request ) != 1 )
              {
              // Only the first response is read, as a MessageRecord2; an empty list shows nothing.
              if( request.responses.size() > 0 )
                {
                MessageRecord2 record = ( MessageRecord2 )request.responses.get( 0 );
                ErrorDialogs.showDialog( operator,
                                         Messages.getFormatted( "ShowBackupSetOwner.text",
                                                                record.headline,
                                                                record.author ),
                                         Messages.getString( "ShowBackupSetOwner.title" ),
                                         JOptionPane.INFORMATION_MESSAGE );
                }
              }
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        break;

      case 61:
        operator.showActivities();
        break;

      case 62:
        {
        FindCustomerDialog dialog = new FindCustomerDialog( operator, true, operator.api );
        dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
        operator.dialogHost.register( dialog );
        dialog.show();
        operator.dialogHost.unregister( dialog );
        if( dialog.result == 1 )
          {
          // The table's selected view row is mapped through the sorter to the model row, so
          // sorting the table does not pick the wrong customer.
          int index = dialog.sorter.modelIndex( dialog.table.getSelectedRow() );
          CustomerEntry entry = dialog.tableModel.getCustomer( index );
          long customerId = entry.id;
          ItemNode root = operator.treeModel.getRootNode( operator.api );
          // The customer is searched for by id from the tree's root; if it is not found, the
          // selection stays as it was.
          CustomerNode customer = root.findCustomer( customerId, null );
          if( customer != null )
            {
            // Selecting the full path from the root and then scrolling makes the found customer
            // both selected and visible.
            TreePath path = new TreePath( operator.treeModel.getPathToRoot( customer ) );
            operator.tree.setSelectionPath( path );
            operator.tree.scrollPathToVisible( path );
            }
          }
        }
        break;

      case 63:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof ClientNode )
            {
            ClientNode client = ( ClientNode )node;
            int result = ErrorDialogs.confirm( operator,
                                               Messages.getFormatted( "client.delete.question",
                                                                      client.name ) );
            if( result == 0 )
              try
                {
                RecordPacket packet = new RecordPacket();
                packet.owner = client.name;
                // Only the client name is set before sending the request; case 32 uses the same
                // request code but adds number, id, mode and reason.
                operator.api.sendAndRemove( packet, RecordPacket.ENTRY_1 );
                ErrorDialogs.reportError( operator, packet );
                }
              catch( Exception exception )
                {
                ExceptionHandler.printException( exception );
                }
            }
        break;

      case 64:
        operator.showStatistics();
        break;

      case 65:
        operator.importRegistration();
        break;

      case 66:
        operator.exportRegistration();
        break;

      case 67:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof ClientNode )
            {
            ClientNode client = ( ClientNode )node;

            // The dialog is created before the try so that its result can still be read after the
            // fetch and display inside it.
            NewAddressDialog dialog = new NewAddressDialog( operator, true, operator.api );

            try
              {
              RecordPacket packet = new RecordPacket();
              packet.owner = client.name;
              // The first request, with only the owner set, fetches the current values; a result
              // of 1 leaves the switch before the dialog is shown.
              operator.api.sendAndRemove( packet, RecordPacket.ENTRY_5 );
              if( ErrorDialogs.reportError( operator, packet ) == 1 )
                break;

              dialog.accountField.setText( packet.second );
              dialog.clientField.setText( packet.third );
              dialog.systemAddressField.setText( packet.extra );

              dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
              operator.dialogHost.register( dialog );
              dialog.show();
              operator.dialogHost.unregister( dialog );
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              }

            if( dialog.result == 1 )
              try
                {
                RecordPacket packet = new RecordPacket();
                // The edited values are trimmed of surrounding spaces and sent with the same
                // request code that fetched them.
                packet.tag = dialog.accountField.getText().trim();
                packet.region = dialog.clientField.getText().trim();
                packet.host = dialog.systemAddressField.getText().trim();
                packet.owner = client.name;
                operator.api.sendAndRemove( packet, RecordPacket.ENTRY_5 );
                ErrorDialogs.reportError( operator, packet );
                }
              catch( Exception exception )
                {
                ExceptionHandler.printException( exception );
                }
            }
        break;

      case 68:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          CustomerNode customer = null;
          if( node instanceof CustomerNode )
            customer = ( CustomerNode )node;

          ClientsBandwidthDialog dialog;
          // Any non-customer selection opens the unfiltered bandwidth dialog; a CustomerNode
          // limits it to that customer's name.
          if( customer == null )
            dialog = new ClientsBandwidthDialog( operator, true, operator.api );
          else
            dialog = new ClientsBandwidthDialog( operator, true, operator.api, customer.name );
          dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
          operator.dialogHost.register( dialog );
          dialog.show();
          operator.dialogHost.unregister( dialog );
          }
        break;

      case 70:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof ClientNode )
            {
            ClientNode client = ( ClientNode )node;
            ClientInfoDialog dialog = new ClientInfoDialog( operator,
                                                                true,
                                                                operator.api,
                                                                client.name,
                                                                client.clientId );
            dialog.setTitle( Messages.getFormatted( "dsclientinfo.title",
                                                    client.name ) );
            dialog.setLocationRelativeTo( operator );
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            }
        break;

      case 72:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          long clientNo, clientId, archiveId;
          String path, unix, name;
          if( node instanceof FileNode )
            {
            FileNode file = ( FileNode )node;
            clientNo = file.details.clientNo;
            clientId = file.details.clientId;
            archiveId = file.size;
            unix = file.type;
            path = file.path;
            name = file.name;
            }
          else if( node instanceof ArchiveNode )
            {
            ArchiveNode archive = ( ArchiveNode )node;
            clientNo = archive.client.clientNo;
            clientId = archive.client.clientId;
            archiveId = archive.archiveId;
            unix = archive.folder;
            path = archive.label;
            name = archive.name;
            }
          else
            break;

          try
            {
            BlmArchiveRequest request = new BlmArchiveRequest();
            request.clientNo = clientNo;
            request.clientId = clientId;
            request.archiveId = archiveId;

            // The wizard opens only when opening the request gives a reportError result other than
            // 1.
            operator.api.sendAndRemove( request, BlmArchiveRequest.REQUEST_OPEN );

            if( ErrorDialogs.reportError( operator, request ) != 1 )
              {
              // The file path joins folder, label and name with backslashes. For example, a folder
              // A, label B and name C give A\B\C.
              String filePath = unix + "\\" + path + "\\" + name;
              WizardDialog dialog = new WizardDialog( operator, true, IconCatalog.customWizard );
              SequencePage sequencePanel = new SequencePage( dialog );

              // Both wizard pages share one PackageSpec built from the same three ids, so the
              // settings page's choices reach the summary page.
              PackageSpec spec = new PackageSpec(clientNo, clientId, archiveId);

              sequencePanel.addPage( new BlmSettingsPanel( spec, dialog, operator.api, filePath, clientNo, clientId, archiveId ) );
              sequencePanel.addPage( new BlmSummaryPanel( spec, dialog, operator.api ) );

              dialog.setPage( ( WizardStep )sequencePanel );
              dialog.setTitle( Messages.getString( "blmarchivewiz.title" ) );

              dialog.setLocationRelativeTo( operator );
              // This wizard uses the operator's beginModal and endModal around show, not
              // dialogHost register and unregister.
              operator.beginModal( dialog );
              dialog.show();
              operator.endModal( dialog );
              }
            }
          catch( Exception ex )
            {
            ExceptionHandler.printException( ex );
            }
          }
        break;

      case 73:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          long clientNo = 0L;
          long clientId = 0L;
          long archiveId = 0L;
          if( node instanceof FileNode )
            {
            FileNode file = ( FileNode )node;
            clientNo = file.details.clientNo;
            clientId = file.details.clientId;
            archiveId = file.size;
            }
          else if( node instanceof ArchiveNode )
            {
            ArchiveNode archive = ( ArchiveNode )node;
            clientNo = archive.client.clientNo;
            clientId = archive.client.clientId;
            archiveId = archive.archiveId;
            }

          // All three ids start at 0 and stay 0 for any other node kind, so this check sends
          // nothing unless a file or archive node supplied nonzero values.
          if( clientNo != 0 && clientId != 0 && archiveId != 0 )
            {
            try
              {
              ClientSizeRequest request = new ClientSizeRequest();
              request.clientNo = clientNo;
              request.clientId = clientId;
              request.archiveId = archiveId;
              // The four size fields are sent as zero.
              request.usedSize = 0L;
              request.storedSize = 0L;
              request.protectedSize = 0L;
              request.deltaSize = 0L;

              operator.api.sendAndRemove( request, ClientSizeRequest.REQUEST );

              ErrorDialogs.reportError( operator, request );
              }
            catch( Exception ex )
              {
              ExceptionHandler.printException( ex );
              }
            }
          }
        break;

      case 74:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null && node instanceof ClientNode )
          {
          ClientNode clientNode = ( ClientNode )node;

          try
            {
            BlmArchiveRequest request = new BlmArchiveRequest();
            // The client number field carries the owner's id here, not the client's number, with
            // archive id 0, an empty path and mode 0.
            request.clientNo = clientNode.owner.id;
            request.clientId = clientNode.clientId;
            request.archiveId = 0L;
            request.path = "";
            request.mode = 0;

            operator.api.sendAndRemove( request, BlmArchiveRequest.REQUEST_CLEAR );

            ErrorDialogs.reportError( operator, request );
            }
          catch( Exception ex )
            {
            ExceptionHandler.printException( ex );
            }
          }
        break;

      case 75:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof CustomerNode )
            {
            CustomerNode customer = ( CustomerNode )node;
            try
              {
              NameRecord2 request = new NameRecord2();
              request.firstName = customer.name;
              // Cases 75 and 76 send the same request built from the customer name and differ only
              // in the request code, LABEL here and FOOTER there.
              operator.api.sendAndRemove( request, NameRecord2.LABEL );
              ErrorDialogs.reportError( operator, request );
              }
            catch( Exception ex )
              {
              ExceptionHandler.printException( ex );
              }
            }
        break;

      case 76:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof CustomerNode )
            {
            CustomerNode customer = ( CustomerNode )node;
            try
              {
              NameRecord2 request = new NameRecord2();
              request.firstName = customer.name;
              operator.api.sendAndRemove( request, NameRecord2.FOOTER );
              ErrorDialogs.reportError( operator, request );
              }
            catch( Exception ex )
              {
              ExceptionHandler.printException( ex );
              }
            }
        break;

      case 77:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          ClientNode client;
          if( node instanceof ClientNode )
            client = ( ClientNode )node;
          else if( node instanceof ClientWrapperNode )
            client = (( ClientWrapperNode )node).client;
          else if( node instanceof ArchiveNode )
            client = (( ArchiveNode )node).client;
          else if( node instanceof FileNode )
            client = (( FileNode )node).details;
          else
            break;
          try
            {
            AccountRecord4 request = new AccountRecord4();
            request.email = client.name;
            // Cases 77 and 78 put the client name in the email field and differ only in the
            // request code, TRAILER here and FOOTER there.
            operator.api.sendAndRemove( request, AccountRecord4.TRAILER );
            ErrorDialogs.reportError( operator, request );
            }
          catch( Exception ex )
            {
            ExceptionHandler.printException( ex );
            }
          }
        break;

      case 78:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          ClientNode client;
          if( node instanceof ClientNode )
            client = ( ClientNode )node;
          else if( node instanceof ClientWrapperNode )
            client = (( ClientWrapperNode )node).client;
          else if( node instanceof ArchiveNode )
            client = (( ArchiveNode )node).client;
          else if( node instanceof FileNode )
            client = (( FileNode )node).details;
          else
            break;
          try
            {
            AccountRecord4 request = new AccountRecord4();
            request.email = client.name;
            operator.api.sendAndRemove( request, AccountRecord4.FOOTER );
            ErrorDialogs.reportError( operator, request );
            }
          catch( Exception ex )
            {
            ExceptionHandler.printException( ex );
            }
          }
        break;

      case 79:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          if( node instanceof CustomerNode )
            {
            CustomerNode customer = ( CustomerNode )node;
            RenameAccountDialog dialog = new RenameAccountDialog( operator, customer.name );
            dialog.setLocation( DSUtils.centeredOffset( operator, dialog ) );
            operator.dialogHost.register( dialog );
            dialog.show();
            operator.dialogHost.unregister( dialog );
            try
              {
              // A nonzero confirmation from the rename dialog leads to a second confirm naming
              // both the old and new names; only a result of 0 there sends the rename.
              if( dialog.getConfirmed() != 0 )
                {
                int result = ErrorDialogs.confirm( operator,
                                                   Messages.getFormatted( "customer.rename.confirm",
                                                                          customer.name,
                                                                          dialog.getNewAccountName() ) );
                if( result == 0 )
                  {
                  NameRecord2 request = new NameRecord2();
                  request.firstName = customer.name;
                  request.nickname = dialog.getNewAccountName();
                  // The old name goes in firstName and the new name in nickname of the header
                  // request.
                  operator.api.sendAndRemove( request, NameRecord2.HEADER );
                  ErrorDialogs.reportError( operator, request );
                  }
                }
              }
            catch( Exception exception )
              {
              ExceptionHandler.printException( exception );
              }
            }
        break;

      case 80:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          ClientNode client;
          if( node instanceof ClientNode )
            client = ( ClientNode )node;
          else if( node instanceof ClientWrapperNode )
            client = (( ClientWrapperNode )node).client;
          else if( node instanceof ArchiveNode )
            client = (( ArchiveNode )node).client;
          else if( node instanceof FileNode )
            client = (( FileNode )node).details;
          else
            break;
          try
            {
            int result = ErrorDialogs.confirm( operator,
                                               Messages.getFormatted( "dsclient.rename.confirm",
                                                                      client.name ) );

            // Unlike case 79, no new name is asked for; the request carries only the client name.
            if( result == 0 )
              {
              AccountRecord4 request = new AccountRecord4();
              request.email = client.name;
              operator.api.sendAndRemove( request, AccountRecord4.HEADER );
              ErrorDialogs.reportError( operator, request );
              }
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        break;

      case 81:
        node = operator.tree.getLastSelectedPathComponent();
        if( node != null )
          {
          long archiveId;
          String label;
          ClientNode client;
          if( node instanceof FileNode )
            {
            FileNode file = ( FileNode )node;
            archiveId = file.size;
            label = file.path;
            client = file.details;
            }
          else if( node instanceof ArchiveNode )
            {
            ArchiveNode archive = ( ArchiveNode )node;
            archiveId = archive.archiveId;
            label = archive.label;
            client = archive.client;
            }
          else
            break;

          try
            {
            int result = ErrorDialogs.confirm( operator,
                                               Messages.getFormatted( "replication.flag.confirm",
                                                                      label ) );

            if( result == 0 )
              {
              AuthToken request = new AuthToken();
              // The request's fields are filled by position rather than by their names: archive id
              // in serial, client name in secret, client number in expiresAt and client id in
              // issuedAt, with retries 12.
              request.retries = 12;
              request.serial = archiveId;
              request.secret = client.name;
              request.expiresAt = client.clientNo;
              request.issuedAt = client.clientId;
              operator.api.sendAndRemove( request, AuthToken.KIND_SMALL );
              ErrorDialogs.reportError( operator, request );
              }
            }
          catch( Exception exception )
            {
            ExceptionHandler.printException( exception );
            }
          }
        break;

      case 82:
        operator.checkReplication();
        break;

      case 83:
        operator.asigraInfo();
        break;

      case 84:
        operator.runValidation();
        break;

      case 85:
        operator.runCompression();
        break;

      // Code 86 runs the same showActivities as code 61.
      case 86:
        operator.showActivities();
        break;

      case 87:
        operator.showLockSchedule();
        break;

      case 88:
        operator.showBackupReport();
        break;

      case 89:
        operator.showRestoreReport();
        break;

      case 90:
        operator.showStorageReport();
        break;

      case 91:
        operator.showLicenseReport();
        break;

      case 92:
        operator.showHotfixDirs();
        break;

      case 93:
        operator.showDeltaChainInfo();
        break;

      case 94:
        operator.configureVdr();
        break;

      case 95:
        operator.restoreVdr();
        break;

      case 96:
        operator.requestDrill();
        break;

      default:
        break;
      }
    // Tooltips come back on after every case that finishes, including the default branch and cases
    // that ended early through a break.
    ToolTipManager.sharedInstance().setEnabled( true );
    }
  }
