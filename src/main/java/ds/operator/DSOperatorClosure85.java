/*
 * Runnable that queries the handler three times and opens warning frames from the answers. A first
 * query fills an expiring-clients frame if it returns any entries. Two more queries return storage
 * records, and each record is sorted into a full list or a low list by comparing its used amount
 * with thresholds built from a base size and an extra percentage. A storage warning frame opens if
 * either list has entries. Any exception goes to ExceptionHandler.
 */
package ds.operator;

import java.util.ArrayList;

import javax.swing.JInternalFrame;

import app.operator.views.ExpireClientFrame;
import app.operator.views.StorageWarningFrame;
import wire.api.LabelRecord;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord2;
import wire.api.AccountRecord9;
import wire.api.ConfigMessage;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.CloseHandlers;
import ds.errmsg.ExceptionHandler;

// subclass used for opening the expiring clients and storage warning views
final class DSOperatorClosure85 implements Runnable
{
  private MessageHandler handler;
  private CloseHandlers closeHandlers;
  private String title;
  private DSOperator operator;

  DSOperatorClosure85(DSOperator operator, MessageHandler handler, CloseHandlers close,
	  String title) {
    this.operator = operator;
    this.handler = handler;
    closeHandlers = close;
    this.title = title;
  }

  @Override
  public final void run() {
    try
    {
      ProfileRecord pf = new ProfileRecord();
      handler.sendAndRemove(pf, ProfileRecord.SIXTH_TYPE);
      // The expiring-clients frame opens only when the query returns at least one entry.
      if (pf.responses.size() > 0)
      {
	ExpireClientFrame ac = new ExpireClientFrame(closeHandlers);
	ac.model.setItems(pf.responses);
	ac.setTitle(ac.getTitle() + " - " + title);
	CloseHandlers ch = operator.closeHandlers;
	// The operator's closeHandlers is swapped for this task's handlers only around the
	// addInternalFrame call and restored afterwards, so the operator keeps its own value once the
	// frame is added.
	operator.closeHandlers = closeHandlers;
	operator.addInternalFrame((JInternalFrame) ac);
	operator.closeHandlers = ch;
      }

      ArrayList al5 = new ArrayList();
      ArrayList al6 = new ArrayList();
      LabelRecord sr;
      (sr = new LabelRecord()).locked = true;
      handler.sendAndRemove(sr, LabelRecord.FIRST_TYPE);
      for (int i = 0; i < sr.responses.size(); i++)
      {
	ProfileRecord2 r = (ProfileRecord2)sr.responses.get(i);
	if ((r.startTime & 1L) != 0L)
	{
	  double dbase = r.endTime;
	  // The limit is the base raised by flags percent; for example, endTime 10, flags 20 and
	  // status 1 give a low mark of 10 times 1048576 and a limit of 12 times 1048576, so a
	  // sequence of at least the limit counts as full and one between the two counts as low.
	  double dpercent = dbase * (r.flags + 100) / 100d;
	  double dlowmark, dlimit;
	  if (r.status == (byte)1)
	  {
	    // megabytes
	    dlowmark = dbase * 1.048576E06;
	    dlimit = dpercent * 1.048576E06;
	  }
	  else
	  {
	    // gigabytes
	    dlowmark = dbase * 1.073741824E09;
	    dlimit = dpercent * 1.073741824E09;
	  }
	  if (r.sequence >= dlimit) al5.add(r); //storage is full
	  else if (r.sequence >= dlowmark) al6.add(r); //storage low
	}
      }

      ConfigMessage cf;
      (cf = new ConfigMessage()).enabled = true;
      handler.sendAndRemove(cf, ConfigMessage.TYPE_SECURE);
      for (int i = 0; i < cf.responses.size(); i++)
      {
	AccountRecord9 bb = (AccountRecord9)cf.responses.get(i);
	// Only accounts with bit 0x100 of credit set and a nonzero debit are checked, using the same
	// thresholds with debit as the base and retryCount as the extra percentage.
	if ((bb.credit & 0x100L) != 0L && bb.debit != 0)
	{
	  double dbase = bb.debit;
	  double dpercent = dbase * (bb.retryCount + 100) / 100d;
	  double dlowmark, dlimit;
	  if (bb.status == (byte)1)
	  {
	    // megabytes
	    dlowmark = dbase * 1.048576E06;
	    dlimit = dpercent * 1.048576E06;
	  }
	  else
	  {
	    // gigabytes
	    dlowmark = dbase * 1.073741824E09;
	    dlimit = dpercent * 1.073741824E09;
	  }
	  if ((double)bb.lastSeen >= dlimit) al5.add(bb); //storage is full
	  else if ((double)bb.lastSeen >= dlowmark) al6.add(bb); //storage low
	}
      }
      // The frame opens only if either list has entries; an empty list has its pane removed and
      // the divider hidden.
      if (al5.size() > 0 || al6.size() > 0)
      {
	StorageWarningFrame sw = new StorageWarningFrame(closeHandlers);
	// an empty list hides its pane
	if (al5.size() == 0)
	{
	  sw.topPanel.setVisible(false);
	  sw.splitPane.remove(sw.topPanel);
	  sw.splitPane.setDividerSize(0);
	}
	else sw.topModel.setEntries(al5); //storage full
	if (al6.size() == 0)
	{
	  sw.bottomPanel.setVisible(false);
	  sw.splitPane.remove(sw.bottomPanel);
	  sw.splitPane.setDividerSize(0);
	}
	else sw.bottomModel.setEntries(al6); //storage warning
	sw.setTitle(sw.getTitle() + " - " + title);
	CloseHandlers ch = operator.closeHandlers;
	operator.closeHandlers = closeHandlers;
	operator.addInternalFrame((JInternalFrame) sw);
	operator.closeHandlers = ch;
      }

    }
    catch (Exception e) {ExceptionHandler.printException(e);}
  }
}
