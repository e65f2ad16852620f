package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6006, version 1.
 */
public final class ActivityRequest extends AbstractMessage {
    public static final Settings KIND_START = new Settings(0, true, true, false, false);

    public long command;
    public ReplyStatus result = new ReplyStatus();

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        command = Codec.readLong(in);
        size += Codec.sizeOfLong();
        size += result.readBody(in);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, command);
        result.writeBody(out);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += result.bodySize();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new EmptyRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6006;
    }
}
