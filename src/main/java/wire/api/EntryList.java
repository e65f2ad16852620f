package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6046, version 1. DESCRIPTOR to DESCRIPTOR_C send the records; DESCRIPTOR and
 * DESCRIPTOR_D to DESCRIPTOR_F bring records back.
 */
public final class EntryList extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, true, true, true, true);
    public static final Settings DESCRIPTOR_B = new Settings(1, false, true, true, false);
    public static final Settings DESCRIPTOR_C = new Settings(2, true, false, true, false);
    public static final Settings DESCRIPTOR_D = new Settings(3, true, true, false, true);
    public static final Settings DESCRIPTOR_E = new Settings(4, true, false, false, true);
    public static final Settings DESCRIPTOR_F = new Settings(5, true, false, false, true);

    public long offset;
    public long length;
    public long sizeLimit;
    public long limit;
    public long mark;
    public long position;
    public long flags;
    public String description = "";
    public boolean enabled;
    public long version;
    public long priority;

    public AccountRecord13 getItem(int index) {
        return (AccountRecord13) responses.get(index);
    }

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        length = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sizeLimit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        limit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        mark = Codec.readLong(in);
        size += Codec.sizeOfLong();
        position = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        description = Codec.readUtf16String(in);
        size += Codec.stringSize(description);
        enabled = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        version = Codec.readLong(in);
        size += Codec.sizeOfLong();
        priority = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, offset);
        Codec.writeLong(out, length);
        Codec.writeLong(out, sizeLimit);
        Codec.writeLong(out, limit);
        Codec.writeLong(out, mark);
        Codec.writeLong(out, position);
        Codec.writeLong(out, flags);
        Codec.writeUtf16String(out, description);
        Codec.writeBoolean(out, enabled);
        Codec.writeLong(out, version);
        Codec.writeLong(out, priority);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(description);
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new AccountRecord13();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6046;
    }
}
