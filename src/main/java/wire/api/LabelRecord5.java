/*
 * Encodes a label record of three strings, a Date, a 32-bit amount and two doubles. writeBody()
 * and readBody() visit the fields in one order, and bodySize() adds the matching Codec size for
 * each. code is the only length-bounded string.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LabelRecord5
        implements BinaryRecord
{
    public String label;
    /**
     * code is private and only set by readBody. Its bound of 10 must be the same in
     * utf16StringSize, writeUtf16StringBounded and readUtf16StringBounded, or the predicted size
     * and the decoding will disagree.
     */
    private String code;
    public String note;
    public Date date;
    public long amount;
    public double ratio;
    public double weight;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.stringSize(this.label);
        size += Codec.utf16StringSize(this.code, 10);
        size += Codec.stringSize(this.note);
        // sizeOfFlag is the term that counts the Date written by writeDate.
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfDouble();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUtf16String(p_outputBuffer, this.label);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.code, 10);
        Codec.writeUtf16String(p_outputBuffer, this.note);
        Codec.writeDate(p_outputBuffer, this.date);
        Codec.writeUInt32(p_outputBuffer, this.amount);
        Codec.writeDouble(p_outputBuffer, this.ratio);
        Codec.writeDouble(p_outputBuffer, this.weight);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.label = Codec.readUtf16String(p_inputBuffer);
        this.code = Codec.readUtf16StringBounded(p_inputBuffer, 10);
        this.note = Codec.readUtf16String(p_inputBuffer);
        this.date = Codec.readDate(p_inputBuffer);
        this.amount = Codec.readUInt32(p_inputBuffer);
        this.ratio = Codec.readDouble(p_inputBuffer);
        this.weight = Codec.readDouble(p_inputBuffer);
        // Reports the size of the decoded record as computed by bodySize().
        return bodySize();
    }
}
