package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class BackupEntry implements BinaryRecord {
    public long accountId;
    public String accountName = "";
    public long activityResult;
    public String clientDescription = "";
    public String clientNo = "";
    public int clientStatus;
    public String clientVersion = "";
    public ContactRecord contact = new ContactRecord();
    public long errorCount;
    public long errorCountExtra;
    public long kind;
    public Date lastBackup;
    public long performedStatus;
    public String setName = "";
    public long statusFlags;
    public int stopReason;
    public long warningCount;
    public long warningCountExtra;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountName = Codec.readUtf16String(in);
        size += Codec.stringSize(accountName);
        activityResult = Codec.readLong(in);
        size += Codec.sizeOfLong();
        clientDescription = Codec.readUtf16String(in);
        size += Codec.stringSize(clientDescription);
        clientNo = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNo);
        clientStatus = Codec.readInt(in);
        size += Codec.sizeOfInt();
        clientVersion = Codec.readUtf16String(in);
        size += Codec.stringSize(clientVersion);
        size += contact.readRequest(in);
        errorCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        errorCountExtra = Codec.readLong(in);
        size += Codec.sizeOfLong();
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastBackup = Codec.readDate(in);
        size += Codec.sizeOfInt();
        performedStatus = Codec.readLong(in);
        size += Codec.sizeOfLong();
        setName = Codec.readUtf16String(in);
        size += Codec.stringSize(setName);
        statusFlags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        stopReason = Codec.readInt(in);
        size += Codec.sizeOfInt();
        warningCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        warningCountExtra = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, accountId);
        Codec.writeUtf16String(out, accountName);
        Codec.writeLong(out, activityResult);
        Codec.writeUtf16String(out, clientDescription);
        Codec.writeUtf16String(out, clientNo);
        Codec.writeInt(out, clientStatus);
        Codec.writeUtf16String(out, clientVersion);
        contact.writeBody(out);
        Codec.writeLong(out, errorCount);
        Codec.writeLong(out, errorCountExtra);
        Codec.writeLong(out, kind);
        Codec.writeDate(out, lastBackup);
        Codec.writeLong(out, performedStatus);
        Codec.writeUtf16String(out, setName);
        Codec.writeLong(out, statusFlags);
        Codec.writeInt(out, stopReason);
        Codec.writeLong(out, warningCount);
        Codec.writeLong(out, warningCountExtra);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(accountName);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(clientDescription);
        size += Codec.stringSize(clientNo);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(clientVersion);
        size += contact.bodySize();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(setName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
