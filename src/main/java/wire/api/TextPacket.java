package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6148, version 1.
 */
public final class TextPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, false, false, true, false);
    public static final Settings ENTRY_1 = new Settings(1, true, false, false, false);
    public static final Settings ENTRY_2 = new Settings(2, false, false, true, false);
    public static final Settings ENTRY_3 = new Settings(3, true, false, false, true);

    public String text = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        text = Codec.readUtf16String(in);
        size += Codec.stringSize(text);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, text);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(text);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ItemRecord2();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6148;
    }
}
