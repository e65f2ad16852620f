package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Two unsigned 32-bit times followed by three UTF-16 strings.
 */
public final class NamedRecord3 implements BinaryRecord
{
    public long startTime;
    public long endTime;
    public String firstText;
    public String secondText;
    public String finalText;

    /**
     * Two 4-byte times plus the encoded length of each string, so the size varies with the text.
     */
    @Override
    public final int bodySize() 
    {
        int size = 0;
        size += Codec.sizeOfInt();    // startTime
        size += Codec.sizeOfInt();    // endTime
        size += Codec.stringSize(firstText);
        size += Codec.stringSize(secondText);
        size += Codec.stringSize(finalText);
        return size;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException 
    {
        Codec.writeUInt32(out, startTime);     // unsigned
        Codec.writeUInt32(out, endTime);       // unsigned
        Codec.writeUtf16String(out, firstText);
        Codec.writeUtf16String(out, secondText);
        Codec.writeUtf16String(out, finalText);
    }

    /**
     * The order must stay in step with writeFields; a swap would misread every later field.
     */
    @Override
    public final int readBody(WireStream in) throws IOException 
    {
        startTime = Codec.readUInt32(in);
        endTime = Codec.readUInt32(in);
        firstText = Codec.readUtf16String(in);
        secondText = Codec.readUtf16String(in);
        finalText = Codec.readUtf16String(in);
        return this.bodySize();
    }
}
