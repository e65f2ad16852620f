package wire.api;

/**
 * The reply records of FlagRecord, read as FlagRecord4.
 */
public final class FlagRecordPayload extends FlagRecord4 {
}
