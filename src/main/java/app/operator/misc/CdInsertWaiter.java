/*
 * Polls the message handler after a job is submitted, looking for a record that was absent when
 * snapshotIds ran, and opens a progress monitor window for it. snapshotIds must be called before
 * the thread starts, since run compares every response against knownIds. Each poll sends a
 * NullRecordD of KIND_A and reads back DatedRecord responses. A new record whose offset is 112
 * opens a monitor on the Swing event thread and ends the thread; otherwise the thread exits after
 * about 20 seconds.
 */
package app.operator.misc;

import wire.api.DatedRecord;
import wire.api.NullRecordD;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ExceptionHandler;
import ds.operator.DSOperator;
import app.operator.monitors.ProgressMonitor;

import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public final class CdInsertWaiter extends Thread
{
    /**
     * Static, so the open-check and frame creation run as one step across every waiter instance,
     * and two waiters cannot both open a monitor for the same sequence.
     */
    static Object lock = new Object();
    MessageHandler api;
    DSOperator operator;
    /**
     * Sequence numbers present at snapshot time; any response not in here is treated as a newly
     * created job.
     */
    private long[] knownIds;

    public CdInsertWaiter(MessageHandler api, DSOperator operator)
    {
        super("CD Waiter");
        this.api = api;
        this.operator = operator;
    }

    public final void snapshotIds()
    {
        try
        {
            NullRecordD packet = new NullRecordD();
            api.sendAndRemove(packet, NullRecordD.KIND_A);
            knownIds = new long[packet.responses.size()];
            for (int i=0; i<packet.responses.size(); i++)
            {
                DatedRecord record =
                    (DatedRecord) packet.responses.get(i);
                knownIds[i] = record.sequence;
            }
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }

    @Override
    public final void run()
    {
        Date startTime = new Date();
        while (true)
        {
            Date now = new Date();
            // Deadline of 20000 ms; with 500 ms sleeps between polls that gives roughly 40
            // attempts before giving up.
            if (now.getTime() - startTime.getTime() > 20000)
            {
                return;
            }

            try
            {
                NullRecordD packet = new NullRecordD();
                api.sendAndRemove(packet, NullRecordD.KIND_A);
                for (int i=0; i<packet.responses.size(); i++)
                {
                    DatedRecord record
                        = (DatedRecord) packet.responses.get(i);

                    // figure out if this was a new job or not
                    boolean found = false;
                    for (int j=0; j<knownIds.length; j++)
                    {
                        if (knownIds[j] == record.sequence)
                        {
                            found = true;
                            break;
                        }
                    }

                    if (!found)
                    {
                        // Only a new record with offset 112 opens a monitor; other new records are
                        // skipped and polling continues.
                        if (record.offset == 112L)
                        {
                            final DatedRecord cd = record;
                            Runnable monitorRunnable = new Runnable()
                            {
                                @Override
                                public final void run()
                                {
                                    synchronized (lock)
                                    {
                                        // check to see if the monitor is
                                        // already open, and only create if not
                                        if (!operator.isAlreadyOpen(cd.sequence,
                                            api, true))
                                        {
                                            ProgressMonitor monitor = new ProgressMonitor(api, cd.sequence);
                                            monitor.setTitle(cd.description);
                                            // Prefixes the connection's description, giving a
                                            // title of the form "connection - job description".
                                            monitor.setTitle(operator.connections.lookup(api).describe()
                                                + " - " + monitor.getTitle());
                                            operator.addFrame((JInternalFrame) monitor);
                                        }
                                    }
                                }
                            };
                            SwingUtilities.invokeLater(monitorRunnable);
                            // Stops after scheduling the first match, so further new records in
                            // the same response are not handled.
                            return;
                        }
                    }
                }

                Thread.sleep(500);
            }
            catch (Exception ex)
            {
                // An exception skips the sleep, so the loop retries at once until the deadline
                // passes.
                ExceptionHandler.printException(ex);
            }
        }
    }
}
