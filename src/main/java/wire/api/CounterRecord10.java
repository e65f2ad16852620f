/*
 * Encodes five numeric counters as a binary record body. bodySize() adds the per-field sizes,
 * writeBody() emits the fields in declaration order, and readBody() fills them back in that order
 * and reports bodySize().
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class CounterRecord10 implements BinaryRecord {

    public long alpha;
    /**
     * beta is the only long-encoded field; the other four use the unsigned 32-bit codec calls.
     */
    public long beta;
    public long gamma;
    public long delta;
    public long epsilon;

    @Override
    public final int bodySize() {
        // The result is four sizeOfUInt() terms plus one sizeOfLong(), and none of them reads a
        // field, so it is the same for every instance.
        int size_alpha = Codec.sizeOfUInt();
        int size_beta = Codec.sizeOfLong();
        int size_gamma = Codec.sizeOfUInt();
        int size_delta = Codec.sizeOfUInt();
        int size_epsilon = Codec.sizeOfUInt();
        return size_alpha + size_beta + size_gamma + size_delta + size_epsilon;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.alpha);
        Codec.writeLong(ostream, this.beta);
        Codec.writeUInt32(ostream, this.gamma);
        Codec.writeUInt32(ostream, this.delta);
        Codec.writeUInt32(ostream, this.epsilon);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.alpha = Codec.readUInt32(istream);
        this.beta = Codec.readLong(istream);
        this.gamma = Codec.readUInt32(istream);
        this.delta = Codec.readUInt32(istream);
        this.epsilon = Codec.readUInt32(istream);
        return this.bodySize();
    }
}
