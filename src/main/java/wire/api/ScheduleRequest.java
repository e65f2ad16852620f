package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6158, version 1.
 */
public final class ScheduleRequest extends AbstractMessage {
    public static final Settings DELETE = new Settings(0, true, false, true, false);
    public static final Settings FETCH = new Settings(1, true, false, false, true);
    public static final Settings SAVE = new Settings(2, true, false, true, false);
    public static final Settings UPDATE = new Settings(3, true, false, true, false);

    public long mode;
    public long scheduleId;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        mode = Codec.readLong(in);
        size += Codec.sizeOfLong();
        scheduleId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, mode);
        Codec.writeLong(out, scheduleId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new TimedRecord2();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6158;
    }
}
