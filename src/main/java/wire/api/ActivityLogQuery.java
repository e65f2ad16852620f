package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6004, version 1. Asks for the activity log of a period; the reply records are
 * OrderRecord.
 */
public final class ActivityLogQuery extends AbstractMessage {
    public static final Settings TYPE = new Settings(0, true, false, false, true);

    public Date fromDate;
    public Date toDate;
    public long eventType;
    public long severity;
    public String accountNumber = "";
    public String clientNumber = "";
    public long fromNumber;
    public long toNumber;
    public long orderNumber;
    public boolean activitiesOnly;
    public long systemId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        fromDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        toDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        eventType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        severity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountNumber = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNumber);
        clientNumber = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNumber);
        fromNumber = Codec.readLong(in);
        size += Codec.sizeOfLong();
        toNumber = Codec.readLong(in);
        size += Codec.sizeOfLong();
        orderNumber = Codec.readLong(in);
        size += Codec.sizeOfLong();
        activitiesOnly = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        systemId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, fromDate);
        Codec.writeDate(out, toDate);
        Codec.writeLong(out, eventType);
        Codec.writeLong(out, severity);
        Codec.writeUtf16String(out, accountNumber);
        Codec.writeUtf16String(out, clientNumber);
        Codec.writeLong(out, fromNumber);
        Codec.writeLong(out, toNumber);
        Codec.writeLong(out, orderNumber);
        Codec.writeBoolean(out, activitiesOnly);
        Codec.writeLong(out, systemId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(accountNumber);
        size += Codec.stringSize(clientNumber);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new OrderRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6004;
    }
}
