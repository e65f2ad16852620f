package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6112, version 1.
 */
public final class RemoveClientCheck extends AbstractMessage {
    public static final Settings REQUEST = new Settings(0, true, true, false, false);

    public long clientId;
    public String owner = "";
    public long minimum;
    public long current;
    public long range;
    public long warningLevel;
    public long emergencyLevel;
    public long stopLevel;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        clientId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        owner = Codec.readUtf16String(in);
        size += Codec.stringSize(owner);
        minimum = Codec.readLong(in);
        size += Codec.sizeOfLong();
        current = Codec.readLong(in);
        size += Codec.sizeOfLong();
        range = Codec.readLong(in);
        size += Codec.sizeOfLong();
        warningLevel = Codec.readLong(in);
        size += Codec.sizeOfLong();
        emergencyLevel = Codec.readLong(in);
        size += Codec.sizeOfLong();
        stopLevel = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, clientId);
        Codec.writeUtf16String(out, owner);
        Codec.writeLong(out, minimum);
        Codec.writeLong(out, current);
        Codec.writeLong(out, range);
        Codec.writeLong(out, warningLevel);
        Codec.writeLong(out, emergencyLevel);
        Codec.writeLong(out, stopLevel);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(owner);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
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
        return 6112;
    }
}
