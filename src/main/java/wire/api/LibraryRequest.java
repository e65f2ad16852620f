package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6074, version 1.
 */
public final class LibraryRequest extends AbstractMessage {
    public static final Settings INVALIDATE = new Settings(0, true, false, false, false);
    public static final Settings SEARCH = new Settings(1, true, false, false, true);

    public long searchType;
    public String accountNo = "";
    public String clientNo = "";
    public long libraryId;
    public long sortOrder;
    public long value;
    public long flag;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        searchType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountNo = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNo);
        clientNo = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNo);
        libraryId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sortOrder = Codec.readLong(in);
        size += Codec.sizeOfLong();
        value = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flag = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, searchType);
        Codec.writeUtf16String(out, accountNo);
        Codec.writeUtf16String(out, clientNo);
        Codec.writeLong(out, libraryId);
        Codec.writeLong(out, sortOrder);
        Codec.writeLong(out, value);
        Codec.writeLong(out, flag);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(accountNo);
        size += Codec.stringSize(clientNo);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ProfileRecord3();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6074;
    }
}
