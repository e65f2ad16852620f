package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NameRecord4 implements BinaryRecord {
    public String firstName = "";
    public String lastName = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        firstName = Codec.readUtf16String(in);
        size += Codec.stringSize(firstName);
        lastName = Codec.readUtf16String(in);
        size += Codec.stringSize(lastName);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, firstName);
        Codec.writeUtf16String(out, lastName);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(firstName);
        size += Codec.stringSize(lastName);
        return size;
    }
}
