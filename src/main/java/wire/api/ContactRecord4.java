package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ContactRecord4 implements BinaryRecord {
    public String addressLine = "";
    public String city = "";
    public String firstName = "";
    public String lastName = "";
    public long recordId;
    public long version;
    /** Bit 2 replication; the logon method: bit 4 user name and domain, bit 8 DN, bit 16 user name. */
    public long timestamp;
    public String password = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        addressLine = Codec.readUtf16String(in);
        size += Codec.stringSize(addressLine);
        city = Codec.readUtf16String(in);
        size += Codec.stringSize(city);
        firstName = Codec.readUtf16String(in);
        size += Codec.stringSize(firstName);
        lastName = Codec.readUtf16String(in);
        size += Codec.stringSize(lastName);
        recordId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        version = Codec.readLong(in);
        size += Codec.sizeOfLong();
        timestamp = Codec.readLong(in);
        size += Codec.sizeOfLong();
        password = Codec.readUtf16String(in);
        size += Codec.stringSize(password);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, addressLine);
        Codec.writeUtf16String(out, city);
        Codec.writeUtf16String(out, firstName);
        Codec.writeUtf16String(out, lastName);
        Codec.writeLong(out, recordId);
        Codec.writeLong(out, version);
        Codec.writeLong(out, timestamp);
        Codec.writeUtf16String(out, password);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(addressLine);
        size += Codec.stringSize(city);
        size += Codec.stringSize(firstName);
        size += Codec.stringSize(lastName);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(password);
        return size;
    }
}
