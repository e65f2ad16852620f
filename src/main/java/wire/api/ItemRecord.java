/*
 * Encodes an item record whose title and tag are bounded UTF-16 strings with limits 20 and 32, and
 * whose owner is an unbounded string. Each bounded field must use the same limit in bodySize,
 * writeBody and readBody, or the computed size and the reader would disagree with what was
 * written. Fields go out and come back in one fixed order, with the date first.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ItemRecord implements BinaryRecord {
    public Date modified;
    public String itemTitle;
    public int version;
    public int mode;
    public long minTime;
    public long maxTime;
    public String tag;
    public String owner;
    public long capacity;
    /**
     * deadline is private with no setter in this class, so it is zero until readBody assigns it.
     */
    private long deadline;

    @Override
    public final int bodySize() {
        Codec.dateSize(); // modified
        // the fixed-width field above takes 4 bytes
        int size = 4;
        size += Codec.utf16StringSize(itemTitle, 20);
        size += Codec.intSize(); // version
        size += Codec.intSize(); // mode
        size += Codec.uInt32Size(); // minTime
        size += Codec.uInt32Size(); // maxTime
        size += Codec.utf16StringSize(tag, 32);
        size += Codec.stringSize(owner);
        size += Codec.uInt32Size(); // capacity
        size += Codec.uInt32Size(); // deadline
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeDate(stream, modified);
        Codec.writeUtf16StringBounded(stream, itemTitle, 20);
        Codec.writeInt(stream, version);
        Codec.writeInt(stream, mode);
        Codec.writeUInt32(stream, minTime);
        Codec.writeUInt32(stream, maxTime);
        Codec.writeUtf16StringBounded(stream, tag, 32);
        Codec.writeUtf16String(stream, owner);
        Codec.writeUInt32(stream, capacity);
        Codec.writeUInt32(stream, deadline);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.modified = Codec.readDate(stream);
        this.itemTitle = Codec.readUtf16StringBounded(stream, 20);
        this.version = Codec.readInt(stream);
        this.mode = Codec.readInt(stream);
        this.minTime = Codec.readUInt32(stream);
        this.maxTime = Codec.readUInt32(stream);
        this.tag = Codec.readUtf16StringBounded(stream, 32);
        this.owner = Codec.readUtf16String(stream);
        this.capacity = Codec.readUInt32(stream);
        this.deadline = Codec.readUInt32(stream);
        // Returns the size recomputed from the decoded title, tag and owner, which is the count
        // bodySize gives for these values.
        return bodySize();
    }
}
