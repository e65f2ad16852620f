package ds.operator.dialogs.panels.vdrdialogs;

/**
 * Told when the VDR schedule dialog has saved a configuration.
 */
public interface ScheduleCallback
{
    void onScheduleSaved(long vdrId, long sourceId, long targetId);
}
