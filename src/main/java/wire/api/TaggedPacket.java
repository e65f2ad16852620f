package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6146, version 1.
 */
public final class TaggedPacket extends AbstractMessage {
    public static final Settings ADD_ENTRY = new Settings(0, true, true, true, false);
    public static final Settings ENTRY_2 = new Settings(1, true, false, false, true);
    public static final Settings GET_ENTRY = new Settings(2, true, true, false, true);
    public static final Settings MODIFY_ENTRY = new Settings(3, true, true, true, false);

    public long serial;
    public String tag = "";
    public boolean active;
    public boolean visible;
    public String comment = "";
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        serial = Codec.readLong(in);
        size += Codec.sizeOfLong();
        tag = Codec.readUtf16String(in);
        size += Codec.stringSize(tag);
        active = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        visible = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        comment = Codec.readUtf16String(in);
        size += Codec.stringSize(comment);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, serial);
        Codec.writeUtf16String(out, tag);
        Codec.writeBoolean(out, active);
        Codec.writeBoolean(out, visible);
        Codec.writeUtf16String(out, comment);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(tag);
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfFlag();
        size += Codec.stringSize(comment);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ByteBlob();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6146;
    }
}
