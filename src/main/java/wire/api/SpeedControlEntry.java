package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SpeedControlEntry implements BinaryRecord {
    public long action;
    public long scheduleId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        action = Codec.readLong(in);
        size += Codec.sizeOfLong();
        scheduleId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, action);
        Codec.writeLong(out, scheduleId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
