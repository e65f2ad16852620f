/*
 * Carries three UTF-16 strings, a Date and four 32-bit values. writeBody() encodes and readBody()
 * decodes them in the same field order, and bodySize() adds one Codec size per field. readBody()
 * returns bodySize() recomputed from the decoded values.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class DatedLabelRecord
        implements BinaryRecord
{
    public String label;
    /**
     * code is private with no accessor, so only readBody assigns it.
     */
    private String code;
    public String note;
    public Date date;
    public long amount;
    public long tagA;
    public long tagB;
    public long tagC;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.stringSize(this.label);
        size += Codec.stringSize(this.code);
        size += Codec.stringSize(this.note);
        // The Date is counted with sizeOfFlag, the size term this code pairs with writeDate and
        // readDate; the body is three string sizes, one flag and four sizeOfInt terms.
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUtf16String(p_outputBuffer, this.label);
        Codec.writeUtf16String(p_outputBuffer, this.code);
        Codec.writeUtf16String(p_outputBuffer, this.note);
        Codec.writeDate(p_outputBuffer, this.date);
        Codec.writeUInt32(p_outputBuffer, this.amount);
        Codec.writeUInt32(p_outputBuffer, this.tagA);
        Codec.writeUInt32(p_outputBuffer, this.tagB);
        Codec.writeUInt32(p_outputBuffer, this.tagC);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.label = Codec.readUtf16String(p_inputBuffer);
        this.code = Codec.readUtf16String(p_inputBuffer);
        this.note = Codec.readUtf16String(p_inputBuffer);
        this.date = Codec.readDate(p_inputBuffer);
        this.amount = Codec.readUInt32(p_inputBuffer);
        this.tagA = Codec.readUInt32(p_inputBuffer);
        this.tagB = Codec.readUInt32(p_inputBuffer);
        this.tagC = Codec.readUInt32(p_inputBuffer);
        return bodySize();
    }
}
