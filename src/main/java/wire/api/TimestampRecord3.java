/*
 * Encodes a private creation value, a size, start and end dates, a private checksum and flags as a
 * message with a fixed id and version. readRequest and writeBody handle the six fields in the same
 * order, and readRequest returns bodySize. bodySize adds Codec widths rather than using a literal.
 * readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;
import java.util.Date;

public final class TimestampRecord3 extends AbstractMessage {
    /**
     * createdAt and checksum are private with no accessors, so only readRequest sets them; on a
     * new instance they stay zero when written.
     */
    private long createdAt;
    public long size;
    
    public Date startDate;
    public Date endDate;
    private long checksum;
    public long flags;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, true);

    static {
        // further kinds are created but not kept
        new Settings(1, true, false, false, true);
        new Settings(2, true, false, false, true);
    }

    public TimestampRecord3() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        createdAt = Codec.readUInt32(in);
        size = Codec.readUInt32(in);
        startDate = Codec.readDate(in);
        endDate = Codec.readDate(in);
        checksum = Codec.readUInt32(in);
        flags = Codec.readUInt32(in);
        // None of the bodySize terms takes a field value, so the result does not depend on what
        // was read.
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 618;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, createdAt);
        Codec.writeUInt32(out, size);
        Codec.writeDate(out, startDate);
        Codec.writeDate(out, endDate);
        Codec.writeUInt32(out, checksum);
        Codec.writeUInt32(out, flags);
    }

    @Override
    public final int bodySize() {
        // The body size is the sum of the widths of the six fields, including both dates.
        return Codec.sizeOfInt()
            + Codec.sizeOfInt()
            + Codec.sizeOfDate()
            + Codec.sizeOfDate()
            + Codec.sizeOfInt()
            + Codec.sizeOfInt();
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new StatsRecord3.
        return new StatsRecord3();
    }

    @Override
    public final int getMessageVersion() {
        return 5;
    }
}
