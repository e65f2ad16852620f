/*
 * Encodes a schedule entry of 17 fields: five leading 32-bit values, three strings, numeric
 * settings, two Dates and a trailing notes string. writeBody() and readBody() follow the same
 * order, and bodySize() adds one Codec size per field in that order. readBody() returns bodySize()
 * of the decoded values.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ScheduleRecord
        implements BinaryRecord
{
    /**
     * startA, startB, endA, endB, zone, reminder and notes are private without accessors, so only
     * readBody assigns them.
     */
    private long startA;
    private long startB;
    private long endA;
    private long endB;
    public long slot;
    public String room;
    public String host;
    public String topic;
    private long zone;
    public int priority;
    public long duration;
    public Date due;
    public long repeat;
    public long sequence;
    private long reminder;
    public Date deadline;
    private String notes;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        // The first five sizeOfInt terms cover startA through slot, all of which are written with
        // writeUInt32.
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.room);
        size += Codec.stringSize(this.host);
        size += Codec.stringSize(this.topic);
        size += Codec.sizeOfInt();
        // priority is written with writeInt and counted with sizeOfUInt; duration is the only
        // writeLong field, which gives the single sizeOfLong.
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfLong();
        // Each Date (due here, deadline below) is counted with sizeOfFlag, pairing with writeDate
        // and readDate.
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfFlag();
        size += Codec.stringSize(this.notes);
        // The total is nine sizeOfInt, one sizeOfUInt, one sizeOfLong and two sizeOfFlag terms,
        // plus four string sizes: 17 terms for 17 fields.
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUInt32(p_outputBuffer, this.startA);
        Codec.writeUInt32(p_outputBuffer, this.startB);
        Codec.writeUInt32(p_outputBuffer, this.endA);
        Codec.writeUInt32(p_outputBuffer, this.endB);
        Codec.writeUInt32(p_outputBuffer, this.slot);
        Codec.writeUtf16String(p_outputBuffer, this.room);
        Codec.writeUtf16String(p_outputBuffer, this.host);
        Codec.writeUtf16String(p_outputBuffer, this.topic);
        Codec.writeUInt32(p_outputBuffer, this.zone);
        Codec.writeInt(p_outputBuffer, this.priority);
        Codec.writeLong(p_outputBuffer, this.duration);
        Codec.writeDate(p_outputBuffer, this.due);
        Codec.writeUInt32(p_outputBuffer, this.repeat);
        Codec.writeUInt32(p_outputBuffer, this.sequence);
        Codec.writeUInt32(p_outputBuffer, this.reminder);
        Codec.writeDate(p_outputBuffer, this.deadline);
        // notes is the last field, so a field added after it changes only the tail of the body,
        // while one inserted earlier shifts every following read.
        Codec.writeUtf16String(p_outputBuffer, this.notes);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.startA = Codec.readUInt32(p_inputBuffer);
        this.startB = Codec.readUInt32(p_inputBuffer);
        this.endA = Codec.readUInt32(p_inputBuffer);
        this.endB = Codec.readUInt32(p_inputBuffer);
        this.slot = Codec.readUInt32(p_inputBuffer);
        this.room = Codec.readUtf16String(p_inputBuffer);
        this.host = Codec.readUtf16String(p_inputBuffer);
        this.topic = Codec.readUtf16String(p_inputBuffer);
        this.zone = Codec.readUInt32(p_inputBuffer);
        this.priority = Codec.readInt(p_inputBuffer);
        this.duration = Codec.readLong(p_inputBuffer);
        this.due = Codec.readDate(p_inputBuffer);
        this.repeat = Codec.readUInt32(p_inputBuffer);
        this.sequence = Codec.readUInt32(p_inputBuffer);
        this.reminder = Codec.readUInt32(p_inputBuffer);
        this.deadline = Codec.readDate(p_inputBuffer);
        this.notes = Codec.readUtf16String(p_inputBuffer);
        return bodySize();
    }
}
