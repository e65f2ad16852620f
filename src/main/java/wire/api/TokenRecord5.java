package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TokenRecord5 implements BinaryRecord {
    public long expiresAt;
    public String key = "";
    public String nonce = "";
    public String value = "";
    public long version;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        expiresAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        key = Codec.readUtf16String(in);
        size += Codec.stringSize(key);
        nonce = Codec.readUtf16String(in);
        size += Codec.stringSize(nonce);
        value = Codec.readUtf16String(in);
        size += Codec.stringSize(value);
        version = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, expiresAt);
        Codec.writeUtf16String(out, key);
        Codec.writeUtf16String(out, nonce);
        Codec.writeUtf16String(out, value);
        Codec.writeLong(out, version);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(key);
        size += Codec.stringSize(nonce);
        size += Codec.stringSize(value);
        size += Codec.sizeOfLong();
        return size;
    }
}
