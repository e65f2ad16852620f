/*
 * Encodes a counter record: an int kind, a 32-bit sequence, a UTF-16 key and ten numeric fields.
 * writeBody() and readBody() visit these in exactly the same order. bodySize() adds one Codec size
 * per field in that order, and readBody() returns that sum computed from the decoded values rather
 * than counting bytes as they are read.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * The numeric fields alternate between writeUInt32 and writeLong after the key, and bodySize() must
 * alternate the same way.
 */
public final class CounterRecord8
        implements BinaryRecord
{
    /**
     * kind is the only field written with writeInt, and its size term is sizeOfUInt; the fields
     * written with writeUInt32 are counted with sizeOfInt. ProfileRecord5 and ScheduleRecord pair
     * their sizes the same way.
     */
    public int kind;
    public long sequence;
    public String key;
    public long startTime;
    public long endTime;
    public long minValue;
    public long maxValue;
    public long total;
    public long budget;
    public long baseValue;
    public long peakValue;
    public long step;
    public long offsetValue;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        // The total is one sizeOfUInt, six sizeOfInt, one string size and five sizeOfLong terms;
        // for example, sending endTime with writeUInt32 instead would turn its sizeOfLong term
        // into sizeOfInt.
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.key);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeInt(p_outputBuffer, this.kind);
        Codec.writeUInt32(p_outputBuffer, this.sequence);
        Codec.writeUtf16String(p_outputBuffer, this.key);
        Codec.writeUInt32(p_outputBuffer, this.startTime);
        Codec.writeLong(p_outputBuffer, this.endTime);
        Codec.writeUInt32(p_outputBuffer, this.minValue);
        Codec.writeLong(p_outputBuffer, this.maxValue);
        Codec.writeUInt32(p_outputBuffer, this.total);
        Codec.writeLong(p_outputBuffer, this.budget);
        Codec.writeUInt32(p_outputBuffer, this.baseValue);
        Codec.writeLong(p_outputBuffer, this.peakValue);
        Codec.writeUInt32(p_outputBuffer, this.step);
        Codec.writeLong(p_outputBuffer, this.offsetValue);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.kind = Codec.readInt(p_inputBuffer);
        // Reads must follow the write order exactly; swapping two reads of different widths, such
        // as startTime and endTime, would shift every later field through offsetValue.
        this.sequence = Codec.readUInt32(p_inputBuffer);
        this.key = Codec.readUtf16String(p_inputBuffer);
        this.startTime = Codec.readUInt32(p_inputBuffer);
        this.endTime = Codec.readLong(p_inputBuffer);
        this.minValue = Codec.readUInt32(p_inputBuffer);
        this.maxValue = Codec.readLong(p_inputBuffer);
        this.total = Codec.readUInt32(p_inputBuffer);
        this.budget = Codec.readLong(p_inputBuffer);
        this.baseValue = Codec.readUInt32(p_inputBuffer);
        this.peakValue = Codec.readLong(p_inputBuffer);
        this.step = Codec.readUInt32(p_inputBuffer);
        this.offsetValue = Codec.readLong(p_inputBuffer);
        // The returned count comes from bodySize() on the values just read.
        return bodySize();
    }
}
