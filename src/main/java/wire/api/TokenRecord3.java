package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TokenRecord3 implements BinaryRecord {
    public long issuedAt;
    public String subject = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        issuedAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        subject = Codec.readUtf16String(in);
        size += Codec.stringSize(subject);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, issuedAt);
        Codec.writeUtf16String(out, subject);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(subject);
        return size;
    }
}
