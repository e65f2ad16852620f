package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6100, version 1.
 */
public final class NamedList extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, false, false, true, false);
    public static final Settings DESCRIPTOR_B = new Settings(1, false, false, true, false);
    public static final Settings DESCRIPTOR_C = new Settings(2, false, false, true, false);
    public static final Settings DESCRIPTOR_D = new Settings(3, false, false, false, true);
    public static final Settings KIND_D = new Settings(4, false, false, false, true);
    public static final Settings KIND_E = new Settings(5, false, false, true, true);

    /**
     * The reply record at the index, in the type the caller reads it as.
     */
    public <T> T getItem(int index) {
        return (T) responses.get(index);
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
        return new ProfileRecord7();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6100;
    }
}
