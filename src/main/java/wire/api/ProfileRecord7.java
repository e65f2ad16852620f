package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ProfileRecord7 implements BinaryRecord {
    public long flags;
    public String avatar = "";
    public String bio = "";
    public String displayName = "";
    public long followers;
    public long following;
    public long userId;

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        flags = Codec.readLong(in);
        size += Codec.sizeOfLong();
        avatar = Codec.readUtf16String(in);
        size += Codec.stringSize(avatar);
        bio = Codec.readUtf16String(in);
        size += Codec.stringSize(bio);
        displayName = Codec.readUtf16String(in);
        size += Codec.stringSize(displayName);
        followers = Codec.readLong(in);
        size += Codec.sizeOfLong();
        following = Codec.readLong(in);
        size += Codec.sizeOfLong();
        userId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, flags);
        Codec.writeUtf16String(out, avatar);
        Codec.writeUtf16String(out, bio);
        Codec.writeUtf16String(out, displayName);
        Codec.writeLong(out, followers);
        Codec.writeLong(out, following);
        Codec.writeLong(out, userId);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.stringSize(avatar);
        size += Codec.stringSize(bio);
        size += Codec.stringSize(displayName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }
}
