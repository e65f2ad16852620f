/*
 * Encodes a 32-bit id followed by two UTF-16 strings. bodySize(), writeBody() and readBody() all
 * use that order, so the size is one sizeOfInt plus two string sizes.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NamedValueRecord
        implements BinaryRecord
{
    /**
     * id is held in a long but written with writeUInt32, so bodySize() counts it with sizeOfInt,
     * not sizeOfLong.
     */
    public long id;
    public String first;
    public String second;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.first);
        size += Codec.stringSize(this.second);
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUInt32(p_outputBuffer, this.id);
        Codec.writeUtf16String(p_outputBuffer, this.first);
        Codec.writeUtf16String(p_outputBuffer, this.second);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.id = Codec.readUInt32(p_inputBuffer);
        this.first = Codec.readUtf16String(p_inputBuffer);
        this.second = Codec.readUtf16String(p_inputBuffer);
        // The count returned is recomputed by bodySize() from the values read.
        return bodySize();
    }
}
