package wire.api;

import java.io.IOException;
import java.util.ArrayList;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6064, version 1. The reply records are the sets that can be imported; the chosen ones go
 * back in the body.
 */
public final class ImportSettings extends AbstractMessage {
    public static final Settings requestType = new Settings(0, true, true, false, true);

    public long activities;
    public long threads;
    public long sourceSize;
    public long moveSize;
    public ArrayList selectedSets = new ArrayList();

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
        selectedSets = new ArrayList();
        int selectedSetsCount = Codec.readInt(in);
        size += Codec.sizeOfInt();
        for (int i = 0; i < selectedSetsCount; i++) {
            MessageRecord4 item = new MessageRecord4();
            size += item.readBody(in);
            selectedSets.add(item);
        }
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, activities);
        Codec.writeLong(out, threads);
        Codec.writeLong(out, sourceSize);
        Codec.writeLong(out, moveSize);
        Codec.writeInt(out, selectedSets.size());
        for (int i = 0; i < selectedSets.size(); i++) {
            ((MessageRecord4) selectedSets.get(i)).writeBody(out);
        }
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        for (int i = 0; i < selectedSets.size(); i++) {
            size += ((MessageRecord4) selectedSets.get(i)).bodySize();
        }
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
