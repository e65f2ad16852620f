package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6038, version 1.
 */
public final class DetailRequest extends AbstractMessage {
    public static final Settings ADD = new Settings(0, true, true, true, false);
    public static final Settings EDIT = new Settings(1, true, true, true, false);

    public long detailId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        detailId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, detailId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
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
        return 6038;
    }
}
