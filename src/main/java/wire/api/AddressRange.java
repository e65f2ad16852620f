package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AddressRange implements BinaryRecord {
    public String endAddress = "";
    public String startAddress = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        endAddress = Codec.readUtf16String(in);
        size += Codec.stringSize(endAddress);
        startAddress = Codec.readUtf16String(in);
        size += Codec.stringSize(startAddress);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, endAddress);
        Codec.writeUtf16String(out, startAddress);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(endAddress);
        size += Codec.stringSize(startAddress);
        return size;
    }
}
