package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class FlagRecord4 implements BinaryRecord {
    public String description = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        description = Codec.readUtf16String(in);
        size += Codec.stringSize(description);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, description);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(description);
        return size;
    }
}
