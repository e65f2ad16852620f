/*
 * Encodes a text value followed by a boolean; bodySize(), writeBody() and readBody() all walk the
 * two fields in that order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class FlagRecord3
        implements BinaryRecord
{
    public String text;
    public boolean enabled;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.stringSize(this.text);
        // The boolean sent with writeBoolean is counted with sizeOfSmallInt, so the body is one
        // string size plus one small-int size.
        size += Codec.sizeOfSmallInt();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUtf16String(p_outputBuffer, this.text);
        Codec.writeBoolean(p_outputBuffer, this.enabled);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.text = Codec.readUtf16String(p_inputBuffer);
        this.enabled = Codec.readBoolean(p_inputBuffer);
        // The length comes from bodySize() on the decoded values.
        return bodySize();
    }
}
