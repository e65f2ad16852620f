package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6118, version 1.
 */
public final class RowsRecord extends AbstractMessage {
    public static final Settings COUNT_LAYOUT = new Settings(0, true, true, false, false);
    public static final Settings LAYOUT = new Settings(1, true, false, false, true);

    public long viewId;
    public String brand = "";
    public String machineName = "";
    public String filters = "";
    public long limit;
    public String format = "";
    public String columns = "";
    public String sortOrder = "";
    public long count;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        viewId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        brand = Codec.readUtf16String(in);
        size += Codec.stringSize(brand);
        machineName = Codec.readUtf16String(in);
        size += Codec.stringSize(machineName);
        filters = Codec.readUtf16String(in);
        size += Codec.stringSize(filters);
        limit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        format = Codec.readUtf16String(in);
        size += Codec.stringSize(format);
        columns = Codec.readUtf16String(in);
        size += Codec.stringSize(columns);
        sortOrder = Codec.readUtf16String(in);
        size += Codec.stringSize(sortOrder);
        count = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, viewId);
        Codec.writeUtf16String(out, brand);
        Codec.writeUtf16String(out, machineName);
        Codec.writeUtf16String(out, filters);
        Codec.writeLong(out, limit);
        Codec.writeUtf16String(out, format);
        Codec.writeUtf16String(out, columns);
        Codec.writeUtf16String(out, sortOrder);
        Codec.writeLong(out, count);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(brand);
        size += Codec.stringSize(machineName);
        size += Codec.stringSize(filters);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(format);
        size += Codec.stringSize(columns);
        size += Codec.stringSize(sortOrder);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new FlagRecord3();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6118;
    }
}
