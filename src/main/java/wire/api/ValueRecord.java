/*
 * Encodes a single unsigned 32-bit value as a message with a fixed id and version. readRequest and
 * writeBody handle only that field, bodySize is fixed at 4, and readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class ValueRecord extends AbstractMessage {
    /**
     * Held as long so the full unsigned 32-bit range read by readUInt32 fits.
     */
    public long value;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, true);

    public ValueRecord() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        value = Codec.readUInt32(in);
        // Returns 4, the fixed body size, not a measured count.
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 16;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, value);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        return 4;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new TaggedRecord2 on each call.
        return new TaggedRecord2();
    }

    @Override
    public final int getMessageVersion() {
        return 4;
    }
}
