package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 0x140a, version 1; the count comes in a prefix before the request fields.
 */
public final class SequenceEntry extends AbstractMessage
{

    public long seqStart;
    public long seqEnd;
    public long seqStep;
    /**
     * Read only by readPrefix; it is not written by writeFields or counted in computeSize.
     */
    public long seqCount;

    public static final Settings headKind = new Settings(0,     true,  false, true, false);
    public static final Settings tailKind = new Settings(1,  true,  true, false, true);

    @Override
    public final int getMessageId() { return 0x140a; }
    @Override
    public final int getMessageVersion() { return 1; }
    /**
     * Consumes the unsigned 32-bit count ahead of the request and reports its 4 bytes separately.
     */
    @Override
    public final int readBody(WireStream in) throws IOException
    {
        int size = 0;
        this.seqCount = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();
        return size;  
    }

    /**
     * Only start, end and step, 12 bytes; the prefix count is excluded.
     */
    @Override
    public final int bodySize()
    {
        int size = 0;
        size += Codec.sizeOfInt();       // seqStart (u32 unsigned)
        size += Codec.sizeOfInt();       // seqEnd (u32 unsigned)
        size += Codec.sizeOfInt();       // seqStep (u32 unsigned)
        return size;
    }

    /**
     * Sums each 4-byte field as it is read, giving 12, the same as computeSize.
     */
    @Override
    public final int readRequest(WireStream in) throws IOException
    {
        int size = 0;
        this.seqStart = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();
        this.seqEnd = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();
        this.seqStep = Codec.readUInt32(in);    // unsigned
        size += Codec.sizeOfInt();

        return size;
    }

    /**
     * Its body is a TextValue.
     */
    @Override
    public final BinaryRecord newBody() { return new TextValue(); }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUInt32(out, seqStart);   // unsigned
        Codec.writeUInt32(out, seqEnd);   // unsigned
        Codec.writeUInt32(out, seqStep);   // unsigned
    }
}
