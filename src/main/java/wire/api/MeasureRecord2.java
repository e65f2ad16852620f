package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class MeasureRecord2 implements BinaryRecord {
    public String unit = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        unit = Codec.readUtf16String(in);
        size += Codec.stringSize(unit);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, unit);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(unit);
        return size;
    }
}
