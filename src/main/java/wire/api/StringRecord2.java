package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class StringRecord2 implements BinaryRecord {
    public String text = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        text = Codec.readUtf16String(in);
        size += Codec.stringSize(text);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, text);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(text);
        return size;
    }
}
