/*
 * Reads a packet header from a WireStream in a fixed order: timestamp, flags, version, an optional
 * bounded UTF-16 name, and checksum. It returns a byte count built from three four-byte fields and
 * the name's encoded size.
 */
package messaging.api.abstractapi;

import java.io.IOException;

public final class PacketHeader
{
    public final int readFrom(WireStream reader) throws IOException
    {
        int size = 0;
        timestamp = Codec.readUInt32(reader);
        flags = Codec.readUInt32(reader);
        version = Codec.readUInt32(reader);
        // When hasName is false, nothing is read for the name and it is set to empty.
        if(hasName)
        name = Codec.readUtf16StringBounded(reader, 1023);
        else
        name = "";
        checksum = Codec.readUInt32(reader);

        size += Codec.sizeOfInt(); // flag list
        size += Codec.sizeOfInt(); // checksum
        size += Codec.sizeOfInt(); // timestamp
        size += Codec.utf16StringSize(name, 1023);

        return size;
    }

    public PacketHeader()
    {
        hasName = true;
        name = "";
        timestamp = 0;
        flags = 0;
        version = 0;
        checksum = 0;
    }

    public boolean hasName;
    public long timestamp;
    public long flags;
    public long version;
    public String name;
    public long checksum;
}
