package wire.api;

import java.io.IOException;
import java.util.ArrayList;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6142, version 1.
 */
public final class StringLongPacket extends AbstractMessage {
    public static final Settings ENTRY_0 = new Settings(0, true, true, false, false);
    public static final Settings ENTRY_1 = new Settings(1, true, false, false, true);

    public long sequence;
    public String label = "";
    public ArrayList entries = new ArrayList();
    public long offset;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        sequence = Codec.readLong(in);
        size += Codec.sizeOfLong();
        label = Codec.readUtf16String(in);
        size += Codec.stringSize(label);
        entries = new ArrayList();
        int entriesCount = Codec.readInt(in);
        size += Codec.sizeOfInt();
        for (int i = 0; i < entriesCount; i++) {
            LongPairRecord item = new LongPairRecord();
            size += item.readBody(in);
            entries.add(item);
        }
        offset = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, sequence);
        Codec.writeUtf16String(out, label);
        Codec.writeInt(out, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            ((LongPairRecord) entries.get(i)).writeBody(out);
        }
        Codec.writeLong(out, offset);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(label);
        size += Codec.sizeOfInt();
        for (int i = 0; i < entries.size(); i++) {
            size += ((LongPairRecord) entries.get(i)).bodySize();
        }
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new LongPairRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6142;
    }
}
