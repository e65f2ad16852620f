package wire.api;

/**
 * The reply records of CounterRecord2, read as QuadRecord.
 */
public final class CounterRecordPayload extends QuadRecord {
}
