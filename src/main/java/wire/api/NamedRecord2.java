/*
 * Encodes three 32-bit ids, a title, a description, a private revision and start and end times as
 * one message. Unlike the order of its public fields, the revision travels between the description
 * and startTime. readRequest and writeBody must keep that same order. bodySize recomputes the
 * length from the two strings plus fixed widths and is what readRequest returns.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class NamedRecord2 extends AbstractMessage {
    public long id;
    public long ownerId;
    public long groupId;
    
    public String title;
    public String description;
    /**
     * Private with no setter, so only readRequest fills it; on a new instance writeBody sends zero
     * in this slot.
     */
    private long revision;
    public long startTime;
    public long endTime;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, false);

    public NamedRecord2() {}

    @Override
    public final int readBody(WireStream in) {
        int size = 0;
        return size;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        id = Codec.readUInt32(in);
        ownerId = Codec.readUInt32(in);
        groupId = Codec.readUInt32(in);
        title = Codec.readUtf16String(in);
        description = Codec.readUtf16String(in);
        revision = Codec.readUInt32(in);
        startTime = Codec.readUInt32(in);
        endTime = Codec.readUInt32(in);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 4984;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, id);
        Codec.writeUInt32(out, ownerId);
        Codec.writeUInt32(out, groupId);
        Codec.writeUtf16String(out, title);
        Codec.writeUtf16String(out, description);
        Codec.writeUInt32(out, revision);
        Codec.writeUInt32(out, startTime);
        Codec.writeUInt32(out, endTime);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        // The 12 covers the three leading ids; for example, strings sizing 10 and 20 give 12 + 10
        // + 20, plus three sizeOfInt() widths for revision, startTime and endTime.
        int size = 12;
        size = size + Codec.stringSize(title);
        size = size + Codec.stringSize(description);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new EmptyRecord7.
        return new EmptyRecord7();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
