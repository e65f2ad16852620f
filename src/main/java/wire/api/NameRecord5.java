/*
 * Encodes an id followed by two bounded strings, name and value, as a binary record body, with all
 * three methods sharing one field order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class NameRecord5 implements BinaryRecord {

    public long id;
    public String name;
    public String value;

    @Override
    public final int bodySize() {
        int size_id = Codec.sizeOfUInt();
        // name is bounded by 10 and value by 12, and the same limits are passed to the matching
        // write and read calls. Changing one limit means changing it in all three places.
        int size_name = Codec.utf16StringSize(name, 10);
        int size_value = Codec.utf16StringSize(value, 12);
        return size_id + size_name + size_value;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.id);
        Codec.writeUtf16StringBounded(ostream, this.name, 10);
        Codec.writeUtf16StringBounded(ostream, this.value, 12);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.id = Codec.readUInt32(istream);
        this.name = Codec.readUtf16StringBounded(istream, 10);
        this.value = Codec.readUtf16StringBounded(istream, 12);
        return this.bodySize();
    }
}
