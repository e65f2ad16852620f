/*
 * Encodes one unsigned 32-bit value followed by a private signed int as a message with a fixed id
 * and version. readRequest and writeBody handle the two fields in the same order, bodySize reports
 * a fixed 8 bytes, and readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class CounterRecord4 extends AbstractMessage {
    public long value;
    
    /**
     * Private with no setter, so only readRequest populates it; it is zero on a new instance.
     */
    private int level;

    public static final Settings KIND_ZERO = 
        new Settings(0, true, false, false, true);
    public static final Settings KIND_ONE = 
        new Settings(1, true, false, false, false);

    static {
        // a further kind is created but not kept
        new Settings(2, true, false, true, false);
    }

    public CounterRecord4() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        value = Codec.readUInt32(in);
        level = Codec.readInt(in);
        // The result is the fixed body size, whatever the stream held.
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 4640;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, value);
        Codec.writeInt(out, level);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfUInt();
        return 8;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new DeviceRecord on each call.
        return new DeviceRecord();
    }

    @Override
    public final int getMessageVersion() {
        return 2;
    }
}
