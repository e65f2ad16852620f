package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ContactProfile implements BinaryRecord {
    public int age;
    public java.util.Date birthDate;
    public String displayName = "";
    public long joinedAt;
    public long lastLogin;
    public int score;
    public long updatedAt;
    public String username = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        age = Codec.readInt(in);
        size += Codec.sizeOfInt();
        birthDate = Codec.readDate(in);
        size += Codec.sizeOfInt();
        displayName = Codec.readUtf16String(in);
        size += Codec.stringSize(displayName);
        joinedAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        lastLogin = Codec.readLong(in);
        size += Codec.sizeOfLong();
        score = Codec.readInt(in);
        size += Codec.sizeOfInt();
        updatedAt = Codec.readLong(in);
        size += Codec.sizeOfLong();
        username = Codec.readUtf16String(in);
        size += Codec.stringSize(username);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeInt(out, age);
        Codec.writeDate(out, birthDate);
        Codec.writeUtf16String(out, displayName);
        Codec.writeLong(out, joinedAt);
        Codec.writeLong(out, lastLogin);
        Codec.writeInt(out, score);
        Codec.writeLong(out, updatedAt);
        Codec.writeUtf16String(out, username);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(displayName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(username);
        return size;
    }
}
