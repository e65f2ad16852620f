package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6014, version 1. Reads (GET) or stores (SET) bandwidth limits; the records are
 * BandwidthLimit.
 */
public final class BandwidthRequest extends AbstractMessage {
    public static final Settings GET = new Settings(0, true, false, false, true);
    public static final Settings SET = new Settings(1, false, false, true, false);

    public long id;
    public long scopeId;
    // The reply records, under the names the screens read them by.

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        id = Codec.readLong(in);
        size += Codec.sizeOfLong();
        scopeId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, id);
        Codec.writeLong(out, scopeId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new BandwidthLimit();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6014;
    }
}
