package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class CustomerInfo implements BinaryRecord {
    public String accountNumber = "";
    public String clientNumber = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountNumber = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNumber);
        clientNumber = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNumber);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, accountNumber);
        Codec.writeUtf16String(out, clientNumber);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(accountNumber);
        size += Codec.stringSize(clientNumber);
        return size;
    }
}
