/*
 * Serializes a session entry as a date, two UInt32 numbers, an int kind and two unbounded UTF-16
 * strings, in that order for both writing and reading. bodySize adds one Codec width per value,
 * with the two strings sized by their contents. readBody returns that figure for the values it
 * decoded.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SessionRecord6 implements BinaryRecord {

    public Date createdDate;
    public long orderNumber;
    public long batchNumber;
    public int kind;
    public String titleText;
    public String bodyText;

    @Override
    public int bodySize() {
        int size = 0;
        // The date term is counted for createdDate, written with writeDate.
        size += Codec.sizeOfDate();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();

        size += Codec.sizeOfUInt();
        size += Codec.stringSize(titleText);
        size += Codec.stringSize(bodyText);

        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeDate(output, createdDate);
        Codec.writeUInt32(output, orderNumber);
        Codec.writeUInt32(output, batchNumber);

        Codec.writeInt(output, kind);
        Codec.writeUtf16String(output, titleText);
        Codec.writeUtf16String(output, bodyText);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        createdDate = Codec.readDate(input);
        orderNumber = Codec.readUInt32(input);
        batchNumber = Codec.readUInt32(input);

        kind = Codec.readInt(input);
        titleText = Codec.readUtf16String(input);
        bodyText = Codec.readUtf16String(input);

        return bodySize();
    }
}
