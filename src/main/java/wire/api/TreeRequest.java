package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TreeRequest implements BinaryRecord {
    public String fullPath = "";
    public String path = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        fullPath = Codec.readUtf16String(in);
        size += Codec.stringSize(fullPath);
        path = Codec.readUtf16String(in);
        size += Codec.stringSize(path);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, fullPath);
        Codec.writeUtf16String(out, path);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(fullPath);
        size += Codec.stringSize(path);
        return size;
    }
}
