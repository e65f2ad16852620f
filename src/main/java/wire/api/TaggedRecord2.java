package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Version record: three ints, a release date, a version string, notes capped at 30, and a 32-bit
 * build time.
 */
public final class TaggedRecord2 implements BinaryRecord
{
    public int major;
    public int minor;
    public int patch;
    public java.util.Date releaseDate;
    public String version;
    public String notes;
    public long buildTime;

    @Override
    public final int bodySize() 
    {
        int size = 0;
        size += Codec.sizeOfUInt();       // major
        size += Codec.sizeOfUInt();       // minor
        size += Codec.sizeOfUInt();       // patch
        // The release date is counted with the flag size.
        size += Codec.sizeOfFlag();
        size += Codec.stringSize(version);
        // The cap of 30 must match the bound in writeFields and readFields.
        size += Codec.utf16StringSize(notes, 30);
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException 
    {
        Codec.writeInt(out, this.major);
        Codec.writeInt(out, this.minor);
        Codec.writeInt(out, this.patch);
        Codec.writeDate(out, this.releaseDate);
        Codec.writeUtf16String(out, this.version);
        Codec.writeUtf16StringBounded(out, this.notes, 30);
        // buildTime is written as unsigned 32-bit, so only values from 0 to 2^32 - 1 round-trip.
        Codec.writeUInt32(out, buildTime);
    }

    /**
     * Reads in the same order as writeFields.
     */
    @Override
    public final int readBody(WireStream in) throws IOException 
    {
        this.major = Codec.readInt(in);
        this.minor = Codec.readInt(in);
        this.patch = Codec.readInt(in);
        this.releaseDate = Codec.readDate(in);
        this.version = Codec.readUtf16String(in);
        this.notes = Codec.readUtf16StringBounded(in, 30);
        this.buildTime = Codec.readUInt32(in);
        return this.bodySize();
    }
}
