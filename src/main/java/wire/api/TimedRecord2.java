/*
 * Encodes six fields as a binary record body: a private stamp, a kind, a size value, two dates and
 * a level. bodySize() adds constant per-field sizes, writeBody() emits the fields in order, and
 * readBody() restores them in that order and returns the size.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TimedRecord2 implements BinaryRecord {

    /**
     * Private, so in the code shown it is set only when readBody() decodes it and used only when
     * writeBody() sends it.
     */
    private long stamp;
    public int kind;
    /**
     * The field named size is separate from the bodySize() method. Inside bodySize() and read, the call
     * this.bodySize() invokes the method, not the field.
     */
    public long size;
    public Date createdAt;
    public Date updatedAt;
    public int level;

    @Override
    public final int bodySize() {
        // Two sizeOfUInt(), two sizeOfInt() and two sizeOfDate() terms, none of which depends on
        // field values.
        int size_stamp = Codec.sizeOfUInt();
        int size_kind = Codec.sizeOfInt();
        int size_size = Codec.sizeOfUInt();
        int size_createdAt;
        size_createdAt = Codec.sizeOfDate();
        int size_updatedAt;
        size_updatedAt = Codec.sizeOfDate();
        int size_level = Codec.sizeOfInt();
        return size_stamp + size_kind + size_size + size_createdAt + size_updatedAt + size_level;
    }

    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.stamp);
        Codec.writeInt(ostream, this.kind);
        Codec.writeUInt32(ostream, this.size);
        Codec.writeDate(ostream, this.createdAt);
        Codec.writeDate(ostream, this.updatedAt);
        Codec.writeInt(ostream, this.level);
    }

    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.stamp = Codec.readUInt32(istream);
        this.kind = Codec.readInt(istream);
        this.size = Codec.readUInt32(istream);
        this.createdAt = Codec.readDate(istream);
        this.updatedAt = Codec.readDate(istream);
        // level closes the body in both directions.
        this.level = Codec.readInt(istream);
        return this.bodySize();
    }
}
