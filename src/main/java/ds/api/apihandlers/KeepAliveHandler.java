/*
 * Answers message type 10. It discards any payload bytes sent with the message, then replies with
 * an empty message over the connection given at construction. The reply carries a fresh packet
 * header and the incoming header's total.
 */
package ds.api.apihandlers;

import wire.api.EmptyReply;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import ds.errmsg.ExceptionHandler;

public final class KeepAliveHandler implements MessageHandler2
{
    private MessageHandler connection;

    public KeepAliveHandler (MessageHandler connection)
    {
        this.connection = connection;
    }

    @Override
    public final void handle (final MessageHeader header, MessageFooter footer, WireStream stream)
    {
        // No body is parsed for this type, so all footer.length bytes count as surplus and are
        // read one by one. For example, 3 bytes print 3 warning lines.
        for (int j = 0 ; j < footer.length ; j++)
        {
            System.out.println ("Keep Alive: too much data...");
            try
            {
                stream.readByte();
            }
            catch (Exception e)
            {
                System.out.println (e);
            }
        }
        EmptyReply reply = new EmptyReply();

        reply.responseFooter = new PacketHeader();
		PacketHeader h2=reply.responseFooter;
		Settings field = EmptyReply.SEQUENCE_FIELD;
		h2.timestamp=1;
		reply.responseFooter.version = 0;
		reply.responseFooter.flags = 0;
		reply.responseFooter.name = "";
		reply.responseFooter.checksum = 0;
        try
        {
            // A failed send is only logged, so handle never throws to its caller.
            connection.sendMessage(reply, EmptyReply.SEQUENCE_FIELD, header.total);
        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
        }
    }
    @Override
    public final int[] getMessageTypes () {return new int[] {10};}
}
