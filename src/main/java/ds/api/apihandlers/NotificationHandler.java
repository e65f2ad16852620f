/*
 * Handles message type 18. It reads a TaggedText request and discards any body bytes left unread.
 * When the code is 0 or 1000 and the text is not blank, it shows the text in NotificationDialog,
 * using the connection's MachineName property as the sender.
 */
package ds.api.apihandlers;

import wire.api.TaggedText;
import messaging.api.abstractapi.MessageFooter;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageHandler2;
import messaging.api.abstractapi.MessageHeader;
import messaging.api.abstractapi.WireStream;
import ds.errmsg.ExceptionHandler;
import util.DSUtils;

import java.awt.Container;
import java.util.ArrayList;

public final class NotificationHandler implements MessageHandler2
{
    private Container container;

    private MessageHandler connection;
    private ArrayList listeners = new ArrayList();
    private boolean notifyEnabled;

    public NotificationHandler (MessageHandler connection, Container container)
    {
        this (connection, container, true);
    }

    private NotificationHandler (MessageHandler connection, Container container, boolean notifyEnabled)
    {
        this.connection = connection;
        this.container = container;
        this.notifyEnabled=true;
    }

    @Override
    public final void handle (final MessageHeader header, MessageFooter footer, WireStream stream)
    {
        TaggedText text = new TaggedText();
        text.requestHeader = header;
        text.requestFooter = footer;
        int err = 0;
        try
        {
            // The return value is used as the number of body bytes already consumed. If reading
            // throws, err stays 0 and the whole body is drained below.
            err = text.readRequest(stream);

        }
        catch (Exception e)
        {
            ExceptionHandler.printException(e);
        }

        // For example, footer.length 10 with err 7 reads and drops 3 bytes and prints one warning
        // line for each.
        for (int j=err;j<footer.length;j++)
        {
            System.out.println ("Notification: too much data...");
            try
            {
                stream.readByte();
            }
            catch (Exception e)
            {
                System.out.println (e);
            }
        }
        for (int j=0;j<listeners.size();j++)
        {
            final NotificationListener crn =
                    ((NotificationListener) listeners.get(j));
            DSUtils.runLater( new Runnable() {public final void run()
            {
            }});
        }
	    String errRep;
        // Other codes and whitespace-only text are read but never shown. The code is passed on as
        // the kind, so code 1000 gets the dialog's per-sender duplicate check.
        if ((text.code == 0 || text.code==1000) && notifyEnabled && (errRep = text.text).trim().length() >0)
        {
            // The sender stays empty when the connection has no MachineName property.
            String userName = "";
            Object property = connection.getProperties().get("MachineName");
            if (property != null) {userName = property.toString();}
            NotificationDialog.show2(this.container, userName, errRep, text.code);
        }
        return;
    }

    @Override
    public final int[] getMessageTypes ()
    {
        // Registers this handler for message type 18 only.
        return new int[] {18};
    }
}
