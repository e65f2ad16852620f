/*
 * Writes an event as nine fields in a fixed order: timestamp and kind, a description string, a
 * priority level, a code string, a date, and three values written with writeUInt32. readBody reads
 * them back in the same order and returns bodySize. The three methods must stay aligned field by
 * field, because only position identifies a value in the stream.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class EventRecord implements BinaryRecord {
    /**
     * timestamp is private with no setter here, so it stays zero until readBody assigns it, and a
     * new instance writes zero for it.
     */
    private long timestamp;
    public int kind;
    public String description;
    public int priorityLevel;
    public String code;
    public Date eventDate;
    public long startOffset;
    public long endOffset;
    public long total;

    @Override
    public final int bodySize() {
        Codec.uInt32Size(); // timestamp
        Codec.intSize(); // kind
        // the fixed-width fields above take 8 bytes in total
        int size = 8;
        // Only timestamp and kind are folded into the literal 8. Every later field, fixed or
        // variable, is added from its own Codec size, so a field appended after this point needs
        // no change to the literal.
        size += Codec.stringSize(description);
        size += Codec.intSize(); // priorityLevel
        size += Codec.stringSize(code);
        size += Codec.dateSize(); // eventDate
        size += Codec.uInt32Size(); // startOffset
        size += Codec.uInt32Size(); // endOffset
        size += Codec.uInt32Size(); // total
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUInt32(stream, timestamp);
        Codec.writeInt(stream, kind);
        Codec.writeUtf16String(stream, description);
        Codec.writeInt(stream, priorityLevel);
        Codec.writeUtf16String(stream, code);
        Codec.writeDate(stream, eventDate);
        Codec.writeUInt32(stream, startOffset);
        Codec.writeUInt32(stream, endOffset);
        Codec.writeUInt32(stream, total);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.timestamp = Codec.readUInt32(stream);
        this.kind = Codec.readInt(stream);
        this.description = Codec.readUtf16String(stream);
        this.priorityLevel = Codec.readInt(stream);
        this.code = Codec.readUtf16String(stream);
        this.eventDate = Codec.readDate(stream);
        this.startOffset = Codec.readUInt32(stream);
        this.endOffset = Codec.readUInt32(stream);
        this.total = Codec.readUInt32(stream);
        return bodySize();
    }
}
