package wire.api;

import java.io.IOException;
import java.util.ArrayList;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6064, version 1.
 */
public final class ImportSettings extends AbstractMessage {
    public static final Settings requestType = new Settings(0, true, false, false, true);

    public long activities;
    public long threads;
    public long sourceSize;
    public long moveSize;
    // The request records, under the names the screens fill them by.
    public ArrayList selectedSets = requests;
    // The reply records, under the names the screens read them by.
    public ArrayList availableSets = responses;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        activities = Codec.readLong(in);
        size += Codec.sizeOfLong();
        threads = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sourceSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        moveSize = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, activities);
        Codec.writeLong(out, threads);
        Codec.writeLong(out, sourceSize);
        Codec.writeLong(out, moveSize);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new MessageRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6064;
    }
}
