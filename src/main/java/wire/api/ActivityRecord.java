package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ActivityRecord implements BinaryRecord {
    public String clientName = "";
    public long operationId;
    public Date startTime;
    public long state;
    public long status;
    public long transferId;
    public long type;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        clientName = Codec.readUtf16String(in);
        size += Codec.stringSize(clientName);
        operationId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        startTime = Codec.readDate(in);
        size += Codec.sizeOfInt();
        state = Codec.readLong(in);
        size += Codec.sizeOfLong();
        status = Codec.readLong(in);
        size += Codec.sizeOfLong();
        transferId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        type = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, clientName);
        Codec.writeLong(out, operationId);
        Codec.writeDate(out, startTime);
        Codec.writeLong(out, state);
        Codec.writeLong(out, status);
        Codec.writeLong(out, transferId);
        Codec.writeLong(out, type);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(clientName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
