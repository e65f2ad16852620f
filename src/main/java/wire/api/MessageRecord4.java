/*
 * Encodes an id, a title, a count and a body text as a binary record. bodySize(), writeBody() and
 * readBody() walk the four fields in the same order.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class MessageRecord4 implements BinaryRecord {

    public long id;
    public String title;
    public int count;
    public String body;

    @Override
    public final int bodySize() {
        // title and body are the content-dependent terms; the id and count terms come from
        // sizeOfUInt() and sizeOfInt(), which take no field input.
        int size_id = Codec.sizeOfUInt();
        int size_title;
        size_title = Codec.utf8StringSize(title);
        int size_count = Codec.sizeOfInt();
        int size_body;
        size_body = Codec.utf8StringSize(body);
        return size_id + size_title + size_count + size_body;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.id);
        Codec.writeUtf16String(ostream, this.title);
        Codec.writeInt(ostream, this.count);
        Codec.writeUtf16String(ostream, this.body);
    }

    /**
     * The size returned at the end is recomputed from the decoded title and body strings.
     */
    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.id = Codec.readUInt32(istream);
        this.title = Codec.readUtf16String(istream);
        this.count = Codec.readInt(istream);
        this.body = Codec.readUtf16String(istream);
        return this.bodySize();
    }
}
