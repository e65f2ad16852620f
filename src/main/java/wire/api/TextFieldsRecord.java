package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Mixes unbounded strings with strings capped at a fixed length; each cap must be the same in
 * size, write and read.
 */
public final class TextFieldsRecord implements BinaryRecord
{
    public String name;
    public String code;
    public String label;
    public String tag;
    public String note;
    public String detail;
    public String region;
    public String host;
    /**
     * Private; only round-tripped from read to write.
     */
    private int checksum;

    @Override
    public final int bodySize()
    {
        int size = 0;

        size += Codec.stringSize(name);
        // Each bound here must equal the one used in writeFields and readFields, or the computed
        // size and the stream will disagree.
        size += Codec.utf16StringSize(code, 10);
        size += Codec.utf16StringSize(label, 50);
        size += Codec.utf16StringSize(tag, 12);
        // Capacity of 30 * 4 + 1, which is 121.
        size += Codec.utf16StringSize(note, (30 * 4) + 1);
        size += Codec.utf16StringSize(detail, 50);
        size += Codec.stringSize(region);
        size += Codec.stringSize(host);
        size += Codec.sizeOfUInt();       // checksum

        return size;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUtf16String(out, name);
        Codec.writeUtf16StringBounded(out, code, 10);
        Codec.writeUtf16StringBounded(out, label, 50);
        Codec.writeUtf16StringBounded(out, tag, 12);
        Codec.writeUtf16StringBounded(out, note, (30 * 4) + 1);
        Codec.writeUtf16StringBounded(out, detail, 50);
        Codec.writeUtf16String(out, region);
        Codec.writeUtf16String(out, host);
        Codec.writeInt(out, checksum);
    }

    /**
     * Reads in write order; the four bounded strings use the same caps as the writer.
     */
    @Override
    public final int readBody(WireStream in) throws IOException
    {
        name = Codec.readUtf16String(in);
        code = Codec.readUtf16StringBounded(in, 10);
        label = Codec.readUtf16StringBounded(in, 50);
        tag = Codec.readUtf16StringBounded(in, 12);
        note = Codec.readUtf16StringBounded(in, (30 * 4) + 1);
        detail = Codec.readUtf16StringBounded(in, 50);
        region = Codec.readUtf16String(in);
        host = Codec.readUtf16String(in);
        checksum = Codec.readInt(in);

        return this.bodySize();
    }
}
