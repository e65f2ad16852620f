package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6080, version 1.
 */
public final class ListPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, false, false, true, false);
    public static final Settings ENTRY_1 = new Settings(1, false, false, false, true);

    // The reply records, under the names the screens read them by.

    public KeyRecord entryAt(int index) {
        return (KeyRecord) responses.get(index);
    }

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
        return new KeyRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6080;
    }
}
