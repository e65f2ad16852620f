/*
 * Encodes a private token followed by a string value as a binary record body, in the same order
 * for sizing, writing and reading.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TokenRecord6 implements BinaryRecord {

    /**
     * Private, so in the code shown only readBody() sets it and only writeBody() sends it.
     */
    private long token;
    public String value;

    @Override
    public final int bodySize() {
        int size_token = Codec.sizeOfUInt();
        int size_value;
        size_value = Codec.utf8StringSize(value);
        return size_token + size_value;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.token);
        Codec.writeUtf16String(ostream, this.value);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.token = Codec.readUInt32(istream);
        this.value = Codec.readUtf16String(istream);
        return this.bodySize();
    }
}
