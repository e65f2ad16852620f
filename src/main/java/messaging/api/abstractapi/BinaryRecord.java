package messaging.api.abstractapi;

import java.io.IOException;

/**
 * A message body or a record that goes over the wire.
 * <p>
 * The canonical names of the three operations are the ones MessageManager calls:
 * {@link #readBody(WireStream)}, {@link #writeBody(WireStream)} and {@link #bodySize()}.
 * Read and write are symmetric (same fields, same order), and bodySize is the byte count that
 * writeBody writes.
 */
public interface BinaryRecord
{
    /**
     * Reads the fields from the stream and returns the byte count read.
     */
    int readBody(WireStream stream) throws IOException;

    /**
     * Writes the fields to the stream.
     */
    void writeBody(WireStream stream) throws IOException;

    /**
     * The byte count that writeBody writes.
     */
    int bodySize();
}
