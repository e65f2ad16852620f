package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6060, version 1. COUNT_ROWS counts the restore activities that match; LIST_ROWS returns
 * them as ScheduleRecord.
 */
public final class GroupRecord extends AbstractMessage {
    public static final Settings COUNT_ROWS = new Settings(0, true, true, false, false);
    public static final Settings LIST_ROWS = new Settings(1, true, false, false, true);

    public Date fromTime;
    public Date toTime;
    public long restoreType;
    public String accountNo = "";
    public String clientNo = "";
    public long backupSet;
    public long sessionId;
    public long topCount;
    public long rowCount;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        fromTime = Codec.readDate(in);
        size += Codec.sizeOfInt();
        toTime = Codec.readDate(in);
        size += Codec.sizeOfInt();
        restoreType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountNo = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNo);
        clientNo = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNo);
        backupSet = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sessionId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        topCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        rowCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, fromTime);
        Codec.writeDate(out, toTime);
        Codec.writeLong(out, restoreType);
        Codec.writeUtf16String(out, accountNo);
        Codec.writeUtf16String(out, clientNo);
        Codec.writeLong(out, backupSet);
        Codec.writeLong(out, sessionId);
        Codec.writeLong(out, topCount);
        Codec.writeLong(out, rowCount);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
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
        return new ScheduleRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6060;
    }
}
