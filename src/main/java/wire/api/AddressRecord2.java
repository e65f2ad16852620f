package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AddressRecord2 implements BinaryRecord {
    public String country = "";
    public String county = "";
    public long recordId;
    public String state = "";
    public String street = "";
    public String town = "";
    public String zipCode = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        country = Codec.readUtf16String(in);
        size += Codec.stringSize(country);
        county = Codec.readUtf16String(in);
        size += Codec.stringSize(county);
        recordId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        state = Codec.readUtf16String(in);
        size += Codec.stringSize(state);
        street = Codec.readUtf16String(in);
        size += Codec.stringSize(street);
        town = Codec.readUtf16String(in);
        size += Codec.stringSize(town);
        zipCode = Codec.readUtf16String(in);
        size += Codec.stringSize(zipCode);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, country);
        Codec.writeUtf16String(out, county);
        Codec.writeLong(out, recordId);
        Codec.writeUtf16String(out, state);
        Codec.writeUtf16String(out, street);
        Codec.writeUtf16String(out, town);
        Codec.writeUtf16String(out, zipCode);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(country);
        size += Codec.stringSize(county);
        size += Codec.sizeOfLong();
        size += Codec.stringSize(state);
        size += Codec.stringSize(street);
        size += Codec.stringSize(town);
        size += Codec.stringSize(zipCode);
        return size;
    }
}
