/*
 * Encodes two 32-bit ids, a bounded name, a serial and a bounded label as a message with a fixed
 * id and version. The name bound of 10 and the label bound of 12 appear in readRequest, writeBody
 * and bodySize. All three must agree so that the reported size matches what is written. readBody
 * reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class TaggedRecord extends AbstractMessage {
    public long id;
    public long ownerId;
    
    public String name;
    public long serial;
    public String label;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, false);

    public TaggedRecord() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        id = Codec.readUInt32(in);
        ownerId = Codec.readUInt32(in);
        // Reads the name with a bound of 10, matching the write and size calls.
        name = Codec.readUtf16StringBounded(in, 10);
        serial = Codec.readUInt32(in);
        label = Codec.readUtf16StringBounded(in, 12);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 418;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, id);
        Codec.writeUInt32(out, ownerId);
        Codec.writeUtf16StringBounded(out, name, 10);
        Codec.writeUInt32(out, serial);
        Codec.writeUtf16StringBounded(out, label, 12);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        // The 8 covers id and ownerId; for example, if utf16StringSize gives 22 for the name and
        // 26 for the label, the size is 8 + 22 + sizeOfInt() + 26.
        int size = 8;
        size = size + Codec.utf16StringSize(name, 10);
        size += Codec.sizeOfInt();
        size = size + Codec.utf16StringSize(label, 12);
        return size;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new EmptyRecordFour.
        return new EmptyRecordFour();
    }

    @Override
    public final int getMessageVersion() {
        return 2;
    }
}
