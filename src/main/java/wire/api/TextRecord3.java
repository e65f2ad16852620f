/*
 * Encodes a name string followed by a size value as a two-field binary record, with the string
 * first on the wire.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TextRecord3 implements BinaryRecord {

    public String name;
    public long size;

    @Override
    public final int bodySize() {
        // Only name makes the result vary; the size field contributes a fixed sizeOfUInt() term,
        // not its own value.
        int size_name;
        size_name = Codec.utf8StringSize(name);
        int size_size = Codec.sizeOfUInt();
        return size_name + size_size;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUtf16String(ostream, this.name);
        Codec.writeUInt32(ostream, this.size);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.name = Codec.readUtf16String(istream);
        this.size = Codec.readUInt32(istream);
        return this.bodySize();
    }
}
