/*
 * Encodes an offset and a length, each as an unsigned 32-bit value, as a message with a fixed id
 * and version. readRequest and writeBody handle the two fields in the same order. bodySize is a
 * constant 8, and readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class PairRecord2 extends AbstractMessage {
    public long offset;
    public long length;

    /**
     * Both constants are blank finals, so the static block must assign each exactly once, or Java
     * rejects the class.
     */
    public static final Settings FIRST_KIND;
    public static final Settings SECOND_KIND;

    static {
        // kinds 0 and 2 are created but not kept
        new Settings(0, false, false, true, false);
        FIRST_KIND = new Settings(1, false, false, true, false);
        new Settings(2, false, false, false, true);
        SECOND_KIND = new Settings(3, true, false, false, true);
    }

    public PairRecord2() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        offset = Codec.readUInt32(in);
        length = Codec.readUInt32(in);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 620;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, offset);
        Codec.writeUInt32(out, length);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        // The 8 is two 32-bit fields at four bytes each.
        return 8;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new IntPairRecord.
        return new IntPairRecord();
    }

    @Override
    public final int getMessageVersion() {
        return 2;
    }
}
