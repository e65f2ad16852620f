package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6140, version 1. LIST returns MetricsRecord and OP_QUERY returns NamedCount records.
 */
public final class StorageRequest extends AbstractMessage {
    public static final Settings DISABLE = new Settings(0, false, false, false, false);
    public static final Settings LIST = new Settings(1, false, true, false, true);
    public static final Settings OP_QUERY = new Settings(2, false, false, false, true);
    public static final Settings OP_SAVE = new Settings(3, false, false, true, false);
    public static final Settings START = new Settings(4, true, false, false, false);

    public long option;
    public long runningCount;
    // The reply records, under the names the screens read them by.

    @Override
    public BinaryRecord newBody() {
        if (requestFooter != null && requestFooter.flags == OP_QUERY.maxSize) {
            return new NamedCount();
        }
        return new MetricsRecord();
    }

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        option = Codec.readLong(in);
        size += Codec.sizeOfLong();
        runningCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, option);
        Codec.writeLong(out, runningCount);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6140;
    }
}
