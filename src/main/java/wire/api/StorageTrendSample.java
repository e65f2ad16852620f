package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class StorageTrendSample implements BinaryRecord {
    public long nativeSize;
    public long nativeSizeAvg;
    public long nativeSizePeak;
    public long protectedSize;
    public long protectedSizeAvg;
    public long protectedSizeBlm;
    public long protectedSizeBlmAvg;
    public long protectedSizeBlmPeak;
    public long protectedSizePeak;
    public long storedSize;
    public long storedSizeAvg;
    public long storedSizeBlm;
    public long storedSizeBlmAvg;
    public long storedSizeBlmPeak;
    public long storedSizePeak;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        nativeSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        nativeSizeAvg = Codec.readLong(in);
        size += Codec.sizeOfLong();
        nativeSizePeak = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSizeAvg = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSizeBlm = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSizeBlmAvg = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSizeBlmPeak = Codec.readLong(in);
        size += Codec.sizeOfLong();
        protectedSizePeak = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSizeAvg = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSizeBlm = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSizeBlmAvg = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSizeBlmPeak = Codec.readLong(in);
        size += Codec.sizeOfLong();
        storedSizePeak = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, nativeSize);
        Codec.writeLong(out, nativeSizeAvg);
        Codec.writeLong(out, nativeSizePeak);
        Codec.writeLong(out, protectedSize);
        Codec.writeLong(out, protectedSizeAvg);
        Codec.writeLong(out, protectedSizeBlm);
        Codec.writeLong(out, protectedSizeBlmAvg);
        Codec.writeLong(out, protectedSizeBlmPeak);
        Codec.writeLong(out, protectedSizePeak);
        Codec.writeLong(out, storedSize);
        Codec.writeLong(out, storedSizeAvg);
        Codec.writeLong(out, storedSizeBlm);
        Codec.writeLong(out, storedSizeBlmAvg);
        Codec.writeLong(out, storedSizeBlmPeak);
        Codec.writeLong(out, storedSizePeak);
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
        return size;
    }
}
