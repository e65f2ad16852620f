package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6022, version 1.
 */
public final class ChunkRecord extends AbstractMessage {
    public static final Settings KIND_FILE_RESTORE = new Settings(0, true, true, false, false);
    public static final Settings KIND_PADDED = new Settings(1, true, true, false, false);

    public long seqNumber;
    public long counter;
    public long createdTick;
    public long ivData;
    public long keyData;
    public long keyLength;
    public long mode;
    public long nonce;
    public long offsetA;
    public long offsetB;
    public long offsetC;
    public long offsetD;
    public long offsetE;
    public long offsetF;
    public long ratio;
    public long trackId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        seqNumber = Codec.readLong(in);
        size += Codec.sizeOfLong();
        counter = Codec.readLong(in);
        size += Codec.sizeOfLong();
        createdTick = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ivData = Codec.readLong(in);
        size += Codec.sizeOfLong();
        keyData = Codec.readLong(in);
        size += Codec.sizeOfLong();
        keyLength = Codec.readLong(in);
        size += Codec.sizeOfLong();
        mode = Codec.readLong(in);
        size += Codec.sizeOfLong();
        nonce = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetA = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetB = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetC = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetD = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetE = Codec.readLong(in);
        size += Codec.sizeOfLong();
        offsetF = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ratio = Codec.readLong(in);
        size += Codec.sizeOfLong();
        trackId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, seqNumber);
        Codec.writeLong(out, counter);
        Codec.writeLong(out, createdTick);
        Codec.writeLong(out, ivData);
        Codec.writeLong(out, keyData);
        Codec.writeLong(out, keyLength);
        Codec.writeLong(out, mode);
        Codec.writeLong(out, nonce);
        Codec.writeLong(out, offsetA);
        Codec.writeLong(out, offsetB);
        Codec.writeLong(out, offsetC);
        Codec.writeLong(out, offsetD);
        Codec.writeLong(out, offsetE);
        Codec.writeLong(out, offsetF);
        Codec.writeLong(out, ratio);
        Codec.writeLong(out, trackId);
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
        return 6022;
    }
}
