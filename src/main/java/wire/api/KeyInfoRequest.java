package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6068, version 1.
 */
public final class KeyInfoRequest extends AbstractMessage {
    public static final Settings CAPABILITIES = new Settings(0, true, true, false, false);
    public static final Settings EXPORT_KEYS = new Settings(1, true, false, false, true);
    public static final Settings GET_KEY_TYPES = new Settings(2, true, false, false, true);
    public static final Settings GET_OPTIONS = new Settings(3, true, true, false, false);
    public static final Settings GET_REGISTRATION_INFO = new Settings(4, true, false, false, true);
    public static final Settings KEY_STATUS = new Settings(5, true, false, false, true);
    public static final Settings MODE_READ = new Settings(6, true, true, false, false);
    public static final Settings MODE_WRITE = new Settings(7, true, false, false, false);

    public long clientId;
    public long workstationId;
    public long capabilityFlags;
    public long flags;
    public long value;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        clientId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        workstationId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        capabilityFlags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        value = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, clientId);
        Codec.writeLong(out, workstationId);
        Codec.writeLong(out, capabilityFlags);
        Codec.writeLong(out, flags);
        Codec.writeLong(out, value);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new EventRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6068;
    }
}
