/*
 * Serializes an account record as a fixed sequence of UTF-16 strings, 32-bit values and one long
 * through Codec. bodySize() predicts the byte count, writeBody() emits the fields in one order,
 * and readBody() decodes them in that same order and returns the size recomputed from what it
 * decoded. Adding, removing or reordering a field means changing all three methods together, or
 * every later field is read at the wrong position.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord11
        implements BinaryRecord
{
    /**
     * title, createdAt, updatedAt and expiresAt are private with no accessors in this class, so
     * only readBody assigns them; on a record built in code they keep Java defaults.
     */
    private String title;
    public String name;
    private long createdAt;
    public String description;
    public String author;
    private long updatedAt;
    public String location;
    private long expiresAt;
    public long count;
    public long size;
    public long offset;
    public long limit;

    @Override
    public final int bodySize ()
    {
        // Each term in bodySize() must pair with one write below, in the same order, so the total
        // matches the bytes writeFields emits.
        int size = 0;
        // The local size shadows the field of the same name, which is why that field is written as
        // this.size elsewhere; the total here is five string sizes, six sizeOfInt terms and one
        // sizeOfLong.
        size += Codec.stringSize(this.title);
        size += Codec.stringSize(this.name);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.description);
        size += Codec.stringSize(this.author);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.location);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUtf16String(p_outputBuffer, this.title);
        Codec.writeUtf16String(p_outputBuffer, this.name);
        // The long fields written with writeUInt32 are counted with sizeOfInt in bodySize(); values
        // beyond that width fit in the Java field but not on the wire.
        Codec.writeUInt32(p_outputBuffer, this.createdAt);
        Codec.writeUtf16String(p_outputBuffer, this.description);
        Codec.writeUtf16String(p_outputBuffer, this.author);
        Codec.writeUInt32(p_outputBuffer, this.updatedAt);
        Codec.writeUtf16String(p_outputBuffer, this.location);
        Codec.writeUInt32(p_outputBuffer, this.expiresAt);
        Codec.writeUInt32(p_outputBuffer, this.count);
        Codec.writeUInt32(p_outputBuffer, this.size);
        Codec.writeUInt32(p_outputBuffer, this.offset);
        // limit is the only field sent as a full long, so it matches the single sizeOfLong term
        // that closes bodySize().
        Codec.writeLong(p_outputBuffer, this.limit);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.title = Codec.readUtf16String(p_inputBuffer);
        this.name = Codec.readUtf16String(p_inputBuffer);
        this.createdAt = Codec.readUInt32(p_inputBuffer);
        this.description = Codec.readUtf16String(p_inputBuffer);
        this.author = Codec.readUtf16String(p_inputBuffer);
        this.updatedAt = Codec.readUInt32(p_inputBuffer);
        this.location = Codec.readUtf16String(p_inputBuffer);
        this.expiresAt = Codec.readUInt32(p_inputBuffer);
        this.count = Codec.readUInt32(p_inputBuffer);
        this.size = Codec.readUInt32(p_inputBuffer);
        this.offset = Codec.readUInt32(p_inputBuffer);
        this.limit = Codec.readLong(p_inputBuffer);
        return bodySize();
    }
}
