package wire.api;

/**
 * The reply records of TimestampRecord, read as PairRecord3.
 */
public final class TimestampRecordPayload extends PairRecord3 {
}
