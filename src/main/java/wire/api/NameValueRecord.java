package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NameValueRecord implements BinaryRecord {
    public String primaryText = "";
    public String secondaryText = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        primaryText = Codec.readUtf16String(in);
        size += Codec.stringSize(primaryText);
        secondaryText = Codec.readUtf16String(in);
        size += Codec.stringSize(secondaryText);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, primaryText);
        Codec.writeUtf16String(out, secondaryText);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(primaryText);
        size += Codec.stringSize(secondaryText);
        return size;
    }
}
