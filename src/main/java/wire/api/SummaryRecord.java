/*
 * Carries a label, a total and a code through readRequest and writeBody, and two dates, a version
 * and a size through readBody, which returns a fixed 16. bodySize counts only the readRequest
 * fields, and readRequest returns that count. The constructor gives label and both dates non-null
 * starting values. newBody returns null rather than a body object.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;
import java.util.Date;

public final class SummaryRecord extends AbstractMessage {
    public String label;
    public long total;
    
    public int code;
    public Date updatedAt;
    public Date createdAt;
    public int version;
    public long size;

    public static final Settings KIND_ZERO = 
        new Settings(0, false, true, false, false);
    public static final Settings KIND_ONE = 
        new Settings(1, true, true, false, false);

    /**
     * Sets label to the empty string and both dates to the construction time, so writeBody and
     * bodySize see a non-null label before any read.
     */
    public SummaryRecord() {
        label = "";
        updatedAt = new Date();
        createdAt = new Date();
    }

    @Override
    public final int readBody(WireStream in) throws IOException {
        updatedAt = Codec.readDate(in);
        createdAt = Codec.readDate(in);
        version = Codec.readInt(in);
        size = Codec.readUInt32(in);
        Codec.sizeOfFlag();
        Codec.sizeOfFlag();
        Codec.sizeOfUInt();
        Codec.sizeOfInt();
        // The 16 is the fixed count readBody reports for the four values it reads, independent of
        // their contents.
        return 16;
    }

    @Override
    public final int getMessageId() {
        return 236;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, label);
        Codec.writeUInt32(out, total);
        Codec.writeInt(out, code);
    }

    @Override
    public final int bodySize() {
        int size = 0;
        // For example, a label sizing 10 gives 10 + sizeOfInt() + sizeOfUInt(), which covers
        // label, code and total.
        size = size + Codec.stringSize(label) + Codec.sizeOfInt();
        size = size + Codec.sizeOfUInt();
        return size;
    }

    @Override
    public final BinaryRecord newBody() {
        return null;
    }

    @Override
    public final int getMessageVersion() {
        return 6;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        // Reads in the same order writeBody writes: label, total, code.
        label = Codec.readUtf16String(in);
        total = Codec.readUInt32(in);
        code = Codec.readInt(in);
        return bodySize();
    }
}
