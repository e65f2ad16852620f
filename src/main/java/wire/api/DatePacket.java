package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6034, version 1.
 */
public final class DatePacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, false, false, true);

    public boolean active;
    public Date date;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        active = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        date = Codec.readDate(in);
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeBoolean(out, active);
        Codec.writeDate(out, date);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new SessionRecord5();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6034;
    }
}
