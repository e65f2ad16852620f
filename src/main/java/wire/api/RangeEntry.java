package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 0x1ac, version 4: two unsigned 32-bit bounds.
 */
public final class RangeEntry extends AbstractMessage
{

    public long minValue;
    public long maxValue;

    /**
     * Kinds 0 and 2 are kept as constants; the kind 1 instance in the static block is not.
     */
    public static final Settings lowKind = new Settings(0,     false,  false, true, false);
    static {
        // this instance is created but not kept
        new Settings(1,     false,  false, false, true);
    }
    public static final Settings highKind = new Settings(2,  true,  false, false, true);

    @Override
    public final int getMessageId() { return 0x1ac; }
    @Override
    public final int getMessageVersion() { return 4; }
    @Override
    public final int readBody(WireStream in) { return 0; }

    /**
     * Two 4-byte values, 8 bytes in total.
     */
    @Override
    public final int bodySize()
    {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Counts the bytes as it reads and returns 8, the same as computeSize.
     */
    @Override
    public final int readRequest(WireStream in) throws IOException
    {
        int size = 0;
        this.minValue = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();
        
        this.maxValue = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Its body is a CounterRecord7.
     */
    @Override
    public final BinaryRecord newBody() { return new CounterRecord7(); }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUInt32(out, minValue);      // unsigned
        Codec.writeUInt32(out, maxValue);      // unsigned
    }
}
