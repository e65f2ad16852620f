package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6150, version 1.
 */
public final class TimeRecord extends AbstractMessage {
    public static final Settings DESCRIPTOR = new Settings(0, true, false, false, true);

    public long started;
    public long stopped;
    public long elapsed;
    public long total;
    public long idle;
    public boolean active;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        started = Codec.readLong(in);
        size += Codec.sizeOfLong();
        stopped = Codec.readLong(in);
        size += Codec.sizeOfLong();
        elapsed = Codec.readLong(in);
        size += Codec.sizeOfLong();
        total = Codec.readLong(in);
        size += Codec.sizeOfLong();
        idle = Codec.readLong(in);
        size += Codec.sizeOfLong();
        active = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, started);
        Codec.writeLong(out, stopped);
        Codec.writeLong(out, elapsed);
        Codec.writeLong(out, total);
        Codec.writeLong(out, idle);
        Codec.writeBoolean(out, active);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfFlag();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new CounterRecord9();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6150;
    }
}
