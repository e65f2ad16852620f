package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6154, version 1.
 */
public final class VdrCapacity extends AbstractMessage {
    public static final Settings REQUEST_ID = new Settings(0, false, true, false, false);

    public long localUsed;
    public long localCapacity;
    public long remoteUsed;
    public long remoteCapacity;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        localUsed = Codec.readLong(in);
        size += Codec.sizeOfLong();
        localCapacity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        remoteUsed = Codec.readLong(in);
        size += Codec.sizeOfLong();
        remoteCapacity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, localUsed);
        Codec.writeLong(out, localCapacity);
        Codec.writeLong(out, remoteUsed);
        Codec.writeLong(out, remoteCapacity);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new EmptyRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6154;
    }
}
