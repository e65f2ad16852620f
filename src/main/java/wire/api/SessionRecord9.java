/*
 * Encodes a 22-field session record as a binary body through Codec: a label, a run of numeric
 * settings and two dates. The label comes first on the wire, so its content-dependent size sits
 * ahead of every fixed-size field. bodySize() sums the per-field sizes, writeBody() emits the
 * fields in declaration order, and readBody() decodes them in that order into this instance and
 * returns the recomputed size.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SessionRecord9 implements BinaryRecord {

    public String label;
    public long serial;
    public long version;
    public int mode;
    /**
     * width is sent as an unsigned 32-bit value but height as a long, so the numeric fields do not
     * share one encoding. Each field's size, write and read calls must be kept in step.
     */
    public long width;
    public long height;
    public long depth;
    public long x;
    public long y;
    public long z;
    public long rate;
    public long cap;
    public long floor;
    public long ceiling;
    public long offset;
    public long span;
    public long step;
    public long shift;
    public long mask;
    public long stride;
    public Date startedAt;
    public Date stoppedAt;

    @Override
    public final int bodySize() {
        // The total is the label term plus 8 sizeOfUInt(), 10 sizeOfLong(), 1 sizeOfInt() and 2
        // sizeOfDate() terms. The label is the only field whose content changes the result.
        int size_label;
        size_label = Codec.utf8StringSize(label);
        int size_serial = Codec.sizeOfUInt();
        int size_version = Codec.sizeOfUInt();
        int size_mode = Codec.sizeOfInt();
        int size_width = Codec.sizeOfUInt();
        int size_height = Codec.sizeOfLong();
        int size_depth = Codec.sizeOfUInt();
        int size_x = Codec.sizeOfLong();
        int size_y = Codec.sizeOfLong();
        int size_z = Codec.sizeOfUInt();
        int size_rate = Codec.sizeOfLong();
        int size_cap = Codec.sizeOfLong();
        int size_floor = Codec.sizeOfUInt();
        int size_ceiling = Codec.sizeOfLong();
        int size_offset = Codec.sizeOfLong();
        int size_span = Codec.sizeOfUInt();
        int size_step = Codec.sizeOfLong();
        int size_shift = Codec.sizeOfLong();
        int size_mask = Codec.sizeOfLong();
        int size_stride = Codec.sizeOfUInt();
        int size_startedAt;
        size_startedAt = Codec.sizeOfDate();
        int size_stoppedAt;
        size_stoppedAt = Codec.sizeOfDate();
        return size_label + size_serial + size_version + size_mode + size_width + size_height + size_depth + size_x + size_y + size_z + size_rate + size_cap + size_floor + size_ceiling + size_offset + size_span + size_step + size_shift + size_mask + size_stride + size_startedAt + size_stoppedAt;
    }

    /**
     * Any change to the order of these 22 calls must be mirrored in readBody(), because the reader
     * matches fields by their position in this sequence.
     */
    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUtf16String(ostream, this.label);
        Codec.writeUInt32(ostream, this.serial);
        Codec.writeUInt32(ostream, this.version);
        Codec.writeInt(ostream, this.mode);
        Codec.writeUInt32(ostream, this.width);
        Codec.writeLong(ostream, this.height);
        Codec.writeUInt32(ostream, this.depth);
        Codec.writeLong(ostream, this.x);
        Codec.writeLong(ostream, this.y);
        Codec.writeUInt32(ostream, this.z);
        Codec.writeLong(ostream, this.rate);
        Codec.writeLong(ostream, this.cap);
        Codec.writeUInt32(ostream, this.floor);
        Codec.writeLong(ostream, this.ceiling);
        Codec.writeLong(ostream, this.offset);
        Codec.writeUInt32(ostream, this.span);
        Codec.writeLong(ostream, this.step);
        Codec.writeLong(ostream, this.shift);
        Codec.writeLong(ostream, this.mask);
        Codec.writeUInt32(ostream, this.stride);
        Codec.writeDate(ostream, this.startedAt);
        Codec.writeDate(ostream, this.stoppedAt);
    }

    /**
     * Reads the label first and then the fixed-size fields. It returns bodySize() over the decoded
     * values, not a byte count taken from istream.
     */
    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.label = Codec.readUtf16String(istream);
        this.serial = Codec.readUInt32(istream);
        this.version = Codec.readUInt32(istream);
        this.mode = Codec.readInt(istream);
        this.width = Codec.readUInt32(istream);
        this.height = Codec.readLong(istream);
        this.depth = Codec.readUInt32(istream);
        this.x = Codec.readLong(istream);
        this.y = Codec.readLong(istream);
        this.z = Codec.readUInt32(istream);
        this.rate = Codec.readLong(istream);
        this.cap = Codec.readLong(istream);
        this.floor = Codec.readUInt32(istream);
        this.ceiling = Codec.readLong(istream);
        this.offset = Codec.readLong(istream);
        this.span = Codec.readUInt32(istream);
        this.step = Codec.readLong(istream);
        this.shift = Codec.readLong(istream);
        this.mask = Codec.readLong(istream);
        this.stride = Codec.readUInt32(istream);
        // The two dates close the body both in writeBody() and here.
        this.startedAt = Codec.readDate(istream);
        this.stoppedAt = Codec.readDate(istream);
        return this.bodySize();
    }
}
