package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * The contact record of a TokenRecord2 reply; its callers read it as the contact profile it
 * extends.
 */
public final class TokenRecordPayload extends ProfileRecord6 {
    public String countryCode = "";
    public String postalCode = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        countryCode = Codec.readUtf16String(in);
        size += Codec.stringSize(countryCode);
        nameFirst = Codec.readUtf16String(in);
        size += Codec.stringSize(nameFirst);
        notes = Codec.readUtf16String(in);
        size += Codec.stringSize(notes);
        postalCode = Codec.readUtf16String(in);
        size += Codec.stringSize(postalCode);
        serial = Codec.readLong(in);
        size += Codec.sizeOfLong();
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, countryCode);
        Codec.writeUtf16String(out, nameFirst);
        Codec.writeUtf16String(out, notes);
        Codec.writeUtf16String(out, postalCode);
        Codec.writeLong(out, serial);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(countryCode);
        size += Codec.stringSize(nameFirst);
        size += Codec.stringSize(notes);
        size += Codec.stringSize(postalCode);
        size += Codec.sizeOfLong();
        return size;
    }
}
