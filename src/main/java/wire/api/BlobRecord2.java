package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6018, version 1.
 */
public final class BlobRecord2 extends AbstractMessage {
    public static final Settings KIND_CLOSE = new Settings(0, true, true, false, false);
    public static final Settings KIND_PADDED_LONG = new Settings(1, true, true, false, false);
    public static final Settings KIND_PLAIN_LONG = new Settings(2, true, true, false, false);

    public long epoch;
    public long quota;
    public long baseTime;
    public long deadline;
    public long generation;
    public long highWater;
    public long lastSeen;
    public long lowWater;
    public byte[] payloadBytes;
    public long retryCount;
    public long seqNumber;
    public long window;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        epoch = Codec.readLong(in);
        size += Codec.sizeOfLong();
        quota = Codec.readLong(in);
        size += Codec.sizeOfLong();
        baseTime = Codec.readLong(in);
        size += Codec.sizeOfLong();
        deadline = Codec.readLong(in);
        size += Codec.sizeOfLong();
        generation = Codec.readLong(in);
        size += Codec.sizeOfLong();
        highWater = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastSeen = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lowWater = Codec.readLong(in);
        size += Codec.sizeOfLong();
        payloadBytes = Codec.readByteArray(in);
        size += Codec.byteArraySize(payloadBytes);
        retryCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        seqNumber = Codec.readLong(in);
        size += Codec.sizeOfLong();
        window = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, epoch);
        Codec.writeLong(out, quota);
        Codec.writeLong(out, baseTime);
        Codec.writeLong(out, deadline);
        Codec.writeLong(out, generation);
        Codec.writeLong(out, highWater);
        Codec.writeLong(out, lastSeen);
        Codec.writeLong(out, lowWater);
        Codec.writeByteArray(out, payloadBytes);
        Codec.writeLong(out, retryCount);
        Codec.writeLong(out, seqNumber);
        Codec.writeLong(out, window);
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
        size += Codec.byteArraySize(payloadBytes);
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
        return 6018;
    }
}
