package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6092, version 1. Asks for the children of a tree path; code 100 means done, else done of
 * total so far.
 */
public class Message extends AbstractMessage {
    public static final Settings SEND_OPTIONS = new Settings(0, true, true, false, true);

    public String rootPath = "";
    public String fullPath = "";
    public long code;
    public long done;
    public long total;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        rootPath = Codec.readUtf16String(in);
        size += Codec.stringSize(rootPath);
        fullPath = Codec.readUtf16String(in);
        size += Codec.stringSize(fullPath);
        code = Codec.readLong(in);
        size += Codec.sizeOfLong();
        done = Codec.readLong(in);
        size += Codec.sizeOfLong();
        total = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, rootPath);
        Codec.writeUtf16String(out, fullPath);
        Codec.writeLong(out, code);
        Codec.writeLong(out, done);
        Codec.writeLong(out, total);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(rootPath);
        size += Codec.stringSize(fullPath);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new SessionRecord9();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6092;
    }
}
