package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6020, version 1.
 */
public final class BlockRequest extends AbstractMessage {
    public static final Settings MESSAGE_TYPE = new Settings(0, true, true, false, true);

    public String tableName = "";
    public long startBlock;
    public long blockCount;
    public long maxRows;
    public boolean hasMore;
    public long totalCount;
    public long matchCount;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        tableName = Codec.readUtf16String(in);
        size += Codec.stringSize(tableName);
        startBlock = Codec.readLong(in);
        size += Codec.sizeOfLong();
        blockCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        maxRows = Codec.readLong(in);
        size += Codec.sizeOfLong();
        hasMore = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        totalCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        matchCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, tableName);
        Codec.writeLong(out, startBlock);
        Codec.writeLong(out, blockCount);
        Codec.writeLong(out, maxRows);
        Codec.writeBoolean(out, hasMore);
        Codec.writeLong(out, totalCount);
        Codec.writeLong(out, matchCount);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(tableName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new TimeRange();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6020;
    }
}
