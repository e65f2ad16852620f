/*
 * Serializes an account record as sixteen fields written to a WireStream in a fixed order and read
 * back in that same order, implementing BinaryRecord. bodySize, writeBody and readBody must list
 * the fields in one order with matching encodings, because position is the only thing that places
 * a value in the stream. readBody ends by calling bodySize, so the count it reports reflects the
 * strings just decoded.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord7 implements BinaryRecord {
    public long sequence;
    /**
     * flags, revision, priority and checksum are private and have no setter here, so they stay
     * zero until readBody assigns them, and a fresh instance writes zeros for them.
     */
    private long flags;
    private long revision;
    public long size;
    public Date createdDate;
    public Date updatedDate;
    public Date expiryDate;
    public long offset;
    public long length;
    private long priority;
    public long weight;
    private long checksum;
    public String name;
    public String title;
    public String label;
    public Date dueDate;

    @Override
    public final int bodySize() {
        Codec.uInt32Size(); // sequence
        Codec.uInt32Size(); // flags
        Codec.uInt32Size(); // revision
        Codec.uInt32Size(); // size
        Codec.dateSize(); // createdDate
        Codec.dateSize(); // updatedDate
        Codec.dateSize(); // expiryDate
        Codec.longSize(); // offset
        Codec.longSize(); // length
        Codec.uInt32Size(); // priority
        Codec.uInt32Size(); // weight
        Codec.uInt32Size(); // checksum
        // the fixed-width fields above take 56 bytes in total
        int size = 56;
        // The total starts from the literal 56 rather than from the size calls above. Adding,
        // removing or retyping a fixed-width field therefore means updating that literal by hand.
        // Only the three strings and dueDate are added from their Codec sizes.
        size += Codec.stringSize(name);
        size += Codec.stringSize(title);
        size += Codec.stringSize(label);
        size += Codec.dateSize(); // dueDate
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUInt32(stream, sequence);
        Codec.writeUInt32(stream, flags);
        Codec.writeUInt32(stream, revision);
        Codec.writeUInt32(stream, size);
        Codec.writeDate(stream, createdDate);
        Codec.writeDate(stream, updatedDate);
        Codec.writeDate(stream, expiryDate);
        Codec.writeLong(stream, offset);
        Codec.writeLong(stream, length);
        Codec.writeUInt32(stream, priority);
        Codec.writeUInt32(stream, weight);
        Codec.writeUInt32(stream, checksum);
        Codec.writeUtf16String(stream, name);
        Codec.writeUtf16String(stream, title);
        Codec.writeUtf16String(stream, label);
        Codec.writeDate(stream, dueDate);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.sequence = Codec.readUInt32(stream);
        this.flags = Codec.readUInt32(stream);
        this.revision = Codec.readUInt32(stream);
        this.size = Codec.readUInt32(stream);
        this.createdDate = Codec.readDate(stream);
        this.updatedDate = Codec.readDate(stream);
        this.expiryDate = Codec.readDate(stream);
        this.offset = Codec.readLong(stream);
        this.length = Codec.readLong(stream);
        this.priority = Codec.readUInt32(stream);
        this.weight = Codec.readUInt32(stream);
        this.checksum = Codec.readUInt32(stream);
        this.name = Codec.readUtf16String(stream);
        this.title = Codec.readUtf16String(stream);
        this.label = Codec.readUtf16String(stream);
        this.dueDate = Codec.readDate(stream);
        // Returns the figure bodySize gives for the values just decoded, not a count of bytes
        // taken from the stream.
        return bodySize();
    }
}
