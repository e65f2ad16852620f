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
    public String description = "";
    public long errorCount;
    public long errorCountExtra;
    public long kind;
    public Date lastBackup;
    public Date lastBackupDate;
    public String name = "";
    public long performedStatus;
    public long rowType;
    public String setName = "";
    public String status = "";
    public long statusFlags;
    public int stopReason;
    public String summary = "";
    public String version = "";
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
        size += contact.readBody(in);
        description = Codec.readUtf16String(in);
        size += Codec.stringSize(description);
        errorCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        errorCountExtra = Codec.readLong(in);
        size += Codec.sizeOfLong();
        kind = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastBackup = Codec.readDate(in);
        size += Codec.sizeOfInt();
        lastBackupDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        name = Codec.readUtf16String(in);
        size += Codec.stringSize(name);
        performedStatus = Codec.readLong(in);
        size += Codec.sizeOfLong();
        rowType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        setName = Codec.readUtf16String(in);
        size += Codec.stringSize(setName);
        status = Codec.readUtf16String(in);
        size += Codec.stringSize(status);
        statusFlags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        stopReason = Codec.readInt(in);
        size += Codec.sizeOfInt();
        summary = Codec.readUtf16String(in);
        size += Codec.stringSize(summary);
        version = Codec.readUtf16String(in);
        size += Codec.stringSize(version);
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
        Codec.writeUtf16String(out, description);
        Codec.writeLong(out, errorCount);
        Codec.writeLong(out, errorCountExtra);
        Codec.writeLong(out, kind);
        Codec.writeDate(out, lastBackup);
        Codec.writeDate(out, lastBackupDate);
        Codec.writeUtf16String(out, name);
        Codec.writeLong(out, performedStatus);
        Codec.writeLong(out, rowType);
        Codec.writeUtf16String(out, setName);
        Codec.writeUtf16String(out, status);
        Codec.writeLong(out, statusFlags);
        Codec.writeInt(out, stopReason);
        Codec.writeUtf16String(out, summary);
        Codec.writeUtf16String(out, version);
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
        size += Codec.stringSize(description);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(name);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(setName);
        size += Codec.stringSize(status);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(summary);
        size += Codec.stringSize(version);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
