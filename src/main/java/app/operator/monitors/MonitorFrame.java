/*
 * Base internal frame for a live server monitor: the constructor subscribes a monitor id by
 * sending a CounterRecord4 of KIND_ZERO, keeps the returned PendingRequest and starts a thread
 * running run(). That thread polls the request while the frame is visible, passing each finished
 * batch to the subclass's refreshRows through RowsUpdateTask, or showing a server error through
 * ErrorDisplayTask. Closing unsubscribes with KIND_ONE and hides the frame, after which the thread
 * drains late responses and removes the request.
 */
package app.operator.monitors;

import wire.api.CounterRecord4;
import wire.api.DatedRecord;
import wire.api.NullRecordD;
import wire.api.OrderRecord;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.PendingRequest;
import ds.errmsg.ExceptionHandler;
import ds.export.html.HtmlExportUtils;
import ds.operator.DSOperator;
import app.operator.dialogs.EventLogDialog;
import util.DSUtils;
import util.ProgressTracker;
import app.util.locale.NumberFormats;
import ds.util.windows.CloseAction;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public abstract class MonitorFrame extends JInternalFrame implements CloseAction, Runnable {

  protected long monitorId;

  protected MessageHandler connection;
  protected PendingRequest pendingRequest;
  protected boolean frameClosed = false;

  private Date startTime = null;


  /**
   * Asks the server for dated records (NullRecordD, KIND_A) and takes the date whose sequence
   * equals monitorId, moved back one minute: 10:05:00 becomes 10:04:00, changing the returned Date
   * in place. With no match or a failure, startTime keeps its previous value, null at first.
   */
  private void adjustStartTime() {
    try {
      NullRecordD reply = new NullRecordD();
      this.connection.sendAndRemove(reply, NullRecordD.KIND_A);

      for (int row = 0; row < reply.responses.size(); row++) {
        DatedRecord datedRecord = (DatedRecord) reply.responses.get(row);
        if (datedRecord.sequence == MonitorFrame.this.monitorId) {
          this.startTime = datedRecord.date;
          this.startTime.setTime(this.startTime.getTime() - 60 * 1000);
          return;
        }
      }
    } catch (Exception e) {
      ExceptionHandler.printException(e);
    }
  }

  public MonitorFrame(MessageHandler connection, long monitorId) {
    super();

    this.monitorId = monitorId;
    this.connection = connection;

    try {
      Thread t = new Thread(this);
      CounterRecord4 request = new CounterRecord4();
      request.value = this.monitorId;
      this.pendingRequest = connection.sendAndWait(request, CounterRecord4.KIND_ZERO, false);

      t.start();
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }

    // clean-up on close
    this.addInternalFrameListener(new FrameCloseListener(this));
    this.adjustStartTime();
  }

  /**
   * Walks up from the desktop pane to the first DSOperator ancestor and unregisters there, then
   * sends CounterRecord4 KIND_ONE for monitorId if the connection runs; hiding the frame last ends
   * run()'s visible loop.
   */
  public final void closeMonitor() {
    Container c = this.getDesktopPane();

    while (c != null && !(c instanceof DSOperator)) {
      c = c.getParent();
    }

    if (c != null && c instanceof DSOperator) {
      DSOperator o = (DSOperator) c;
      o.unregister();
    }

    if (this.connection != null && this.connection.isRunning()) {
      try {
        CounterRecord4 request = new CounterRecord4();
        request.value = this.monitorId;
        this.connection.sendAndWait(request, CounterRecord4.KIND_ONE, false);
      } catch (Exception ex) {
        ExceptionHandler.printException(ex);
      }
    }

    this.setVisible(false);
  }

  @Override
  public void run() {
    // Waits in 300 ms steps until the frame is first shown; otherwise the visible loop below would
    // end at once and the request would be removed.
    while (!this.isVisible()) {
      try {
        Thread.yield();
        Thread.sleep(300);
      } catch (Exception ex) {
        // do nothing
      }
    }
    
    while (this.isVisible()) {
      // A non-empty footer name marks a server error: the message is shown and the thread returns
      // directly, skipping the clean-up at the end.
      if (this.pendingRequest.dispatcher.responseFooter != null && this.pendingRequest.dispatcher.responseFooter.name.length() > 0) {
        DSUtils.runLater(new ErrorDisplayTask(this));
        return;
      }

      // pendingRequest is read from the field on each pass, so a request replaced by setMonitorId
      // is picked up; clearing done and completed lets the next batch be detected.
      if (this.pendingRequest.done) {
        ArrayList responses = this.pendingRequest.dispatcher.responses;

        this.pendingRequest.completed = false;
        this.pendingRequest.done = false;

        DSUtils.runLater(new RowsUpdateTask(this, responses));
      }

      try {
        Thread.yield();
        Thread.sleep(900);
      } catch (InterruptedException ex) {
        // do nothing
      }
    }

    // keep waiting in 5s steps while responses still arrive

    boolean wait = true;

    // After the frame is hidden, waits in 5 s steps as long as another batch arrived during the
    // last step; one quiet step ends it. An interrupted sleep leaves wait true, so waiting goes
    // on.
    while (wait) {
      try {
        Thread.sleep(5000);
        wait = false;

        if (this.pendingRequest.done) {
          wait = true;
          this.pendingRequest.done = false;
          this.pendingRequest.completed = false;
        }
      } catch (Exception ex) {
        // do nothing
      }
    }

    this.connection.removePending(this.pendingRequest);
    this.pendingRequest = null;

    this.flags.running = false;
  }

  public final MessageHandler getConnection() {
    return connection;
  }

  public final long getMonitorId() {
    return this.monitorId;
  }

  private EventLogDialog detailsDialog = null;

  /**
   * Opens an EventLogDialog owned by the nearest JFrame ancestor, or centered on screen when none
   * exists, filtered to monitorId with startTime as shipDate and the epoch as deliveryDate.
   */
  public final void showDetails() {
    Container c = this.getDesktopPane();

    while (c != null && !(c instanceof JFrame)) {
      c = c.getParent();
    }

    Date startDate = new Date();
    EventLogDialog dlg = new EventLogDialog((Frame) c, true, this.connection);

    if (c != null) {
      dlg.setLocationRelativeTo(c);
    } else {
      dlg.setLocation(DSUtils.centeredOnScreen(dlg));
    }

    OrderRecord filter = new OrderRecord();
    filter.grandTotal = this.monitorId;
    filter.shipDate = this.startTime;
    filter.deliveryDate = new Date(0);
    dlg.applyFilter(filter);

    // detailsDialog stays set until show() returns, so close() can close the dialog meanwhile.
    this.detailsDialog = dlg;

    String machineName = (String) connection.getProperties().get("MachineName");
    dlg.machineName = machineName;
    dlg.show();

    this.detailsDialog = null;
  }

  protected abstract void refreshRows(ArrayList dispatcher);

  protected ProgressTracker flags = new ProgressTracker();

  protected static String formatTime(long milis) {
    return NumberFormats.getInstance().format(milis) + " ";
  }

  @Override
  public final void close() {
    if (this.detailsDialog != null) {
      this.detailsDialog.close();
    }

    this.closeMonitor();
    this.dispose();
  }

  @Override
  public void pack() {
    HtmlExportUtils.applyMnemonics(this);

    super.pack();
  }

  /**
   * Moves the subscription to newId: unsubscribes the old id with KIND_ONE while the connection
   * runs, subscribes the new one with KIND_ZERO, replacing pendingRequest, and reloads startTime.
   */
  public final void setMonitorId(long newId) {
    if (this.connection != null && this.connection.isRunning()) {
      try {
        CounterRecord4 request = new CounterRecord4();
        request.value = this.monitorId;
        this.connection.sendAndWait(request, CounterRecord4.KIND_ONE, false);
      } catch (Exception ex) {
        ExceptionHandler.printException(ex);
      }
    }

    this.monitorId = newId;

    try {
      CounterRecord4 request = new CounterRecord4();
      request.value = this.monitorId;
      this.pendingRequest = connection.sendAndWait(request, CounterRecord4.KIND_ZERO, false);
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }

    this.adjustStartTime();
  }
}
