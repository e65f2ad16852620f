package wire.api;

/**
 * The reply records of ProfileInfo, read as MachineListRecord or StringRecord2.
 */
public final class ProfileInfoPayload extends MachineListRecord {
}
