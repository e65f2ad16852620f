/*
 * Encodes a private int count and two dates as a message with a fixed id and version. readRequest
 * reads count, startDate and endDate in the order writeBody writes them. bodySize returns a
 * constant rather than measuring the fields. readBody reads nothing and returns zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;
import java.util.Date;

public final class DateRangeRecord extends AbstractMessage {
    /**
     * Private with no setter, so writeBody sends whatever readRequest last stored, or zero on a
     * new instance.
     */
    private int count;
    
    public Date startDate;
    public Date endDate;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, true);

    static {
        // a further kind is created but not kept
        new Settings(1, false, false, true, false);
    }

    public DateRangeRecord() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        count = Codec.readInt(in);
        startDate = Codec.readDate(in);
        endDate = Codec.readDate(in);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 376;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeInt(out, count);
        Codec.writeDate(out, startDate);
        Codec.writeDate(out, endDate);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfUInt();
        Codec.sizeOfFlag();
        Codec.sizeOfFlag();
        // Fixed at 12 regardless of what the fields contain.
        return 12;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new TimedRecord.
        return new TimedRecord();
    }

    @Override
    public final int getMessageVersion() {
        return 3;
    }
}
