package wire.api;

/**
 * The reply records of SessionMessage, read as CustomerRecord.
 */
public final class LabelRecord4 extends CustomerRecord {
}
