package ds.operator.dialogs.panels.vdrdialogs;

/**
 * Told when the Hyper-V schedule dialog has saved a configuration.
 */
public interface VdrSavedCallback
{
    void apply(long vdrId, long hostId, long objectId);
}
