/*
 * Handles message type 418. It reads a TaggedRecord and drains any surplus body bytes. It then
 * starts a new thread that passes the record to the owning frame through DSUtils.runLater and
 * sends a TaggedRecord reply. The reply header starts with version and flags 0. They become 1,
 * with the exception message as the name, only if that runLater call throws.
 */
package ds.api.apihandlers;

import wire.api.TaggedRecord;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.WireStream;
import ds.errmsg.ExceptionHandler;
import util.DSUtils;
import ds.util.windows.AppFrame;

public final class RefreshTreeHandler implements MessageHandler2
{
	/**
	 * the connection the reply is sent over
	 */
    MessageHandler connection;
    /**
     * the frame that handles the received record
     */
    AppFrame owner;

	/**
	 * Creates a new instance of RefreshTreeHandler
	 */
    public RefreshTreeHandler (MessageHandler connection, AppFrame owner)
    {
        this.connection = connection;
        this.owner = owner;
    }

	/**
	 * receives a tree refresh record and hands it to the owner
	 */
    @Override
    public final void handle (final MessageHeader header, MessageFooter footer, WireStream stream)
    {
        // Declared final so the inner runnable can pass it to the owner after handle has returned.
        final TaggedRecord record = new TaggedRecord();
        record.requestHeader = header;
        record.requestFooter = footer;

        try
        {
            record.readRequest(stream);

            // bodySize is used as the number of bytes already consumed. For example, footer.length
            // 20 with bodySize 16 drains 4 bytes.
            int err = record.bodySize();
            for (int j=err;j<footer.length;j++)
            {
                System.out.println ("Tree Refresh: too much data...");
                try
                {
                    stream.readByte();
                }
                catch (Exception e)
                {
                    System.out.println (e);
                }
            }
            // The reply is built and sent on a new thread, so handle returns without waiting for
            // it.
            new Thread()
            {
                public final void run()
                {
                    final TaggedRecord ret = new TaggedRecord();
                    ret.responseFooter = new PacketHeader();
                    ret.responseFooter.timestamp = 1;
                    ret.responseFooter.version=0;
                    ret.responseFooter.flags = 0;
                    ret.responseFooter.name = "";
                    ret.responseFooter.checksum = 0;

                    try
                    {
                        DSUtils.runLater(new Runnable()
                        {
                            public final void run()
                            {
                                owner.handleEvent(connection, record);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        ExceptionHandler.printException(e);
                        // Marks the reply as failed, with the exception message as its name.
                        ret.responseFooter.version=1;
                        ret.responseFooter.flags = 1;
                        ret.responseFooter.name = e.getMessage();
                    }
                    try
                    {
                        // Without a request header, the reply uses a total of 1 instead of the
                        // incoming header.total.
                        if (header != null)
                        {
                            connection.sendMessage(ret, TaggedRecord.DESCRIPTOR, header.total);
                        }
                        else
                        {
                            connection.sendMessage(ret, TaggedRecord.DESCRIPTOR, 1);
                        }
                    }
                    catch (Exception e)
                    {
                        ExceptionHandler.printException(e);
                    }
                }
            }.start();

        }
        catch (Exception e)
        {
            // A read failure is logged, and no reply is sent because the thread never starts.
            ExceptionHandler.printException(e);
        }
    }

    @Override
    public final int[] getMessageTypes () {return new int[] {418};}
}
