package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6102, version 1.
 */
public final class NamedLongPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, false, false, true);

    public String title = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        title = Codec.readUtf16String(in);
        size += Codec.stringSize(title);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, title);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(title);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new LinkRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6102;
    }
}
