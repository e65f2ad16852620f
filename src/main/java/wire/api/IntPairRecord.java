package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Two unsigned 32-bit values followed by two signed ints.
 */
public final class IntPairRecord implements BinaryRecord
{
    public long first;
    public long second;
    public int firstCount;
    /**
     * Private, so it is set only by readFields and written back unchanged.
     */
    private int secondCount;

    /**
     * The size calls are evaluated but discarded; the result is the constant 16, four 4-byte
     * fields.
     */
    @Override
    public final int bodySize()
    {
        Codec.sizeOfInt();    // first
        Codec.sizeOfInt();    // second
        Codec.sizeOfUInt(); // firstCount
        Codec.sizeOfUInt(); // secondCount
        return 16;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUInt32(out, first);     // unsigned
        Codec.writeUInt32(out, second);    // unsigned
        Codec.writeInt(out, firstCount);
        Codec.writeInt(out, secondCount);
    }

    @Override
    public final int readBody(WireStream in) throws IOException
    {
        first = Codec.readUInt32(in);      // unsigned
        second = Codec.readUInt32(in);     // unsigned
        firstCount = Codec.readInt(in);
        secondCount = Codec.readInt(in);
        return this.bodySize();
    }
}
