/*
 * Encodes three 32-bit ids, a title, a description, start and end times and a revision as one
 * message. readRequest reads the fields in exactly the order writeBody writes them, so a change to
 * one needs the same change to the other. bodySize recomputes the length from the two current
 * strings plus fixed widths, and readRequest returns that value. readBody reads nothing.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class NamedLogRecord extends AbstractMessage {
    public long id;
    public long ownerId;
    public long groupId;
    
    public String title;
    public String description;
    /**
     * The times are held as long so that the unsigned 32-bit values read into them fit.
     */
    public long startTime;
    public long endTime;
    public long revision;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, false, false, false);

    public NamedLogRecord() {}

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
        startTime = Codec.readUInt32(in);
        endTime = Codec.readUInt32(in);
        revision = Codec.readUInt32(in);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 4880;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, id);
        Codec.writeUInt32(out, ownerId);
        Codec.writeUInt32(out, groupId);
        Codec.writeUtf16String(out, title);
        Codec.writeUtf16String(out, description);
        Codec.writeUInt32(out, startTime);
        Codec.writeUInt32(out, endTime);
        Codec.writeUInt32(out, revision);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        Codec.sizeOfInt();
        // The 12 covers the three leading ids; for example, a title sizing 10 and a description
        // sizing 20 give 12 + 10 + 20, plus three sizeOfInt() widths for the times and the
        // revision.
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
        // Returns a new EmptyRecordThree.
        return new EmptyRecordThree();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
