package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class StringPair implements BinaryRecord {
    public long secret;
    public String password = "";
    public String username = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        secret = Codec.readLong(in);
        size += Codec.sizeOfLong();
        password = Codec.readUtf16String(in);
        size += Codec.stringSize(password);
        username = Codec.readUtf16String(in);
        size += Codec.stringSize(username);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, secret);
        Codec.writeUtf16String(out, password);
        Codec.writeUtf16String(out, username);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(password);
        size += Codec.stringSize(username);
        return size;
    }
}
