/*
 * Holds one notification in final fields that the model and dialog read directly: arrival time,
 * sender, text, and the kind that show2 checks for duplicates.
 */
package ds.api.apihandlers;

import java.util.Date;

/**
 * Represents a notification displayed in the NotificationDialog
 */
public final class NotificationEntry
{
    final Date receivedOn;
    final String from;
    final String message;
    final int kind;

    public NotificationEntry(Date receivedOn,
                             String from,
                             String message,
                             int kind)
    {
        this.receivedOn = receivedOn;
        this.from = from;
        this.message = message;
        this.kind = kind;

    }
}
