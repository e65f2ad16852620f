package operator.dialogs.drill;

import wire.api.AccountRecord7;
import wire.api.TimelineEvent;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

/**
 * Shows the event of each selected row whose record is flagged, then hides
 * the glass pane and refreshes the orders.
 * 
 */
final class BClosure6 implements Runnable
{
  private DrillDialog dialog;

  BClosure6(DrillDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    AccountRecord7 record;

    try
    {
      // get the selected rows.
      int indices[] = dialog.ordersTable.getSelectedRows();

      for (int i = 0; i < indices.length; i++)
      {
        // Selected rows are view indices of the sorted table; they must be mapped back before
        // reading the model.
        int modelRow = dialog.sortedOrdersModel.toModelIndex(indices[i]);
        record = dialog.ordersModel.getRow(modelRow);
        
        if (record.weight == 1)
        {      
            TimelineEvent event = new TimelineEvent();

            event.startTick = record.sequence;

            // The query fills the event in place, so it is shown only after this call returns.
            dialog.api.sendAndRemove(event, TimelineEvent.KIND_EVENT_B);

            ErrorDialogs.showError(DrillDialog.access$1500(dialog), event);
        }
      }

    }
    catch (Exception e1)
    {
      // An exception stops the remaining rows, but the glass pane is still hidden and orders still
      // refreshed.
      ExceptionHandler.printException(e1);
    }
    finally
    {
      dialog.getGlassPane().setVisible(false);
    }

    dialog.searchOrders();
  }
}
