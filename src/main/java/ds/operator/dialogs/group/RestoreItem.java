package ds.operator.dialogs.group;

import java.awt.Color;

/**
 * Text colours of the replication states in the replication status table.
 */
final class RestoreItem
{
    /** In step with the other system. */
    static final Color colorSync = Color.black;
    /** Receiving from the other system. */
    static final Color colorDownload = Color.blue;
    /** Sending to the other system. */
    static final Color colorUpload = new Color(0, 128, 0);
    /** The replicated data is damaged. */
    static final Color colorCorrupt = Color.magenta;
    /** Any other state. */
    static final Color colorError = Color.red;

    private RestoreItem()
    {
    }
}
