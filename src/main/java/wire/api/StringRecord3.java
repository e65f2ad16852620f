package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Fixed-order record: four unsigned 32-bit numbers and four UTF-16 strings, read back in exactly
 * the order they are written.
 */
public final class StringRecord3 implements BinaryRecord
{
    /**
     * Held in a long so the full unsigned 32-bit range fits without going negative.
     */
    public long sequence;
    public long flags;
    public String title;
    public long offset;
    public long length;
    public String author;
    public String summary;
    public String comment;

    /**
     * Sum of the encoded sizes; each string's share depends on its current value.
     */
    @Override
    public final int bodySize()
    {
        int n = 0;
        n += Codec.sizeOfInt();       // sequence
        n += Codec.sizeOfInt();       // flags
        n += Codec.stringSize(title);
        n += Codec.sizeOfInt();       // offset
        n += Codec.sizeOfInt();       // length
        n += Codec.stringSize(author);
        n += Codec.stringSize(summary);
        n += Codec.stringSize(comment);
        return n;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUInt32(out, sequence);   // unsigned
        Codec.writeUInt32(out, flags);     // unsigned
        Codec.writeUtf16String(out, title);
        Codec.writeUInt32(out, offset);    // unsigned
        Codec.writeUInt32(out, length);     // unsigned
        Codec.writeUtf16String(out, author);
        Codec.writeUtf16String(out, summary);
        Codec.writeUtf16String(out, comment);
    }

    /**
     * Returns the byte count computed from the decoded values, which must match what was consumed.
     */
    @Override
    public final int readBody(WireStream in) throws IOException
    {
        sequence = Codec.readUInt32(in);    // unsigned
        flags = Codec.readUInt32(in);      // unsigned
        title = Codec.readUtf16String(in);
        offset = Codec.readUInt32(in);     // unsigned
        length = Codec.readUInt32(in);      // unsigned
        author = Codec.readUtf16String(in);
        summary = Codec.readUtf16String(in);
        comment = Codec.readUtf16String(in);
        return this.bodySize();
    }
}
