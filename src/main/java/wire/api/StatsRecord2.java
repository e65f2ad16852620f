/*
 * Moves fifteen counters, flags and timestamps between an object and a binary record body.
 * writeBody() emits the fields in declaration order, and readBody() assigns them back in that
 * order and ends by returning bodySize(), which needs no field values here. A caller fills the
 * public fields before writing; a read replaces all of them.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * A fixed-layout record of ints, unsigned 32-bit values and dates. Every field has a fixed-size
 * encoding, so bodySize() does not depend on field contents.
 */
public final class StatsRecord2 implements BinaryRecord {

    /**
     * kind, flags and count are Java ints encoded with the signed int calls. The other numeric
     * fields are longs sent through the unsigned 32-bit calls.
     */
    public int kind;
    public long offset;
    public int flags;
    public int count;
    public long total;
    public Date createdAt;
    public Date updatedAt;
    public long bytesIn;
    public long bytesOut;
    public long packets;
    public long errors;
    public long retries;
    public Date expiresAt;
    public long checksum;
    public long sequence;

    /**
     * Adds 3 sizeOfInt(), 9 sizeOfUInt() and 3 sizeOfDate() terms. They are listed in the same
     * order as the write and read sequences, so the three lists can be compared line by line.
     */
    @Override
    public final int bodySize() {
        int size_kind = Codec.sizeOfInt();
        int size_offset = Codec.sizeOfUInt();
        int size_flags = Codec.sizeOfInt();
        int size_count = Codec.sizeOfInt();
        int size_total = Codec.sizeOfUInt();
        int size_createdAt;
        size_createdAt = Codec.sizeOfDate();
        int size_updatedAt;
        size_updatedAt = Codec.sizeOfDate();
        int size_bytesIn = Codec.sizeOfUInt();
        int size_bytesOut = Codec.sizeOfUInt();
        int size_packets = Codec.sizeOfUInt();
        int size_errors = Codec.sizeOfUInt();
        int size_retries = Codec.sizeOfUInt();
        int size_expiresAt;
        size_expiresAt = Codec.sizeOfDate();
        int size_checksum = Codec.sizeOfUInt();
        int size_sequence = Codec.sizeOfUInt();
        return size_kind + size_offset + size_flags + size_count + size_total + size_createdAt
            + size_updatedAt + size_bytesIn + size_bytesOut + size_packets + size_errors
            + size_retries + size_expiresAt + size_checksum + size_sequence;
    }

    /**
     * Dates sit between total and bytesIn and again between retries and checksum. The reader
     * depends on those same positions, so moving a date call here alone would misalign every field
     * after it.
     */
    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeInt(ostream, this.kind);
        Codec.writeUInt32(ostream, this.offset);
        Codec.writeInt(ostream, this.flags);
        Codec.writeInt(ostream, this.count);
        Codec.writeUInt32(ostream, this.total);
        Codec.writeDate(ostream, this.createdAt);
        Codec.writeDate(ostream, this.updatedAt);
        Codec.writeUInt32(ostream, this.bytesIn);
        Codec.writeUInt32(ostream, this.bytesOut);
        Codec.writeUInt32(ostream, this.packets);
        Codec.writeUInt32(ostream, this.errors);
        Codec.writeUInt32(ostream, this.retries);
        Codec.writeDate(ostream, this.expiresAt);
        Codec.writeUInt32(ostream, this.checksum);
        Codec.writeUInt32(ostream, this.sequence);
    }

    /**
     * Because every size term is constant, the value returned here is the same whatever was
     * decoded.
     */
    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.kind = Codec.readInt(istream);
        this.offset = Codec.readUInt32(istream);
        this.flags = Codec.readInt(istream);
        this.count = Codec.readInt(istream);
        this.total = Codec.readUInt32(istream);
        this.createdAt = Codec.readDate(istream);
        this.updatedAt = Codec.readDate(istream);
        this.bytesIn = Codec.readUInt32(istream);
        this.bytesOut = Codec.readUInt32(istream);
        this.packets = Codec.readUInt32(istream);
        this.errors = Codec.readUInt32(istream);
        this.retries = Codec.readUInt32(istream);
        this.expiresAt = Codec.readDate(istream);
        this.checksum = Codec.readUInt32(istream);
        this.sequence = Codec.readUInt32(istream);
        return this.bodySize();
    }
}
