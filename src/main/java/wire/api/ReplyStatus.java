package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * The status text a reply carries in its body; empty when the request succeeded.
 */
public final class ReplyStatus implements BinaryRecord {
    public String message = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        message = Codec.readUtf16String(in);
        size += Codec.stringSize(message);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, message);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(message);
        return size;
    }
}
