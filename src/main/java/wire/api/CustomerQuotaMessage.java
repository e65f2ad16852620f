package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6032, version 1.
 */
public final class CustomerQuotaMessage extends AbstractMessage {
    public static final Settings TYPE_BINARY = new Settings(0, true, false, false, true);
    public static final Settings TYPE_SEARCH = new Settings(1, true, false, false, true);

    public String accountNo = "";
    public boolean enabled;
    public long sequence;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        accountNo = Codec.readUtf16String(in);
        size += Codec.stringSize(accountNo);
        enabled = Codec.readBoolean(in);
        size += Codec.sizeOfFlag();
        sequence = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, accountNo);
        Codec.writeBoolean(out, enabled);
        Codec.writeLong(out, sequence);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(accountNo);
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new ProfileRecord2();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6032;
    }
}
