package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6084, version 1.
 */
public final class LocationBatch extends AbstractMessage {
    public static final Settings KIND_ADD = new Settings(0, false, false, true, false);
    public static final Settings KIND_UPDATE = new Settings(1, false, false, true, false);

    @Override
    public int readBody(WireStream in) throws IOException {
        return 0;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
    }

    @Override
    public int bodySize() {
        return 0;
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
        return 6084;
    }
}
