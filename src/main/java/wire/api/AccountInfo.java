package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AccountInfo implements BinaryRecord {
    public String accountNo = "";
    public String clientNo = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountNo = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNo);
        clientNo = Codec.readUtf16String(in);
        size += Codec.stringSize(clientNo);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, accountNo);
        Codec.writeUtf16String(out, clientNo);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(accountNo);
        size += Codec.stringSize(clientNo);
        return size;
    }
}
