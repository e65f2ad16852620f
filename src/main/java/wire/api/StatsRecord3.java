package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Fixed-size record: a 32-bit baseline, a date, then fifteen 64-bit values.
 */
public final class StatsRecord3 implements BinaryRecord
{
    /**
     * Private; it only travels with the record and is never exposed.
     */
    private long baseline;
    public java.util.Date createdAt;
    public long width;
    public long   count;
    public long   total;
    public long   peak;
    public long   minimum;
    public long   maximum;
    public long   average;
    public long   median;
    public long rate;
    public long   ratio;
    public long   scale;
    public long   shift;
    public long   limit;
    public long   bound;
    public long   cap;

    /**
     * The size calls are evaluated but ignored; the returned size is the constant 1 << 7, which is
     * 128.
     */
    @Override
    public final int bodySize()
    {
        Codec.sizeOfInt();
        Codec.sizeOfFlag();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        Codec.sizeOfLong();
        return 1 << 7;
    }

    /**
     * The field order here must match readFields exactly, since nothing on the wire marks field
     * boundaries.
     */
    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUInt32(out, baseline);
        Codec.writeDate(out, this.createdAt);
        Codec.writeLong(out, this.width);
        Codec.writeLong(out, this.count);
        Codec.writeLong(out, this.total);
        Codec.writeLong(out, this.peak);
        Codec.writeLong(out, this.minimum);
        Codec.writeLong(out, this.maximum);
        Codec.writeLong(out, this.average);
        Codec.writeLong(out, this.median);
        Codec.writeLong(out, this.rate);
        Codec.writeLong(out, this.ratio);
        Codec.writeLong(out, this.scale);
        Codec.writeLong(out, this.shift);
        Codec.writeLong(out, this.limit);
        Codec.writeLong(out, this.bound);
        Codec.writeLong(out, this.cap);
    }

    /**
     * The return value is the constant size, not a count of bytes actually read.
     */
    @Override
    public final int readBody(WireStream in) throws IOException
    {
        baseline = Codec.readUInt32(in);// unsigned
        this.createdAt = Codec.readDate(in);
        this.width = Codec.readLong(in);
        this.count = Codec.readLong(in);
        this.total = Codec.readLong(in);
        this.peak = Codec.readLong(in);
        this.minimum = Codec.readLong(in);
        this.maximum = Codec.readLong(in);
        this.average = Codec.readLong(in);
        this.median = Codec.readLong(in);
        this.rate = Codec.readLong(in);
        this.ratio = Codec.readLong(in);
        this.scale = Codec.readLong(in);
        this.shift = Codec.readLong(in);
        this.limit = Codec.readLong(in);
        this.bound = Codec.readLong(in);
        this.cap = Codec.readLong(in);
        return this.bodySize();
    }
}
