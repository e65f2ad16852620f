package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public class CustomerRecord implements BinaryRecord {
    public String keyName = "";
    public String valueText = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        keyName = Codec.readUtf16String(in);
        size += Codec.stringSize(keyName);
        valueText = Codec.readUtf16String(in);
        size += Codec.stringSize(valueText);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, keyName);
        Codec.writeUtf16String(out, valueText);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(keyName);
        size += Codec.stringSize(valueText);
        return size;
    }
}
