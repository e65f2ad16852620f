package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6094, version 1.
 */
public final class MessageBatch extends AbstractMessage {
    public static final Settings BATCH_KIND = new Settings(0, false, false, false, true);
    public static final Settings CREATE_TYPE = new Settings(1, false, false, true, false);
    public static final Settings DELETE = new Settings(2, false, false, true, false);
    public static final Settings GROUPS = new Settings(3, false, false, false, true);
    public static final Settings KIND_LIST = new Settings(4, false, false, false, true);
    public static final Settings LIST = new Settings(5, false, false, false, true);
    public static final Settings LIST_TYPE = new Settings(6, false, false, false, true);
    public static final Settings QUERY_TYPE = new Settings(7, false, false, false, true);
    public static final Settings SAVE = new Settings(8, false, false, true, false);
    public static final Settings TYPE_D = new Settings(9, false, false, false, true);
    public static final Settings TYPE_LOAD_GROUPS = new Settings(10, false, false, false, true);
    public static final Settings UPDATE_TYPE = new Settings(11, false, false, true, false);

    /**
     * The same list carries the records out and brings the reply records back.
     */
    public MessageBatch() {
        responses = requests;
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
        return new TitledRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6094;
    }
}
