package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6048, version 1.
 */
public final class ExportRequest extends AbstractMessage {
    public static final Settings EXPORT_ACTION = new Settings(0, true, true, false, true);

    public String customerAccount = "";
    public String dsClientNumber = "";
    public long flags;
    public ReplyStatus error = new ReplyStatus();

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        customerAccount = Codec.readUtf16String(in);
        size += Codec.stringSize(customerAccount);
        dsClientNumber = Codec.readUtf16String(in);
        size += Codec.stringSize(dsClientNumber);
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        size += error.readBody(in);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, customerAccount);
        Codec.writeUtf16String(out, dsClientNumber);
        Codec.writeLong(out, flags);
        error.writeBody(out);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(customerAccount);
        size += Codec.stringSize(dsClientNumber);
        size += Codec.sizeOfLong();
        size += error.bodySize();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new LargeRecord();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6048;
    }
}
