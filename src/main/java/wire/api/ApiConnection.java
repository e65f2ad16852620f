package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6010, version 1. Counts or fetches the event log rows that match the filter; the reply
 * records are ItemRecord.
 */
public final class ApiConnection extends AbstractMessage {
    public static final Settings FETCH_EVENTS = new Settings(0, true, true, false, true);
    public static final Settings FETCH_EVENTS_CLIENT = new Settings(1, true, true, false, true);
    public static final Settings MODE_ALL = new Settings(2, true, true, false, true);
    public static final Settings MODE_SELECTED = new Settings(3, true, true, false, true);
    public static final Settings QUERY_EVENTS = new Settings(4, true, true, false, false);
    public static final Settings QUERY_EVENTS_CLIENT = new Settings(5, true, true, false, false);

    public Date fromTime;
    public Date toTime;
    public long category;
    public long eventType;
    public String userName = "";
    public long topCount;
    public long eventNo;
    public String sourceFilter = "";
    public String eventIds = "";
    public long rowLimit;
    public long eventCount;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        fromTime = Codec.readDate(in);
        size += Codec.sizeOfInt();
        toTime = Codec.readDate(in);
        size += Codec.sizeOfInt();
        category = Codec.readLong(in);
        size += Codec.sizeOfLong();
        eventType = Codec.readLong(in);
        size += Codec.sizeOfLong();
        userName = Codec.readUtf16String(in);
        size += Codec.stringSize(userName);
        topCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        eventNo = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sourceFilter = Codec.readUtf16String(in);
        size += Codec.stringSize(sourceFilter);
        eventIds = Codec.readUtf16String(in);
        size += Codec.stringSize(eventIds);
        rowLimit = Codec.readLong(in);
        size += Codec.sizeOfLong();
        eventCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeDate(out, fromTime);
        Codec.writeDate(out, toTime);
        Codec.writeLong(out, category);
        Codec.writeLong(out, eventType);
        Codec.writeUtf16String(out, userName);
        Codec.writeLong(out, topCount);
        Codec.writeLong(out, eventNo);
        Codec.writeUtf16String(out, sourceFilter);
        Codec.writeUtf16String(out, eventIds);
        Codec.writeLong(out, rowLimit);
        Codec.writeLong(out, eventCount);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(userName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(sourceFilter);
        size += Codec.stringSize(eventIds);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ItemRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6010;
    }
}
