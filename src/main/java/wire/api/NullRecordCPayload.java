package wire.api;

/**
 * The reply records of NullRecordC, read as LabelRecord6.
 */
public final class NullRecordCPayload extends LabelRecord6 {
}
