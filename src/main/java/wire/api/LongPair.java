/*
 * Carries two values, start and end, as a two-field binary record. writeBody() sends start before
 * end, and readBody() decodes them in the same order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LongPair implements BinaryRecord {

    public long start;
    public long end;

    @Override
    public final int bodySize() {
        // The size is two sizeOfUInt() terms with no field input, so it never varies between
        // instances.
        int size_start = Codec.sizeOfUInt();
        int size_end = Codec.sizeOfUInt();
        return size_start + size_end;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.start);
        Codec.writeUInt32(ostream, this.end);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.start = Codec.readUInt32(istream);
        this.end = Codec.readUInt32(istream);
        return this.bodySize();
    }
}
