/*
 * Encodes a ten-field profile record as a binary body: an id, a bounded title, an int level, six
 * unsigned 32-bit measurements and an unbounded label. bodySize(), writeBody() and readBody()
 * handle the fields in that same order, and readBody() overwrites every field before reporting the
 * size.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ProfileRecord8 implements BinaryRecord {

    public long id;
    public String title;
    /**
     * level is a Java int and uses the signed int calls, unlike the long fields around it.
     */
    public int level;
    public long weight;
    public long width;
    public long height;
    public long depth;
    public long margin;
    public long padding;
    public String label;

    @Override
    public final int bodySize() {
        // The total is seven sizeOfUInt() terms, one sizeOfInt() term and two string terms; only
        // title and label change it.
        int size_id = Codec.sizeOfUInt();
        int size_title = Codec.utf16StringSize(title, 80);
        int size_level = Codec.sizeOfInt();
        int size_weight = Codec.sizeOfUInt();
        int size_width = Codec.sizeOfUInt();
        int size_height = Codec.sizeOfUInt();
        int size_depth = Codec.sizeOfUInt();
        int size_margin = Codec.sizeOfUInt();
        int size_padding = Codec.sizeOfUInt();
        int size_label = Codec.utf8StringSize(label);
        return size_id + size_title + size_level + size_weight + size_width + size_height + size_depth + size_margin + size_padding + size_label;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.id);
        // 80 is the bound for title here and in bodySize() and readBody(), and the three must
        // agree.
        Codec.writeUtf16StringBounded(ostream, this.title, 80);
        Codec.writeInt(ostream, this.level);
        Codec.writeUInt32(ostream, this.weight);
        Codec.writeUInt32(ostream, this.width);
        Codec.writeUInt32(ostream, this.height);
        Codec.writeUInt32(ostream, this.depth);
        Codec.writeUInt32(ostream, this.margin);
        Codec.writeUInt32(ostream, this.padding);
        Codec.writeUtf16String(ostream, this.label);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.id = Codec.readUInt32(istream);
        this.title = Codec.readUtf16StringBounded(istream, 80);
        this.level = Codec.readInt(istream);
        this.weight = Codec.readUInt32(istream);
        this.width = Codec.readUInt32(istream);
        this.height = Codec.readUInt32(istream);
        this.depth = Codec.readUInt32(istream);
        this.margin = Codec.readUInt32(istream);
        this.padding = Codec.readUInt32(istream);
        // label is read without a bound, matching its unbounded write.
        this.label = Codec.readUtf16String(istream);
        return this.bodySize();
    }
}
