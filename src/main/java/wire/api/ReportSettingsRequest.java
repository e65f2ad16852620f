package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6114, version 1.
 */
public final class ReportSettingsRequest extends AbstractMessage {
    public static final Settings MODE_QUERY = new Settings(0, true, false, false, true);
    public static final Settings MODE_UPDATE = new Settings(1, true, false, true, false);

    public long scheduleId;
    public long kind;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        scheduleId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, scheduleId);
        Codec.writeLong(out, kind);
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
        return new ProfileRecord8();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6114;
    }
}
