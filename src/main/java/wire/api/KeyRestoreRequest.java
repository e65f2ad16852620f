package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6070, version 1.
 */
public final class KeyRestoreRequest extends AbstractMessage {
    public static final Settings KIND_KEY_RESTORE = new Settings(0, true, true, true, false);

    public long accountId;
    public long ownerId;
    public int accountAlgorithm;
    public int keyAlgorithm;
    public long ivData;
    public long keyData;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ownerId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        accountAlgorithm = Codec.readInt(in);
        size += Codec.sizeOfInt();
        keyAlgorithm = Codec.readInt(in);
        size += Codec.sizeOfInt();
        ivData = Codec.readLong(in);
        size += Codec.sizeOfLong();
        keyData = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, accountId);
        Codec.writeLong(out, ownerId);
        Codec.writeInt(out, accountAlgorithm);
        Codec.writeInt(out, keyAlgorithm);
        Codec.writeLong(out, ivData);
        Codec.writeLong(out, keyData);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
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
        return 6070;
    }
}
