package wire.api;

/**
 * The reply records of HeartbeatMessage, read as TaggedLink.
 */
public final class TextPair extends TaggedLink {
}
