package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6110, version 1.
 */
public final class RecordPacket extends AbstractMessage {
    public static final Settings DEVICE_QUERY = new Settings(0, true, false, false, true);
    public static final Settings ENTRY_0 = new Settings(1, true, true, true, false);
    public static final Settings ENTRY_1 = new Settings(2, true, false, false, false);
    public static final Settings ENTRY_2 = new Settings(3, false, false, true, false);
    public static final Settings ENTRY_5 = new Settings(4, true, true, false, false);
    public static final Settings ENTRY_6 = new Settings(5, true, false, false, true);
    public static final Settings ENTRY_8 = new Settings(6, false, true, false, false);
    public static final Settings ENTRY_9 = new Settings(7, true, false, false, false);
    public static final Settings LOCK_STATE = new Settings(8, true, false, false, false);
    public static final Settings RECORD_TYPE = new Settings(9, true, false, false, true);

    public String owner = "";
    public String key = "";
    public long stamp;
    public long clientId;
    public long mode;
    public long requestType;
    public String reason = "";
    public long offset;
    public long total;
    public String first = "";
    public String second = "";
    public String third = "";
    public String extra = "";
    public String tag = "";
    public String region = "";
    public String host = "";

    /**
     * The same list carries the records out and brings the reply records back.
     */
    public RecordPacket() {
        responses = requests;
    }

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        key = Codec.readUtf16String(in);
        size += Codec.stringSize(key);
        stamp = Codec.readLong(in);
        size += Codec.sizeOfLong();
        clientId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        mode = Codec.readLong(in);
        size += Codec.sizeOfLong();
        requestType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        reason = Codec.readUtf16String(in);
        size += Codec.stringSize(reason);
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        total = Codec.readLong(in);
        size += Codec.sizeOfLong();
        first = Codec.readUtf16String(in);
        size += Codec.stringSize(first);
        second = Codec.readUtf16String(in);
        size += Codec.stringSize(second);
        third = Codec.readUtf16String(in);
        size += Codec.stringSize(third);
        extra = Codec.readUtf16String(in);
        size += Codec.stringSize(extra);
        tag = Codec.readUtf16String(in);
        size += Codec.stringSize(tag);
        region = Codec.readUtf16String(in);
        size += Codec.stringSize(region);
        host = Codec.readUtf16String(in);
        size += Codec.stringSize(host);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, owner);
        Codec.writeUtf16String(out, key);
        Codec.writeLong(out, stamp);
        Codec.writeLong(out, clientId);
        Codec.writeLong(out, mode);
        Codec.writeLong(out, requestType);
        Codec.writeUtf16String(out, reason);
        Codec.writeLong(out, offset);
        Codec.writeLong(out, total);
        Codec.writeUtf16String(out, first);
        Codec.writeUtf16String(out, second);
        Codec.writeUtf16String(out, third);
        Codec.writeUtf16String(out, extra);
        Codec.writeUtf16String(out, tag);
        Codec.writeUtf16String(out, region);
        Codec.writeUtf16String(out, host);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(owner);
        size += Codec.stringSize(key);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(reason);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(first);
        size += Codec.stringSize(second);
        size += Codec.stringSize(third);
        size += Codec.stringSize(extra);
        size += Codec.stringSize(tag);
        size += Codec.stringSize(region);
        size += Codec.stringSize(host);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new AccountRecord8();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6110;
    }
}
