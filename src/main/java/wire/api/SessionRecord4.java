/*
 * Splits its data between two read paths: readRequest reads only sessionId, while readBody
 * separately reads startTime and retryCount and reports 8 bytes. writeBody and bodySize cover
 * sessionId alone, and the 4 is its single 32-bit width.
 */
package wire.api;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import java.io.IOException;

public final class SessionRecord4 extends AbstractMessage {
    public long sessionId;
    
    private long startTime;
    public int retryCount;

    public static final Settings DESCRIPTOR = 
        new Settings(0, true, true, false, false);

    public SessionRecord4() {}

    @Override
    public final int readBody(WireStream in) throws IOException {
        // The stream must be positioned at startTime; the method reads a 32-bit value and then an
        // int, 8 bytes together by its own count.
        startTime = Codec.readUInt32(in);
        retryCount = Codec.readInt(in);
        Codec.sizeOfInt();
        Codec.sizeOfUInt();
        return 8;
    }

    @Override
    public final int readRequest(WireStream in) throws IOException {
        sessionId = Codec.readUInt32(in);
        return bodySize();
    }

    @Override
    public final int getMessageId() {
        return 4178;
    }

    @Override
    public final void writeBody(WireStream out) throws IOException {
        Codec.writeUInt32(out, sessionId);
    }

    @Override
    public final int bodySize() {
        Codec.sizeOfInt();
        return 4;
    }

    @Override
    public final BinaryRecord newBody() {
        // Returns a new HelpLauncher.
        return new HelpLauncher();
    }

    @Override
    public final int getMessageVersion() {
        return 1;
    }
}
