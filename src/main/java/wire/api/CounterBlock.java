package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class CounterBlock implements BinaryRecord {
    public long capacity;
    public long checkpoint;
    public long createdAt;
    public long evictions;
    public long generation;
    public long hits;
    public String label = "";
    public long lastAccess;
    public long misses;
    public long reads;
    public long sizeBytes;
    public long ttl;
    public long usedFiles;
    public long usedSize;
    public long writes;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        capacity = Codec.readLong(in);
        size += Codec.sizeOfLong();
        checkpoint = Codec.readLong(in);
        size += Codec.sizeOfLong();
        createdAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        evictions = Codec.readLong(in);
        size += Codec.sizeOfLong();
        generation = Codec.readLong(in);
        size += Codec.sizeOfLong();
        hits = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        lastAccess = Codec.readLong(in);
        size += Codec.sizeOfLong();
        misses = Codec.readLong(in);
        size += Codec.sizeOfLong();
        reads = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sizeBytes = Codec.readLong(in);
        size += Codec.sizeOfLong();
        ttl = Codec.readLong(in);
        size += Codec.sizeOfLong();
        usedFiles = Codec.readLong(in);
        size += Codec.sizeOfLong();
        usedSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        writes = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, capacity);
        Codec.writeLong(out, checkpoint);
        Codec.writeLong(out, createdAt);
        Codec.writeLong(out, evictions);
        Codec.writeLong(out, generation);
        Codec.writeLong(out, hits);
        Codec.writeUtf16String(out, label);
        Codec.writeLong(out, lastAccess);
        Codec.writeLong(out, misses);
        Codec.writeLong(out, reads);
        Codec.writeLong(out, sizeBytes);
        Codec.writeLong(out, ttl);
        Codec.writeLong(out, usedFiles);
        Codec.writeLong(out, usedSize);
        Codec.writeLong(out, writes);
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
        size += Codec.stringSize(label);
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
