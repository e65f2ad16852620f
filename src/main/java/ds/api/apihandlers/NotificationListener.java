/*
 * Declares an empty interface that NotificationHandler casts its listener entries to.
 */
package ds.api.apihandlers;

public interface NotificationListener
{
}
