package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * Six counters, each carried on the wire as an unsigned 32-bit value.
 */
public final class CounterRecord7 implements BinaryRecord {

    public long counterOne;
    public long counterTwo;
    public long counterThree;
    public long counterFour;
    public long counterFive;
    public long counterSix;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        // Six int slots, one for each counter, so the record always takes six times the width of
        // an int.
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        // Counters above 4294967295 or below zero are not preserved by writeUInt32.
        Codec.writeUInt32(stream, counterOne);
        Codec.writeUInt32(stream, counterTwo);
        Codec.writeUInt32(stream, counterThree);
        Codec.writeUInt32(stream, counterFour);
        Codec.writeUInt32(stream, counterFive);
        Codec.writeUInt32(stream, counterSix);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        counterOne = Codec.readUInt32(stream);
        counterTwo = Codec.readUInt32(stream);
        counterThree = Codec.readUInt32(stream);
        counterFour = Codec.readUInt32(stream);
        counterFive = Codec.readUInt32(stream);
        counterSix = Codec.readUInt32(stream);
        return bodySize();
    }

}
