/*
 * Carries two private unsigned 32-bit values as a message with a fixed id and version. With no
 * accessors, the fields can be set only by readRequest and sent only by writeBody, which handle
 * them in the same order. bodySize is fixed at 8, and readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class PairedTimeRecord extends AbstractMessage {
    private long first;
    private long second;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, true);

    static {
        // a further kind is created but not kept
        new Settings(1, true, false, false, true);
    }

    public PairedTimeRecord() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        first = Codec.readUInt32(in);
        second = Codec.readUInt32(in);
        // Returns the fixed 8, not a measured byte count.
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 5928;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, first);
        Codec.writeUInt32(out, second);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        return 8;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new CredentialRecord.
        return new CredentialRecord();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
