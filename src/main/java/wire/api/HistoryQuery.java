package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6062, version 1.
 */
public final class HistoryQuery extends AbstractMessage {
    public static final Settings QUERY_CURRENT = new Settings(0, true, false, false, true);
    public static final Settings QUERY_HISTORY = new Settings(1, true, false, false, true);
    public static final Settings UPDATE_ITEMS = new Settings(2, true, false, true, false);

    public String filterText = "";
    public String secondaryText = "";
    public long numberValue;
    public long flags;
    public long typeId;
    public String selectedIds = "";
    public Date fromDate;
    public Date toDate;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        filterText = Codec.readUtf16String(in);
        size += Codec.stringSize(filterText);
        secondaryText = Codec.readUtf16String(in);
        size += Codec.stringSize(secondaryText);
        numberValue = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        typeId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        selectedIds = Codec.readUtf16String(in);
        size += Codec.stringSize(selectedIds);
        fromDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        toDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, filterText);
        Codec.writeUtf16String(out, secondaryText);
        Codec.writeLong(out, numberValue);
        Codec.writeLong(out, flags);
        Codec.writeLong(out, typeId);
        Codec.writeUtf16String(out, selectedIds);
        Codec.writeDate(out, fromDate);
        Codec.writeDate(out, toDate);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(filterText);
        size += Codec.stringSize(secondaryText);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(selectedIds);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new AccountRecord14();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6062;
    }
}
