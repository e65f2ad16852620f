package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6098, version 1.
 */
public final class NameValuePacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, false, true, false);
    public static final Settings ENTRY_1 = new Settings(1, true, false, false, true);

    public String name = "";
    public long value;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        value = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, name);
        Codec.writeLong(out, value);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(name);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new HostPathRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6098;
    }
}
