package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Device record: version ints, a date, unsigned 32-bit ids, a label, six longs and seven unsigned
 * 32-bit counters.
 */
public final class DeviceRecord implements BinaryRecord
{
    public int versionMajor;
    public int versionMinor;
    public java.util.Date updatedAt;
    public long serial;
    /**
     * Private; read and written back unchanged.
     */
    private long reserved;
    public String label;
    public long quota;
    public long usage;
    public long size;
    public long capacity;
    public long used;
    public long free;
    public long peak;
    public long low;
    public long high;
    public long middle;
    public long tail;
    public long head;
    public long last;

    /**
     * Each size term follows the matching write in writeFields, in order; a change to a write must
     * be reflected here.
     */
    @Override
    public final int bodySize()
    {
        int n = 0;
        n += Codec.sizeOfUInt();  // versionMajor
        n += Codec.sizeOfUInt();  // versionMinor
        // The date is counted with the flag size.
        n += Codec.sizeOfFlag();
        // Unsigned values are held in longs but occupy 4 bytes on the wire.
        n += Codec.sizeOfInt();   // serial
        n += Codec.sizeOfInt();   // reserved
        n += Codec.stringSize(this.label);
        n += Codec.sizeOfLong();  // quota
        n += Codec.sizeOfLong();  // usage
        n += Codec.sizeOfLong();  // size

        n += Codec.sizeOfLong();  // capacity
        n += Codec.sizeOfLong();  // used
        n += Codec.sizeOfLong();  // free
        // Despite the long type, peak through last are 4-byte unsigned values.
        n += Codec.sizeOfInt();   // peak
        n += Codec.sizeOfInt();   // low
        n += Codec.sizeOfInt();   // high
        n += Codec.sizeOfInt();   // middle
        n += Codec.sizeOfInt();   // tail
        n += Codec.sizeOfInt();   // head
        n += Codec.sizeOfInt();   // last

        return n;
    }

    /**
     * Writes in the fixed order that readFields expects.
     */
    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeInt(out, versionMajor);
        Codec.writeInt(out, versionMinor);
        Codec.writeDate(out, this.updatedAt);
        Codec.writeUInt32(out, serial);  // unsigned
        Codec.writeUInt32(out, reserved);  // unsigned
        Codec.writeUtf16String(out, this.label);
        Codec.writeLong(out, this.quota);
        Codec.writeLong(out, this.usage);
        Codec.writeLong(out, this.size);
        Codec.writeLong(out, this.capacity);
        Codec.writeLong(out, this.used);
        Codec.writeLong(out, this.free);
        Codec.writeUInt32(out, this.peak);  // unsigned
        Codec.writeUInt32(out, this.low);  // unsigned
        Codec.writeUInt32(out, this.high);  // unsigned
        Codec.writeUInt32(out, this.middle);  // unsigned
        Codec.writeUInt32(out, this.tail);  // unsigned
        Codec.writeUInt32(out, this.head);  // unsigned
        Codec.writeUInt32(out, this.last);  // unsigned
    }

    /**
     * Returns the computed size, so the label's length determines the total.
     */
    @Override
    public final int readBody(WireStream in) throws IOException
    {
        versionMajor = Codec.readInt(in);
        versionMinor = Codec.readInt(in);
        this.updatedAt = Codec.readDate(in);
        serial = Codec.readUInt32(in);   // unsigned
        reserved = Codec.readUInt32(in);   // unsigned
        this.label = Codec.readUtf16String(in);
        this.quota = Codec.readLong(in);
        this.usage = Codec.readLong(in);
        this.size = Codec.readLong(in);
        this.capacity = Codec.readLong(in);
        this.used = Codec.readLong(in);
        this.free = Codec.readLong(in);
        this.peak = Codec.readUInt32(in);   // unsigned
        this.low = Codec.readUInt32(in);   // unsigned
        this.high = Codec.readUInt32(in);   // unsigned
        this.middle = Codec.readUInt32(in);   // unsigned
        this.tail = Codec.readUInt32(in);   // unsigned
        this.head = Codec.readUInt32(in);   // unsigned
        this.last = Codec.readUInt32(in);   // unsigned
        return this.bodySize();
    }
}
