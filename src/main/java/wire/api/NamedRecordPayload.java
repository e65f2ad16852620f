package wire.api;

/**
 * The reply records of NamedRecord, read as TripleRecord.
 */
public final class NamedRecordPayload extends TripleRecord {
}
