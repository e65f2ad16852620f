/*
 * Carries three 32-bit ids, two private strings, a revision and a title as one message with a
 * fixed id and version. readRequest fills the fields from a stream in a set order, and writeBody
 * emits them in that same order, so the two methods must change together. bodySize recomputes the
 * encoded length from the current field values. readBody consumes nothing and reports zero.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class AccountRecord5 extends AbstractMessage {
    public long id;
    public long parentId;
    public long groupId;
    
    /**
     * key and token are private and have no setters here, so they hold stream values only after
     * readRequest has run.
     */
    private String key;
    private String token;
    public long revision;
    public String title;

    public static final Settings KIND_ZERO = 
        new Settings(0, false, false, true, false);
    public static final Settings KIND_ONE = 
        new Settings(1, true, false, false, true);
    public static final Settings KIND_TWO = 
        new Settings(2, true, false, false, true);
    public static final Settings KIND_THREE = 
        new Settings(3, true, false, false, true);
    public static final Settings KIND_FOUR = 
        new Settings(4, true, false, false, true);

    public AccountRecord5() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        id = Codec.readUInt32(in);
        parentId = Codec.readUInt32(in);
        groupId = Codec.readUInt32(in);
        key = Codec.readUtf16String(in);
        token = Codec.readUtf16String(in);
        revision = Codec.readUInt32(in);
        title = Codec.readUtf16String(in);
        // Returns the size recomputed from the fields just read, not a count of bytes taken from
        // the stream.
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 5926;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, id);
        Codec.writeUInt32(out, parentId);
        Codec.writeUInt32(out, groupId);
        Codec.writeUtf16String(out, key);
        Codec.writeUtf16String(out, token);
        Codec.writeUInt32(out, revision);
        Codec.writeUtf16String(out, title);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        // The 12 covers the three leading 32-bit ids at four bytes each; for example, strings
        // sizing a, b and c give 12 + a + b + sizeOfInt() + c.
        int size = 12;
        size = size + Codec.stringSize(key);
        size = size + Codec.stringSize(token);
        size += Codec.sizeOfInt();
        size = size + Codec.stringSize(title);
        return size;
    }

    @Override
    public final BinaryRecord newBody() {
        // Each call returns a new MessageRecord3.
        return new MessageRecord3();
    }

    @Override
    public final int getMessageVersion() {
        return 6;
    }
}
