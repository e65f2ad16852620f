package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6124, version 1.
 */
public final class SchedulePacket extends AbstractMessage {
    public static final Settings REQUEST_PAUSE = new Settings(0, false, false, false, false);
    public static final Settings REQUEST_SCAN = new Settings(1, false, false, true, false);
    public static final Settings REQUEST_STATUS = new Settings(2, false, true, false, true);

    public Date start;
    public Date end;
    public String title = "";
    public long priority;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        start = Codec.readDate(in);
        size += Codec.sizeOfInt();
        end = Codec.readDate(in);
        size += Codec.sizeOfInt();
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        priority = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, start);
        Codec.writeDate(out, end);
        Codec.writeUtf16String(out, title);
        Codec.writeLong(out, priority);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(title);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new LevelRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6124;
    }
}
