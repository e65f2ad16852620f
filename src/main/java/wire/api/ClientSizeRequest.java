package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6024, version 1.
 */
public final class ClientSizeRequest extends AbstractMessage {
    public static final Settings REQUEST = new Settings(0, true, true, false, false);
    public static final Settings REQUEST_KEY = new Settings(1, true, false, false, false);

    public long clientNo;
    public long clientId;
    public long archiveId;
    public long usedSize;
    public long storedSize;
    public long protectedSize;
    public long deltaSize;
    public long flags;
    public long part0;
    public long part1;
    public long part2;
    public long part3;
    public long part4;
    public long part5;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        clientNo = Codec.readLong(in);
        size += Codec.sizeOfLong();
        clientId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        archiveId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        usedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        deltaSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part0 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part1 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part2 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part3 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part4 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        part5 = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, clientNo);
        Codec.writeLong(out, clientId);
        Codec.writeLong(out, archiveId);
        Codec.writeLong(out, usedSize);
        Codec.writeLong(out, storedSize);
        Codec.writeLong(out, protectedSize);
        Codec.writeLong(out, deltaSize);
        Codec.writeLong(out, flags);
        Codec.writeLong(out, part0);
        Codec.writeLong(out, part1);
        Codec.writeLong(out, part2);
        Codec.writeLong(out, part3);
        Codec.writeLong(out, part4);
        Codec.writeLong(out, part5);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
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
        return 6024;
    }
}
