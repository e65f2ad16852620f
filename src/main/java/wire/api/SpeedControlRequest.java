package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6132, version 1.
 */
public final class SpeedControlRequest extends AbstractMessage {
    public static final Settings MODE_QUERY = new Settings(0, true, false, false, true);
    public static final Settings MODE_UPDATE = new Settings(1, true, false, true, false);

    public long kind;
    public long scheduleId;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        scheduleId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, kind);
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
        return 6132;
    }
}
