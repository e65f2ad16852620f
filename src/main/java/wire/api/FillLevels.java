package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6056, version 1.
 */
public final class FillLevels extends AbstractMessage {
    public static final Settings TYPE_LOAD_LEVELS = new Settings(0, false, false, false, true);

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
        return new DoubleValue();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6056;
    }
}
