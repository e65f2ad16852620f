package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6044, version 1.
 */
public final class EmptyRecord3 extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, false, true, false, true);

    public ReplyStatus status = new ReplyStatus();

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        size += status.readBody(in);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        status.writeBody(out);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += status.bodySize();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new NameRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6044;
    }
}
