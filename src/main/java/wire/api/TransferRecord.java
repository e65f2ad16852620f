/*
 * Serializes a transfer as a positional body of 17 values: ids and amounts as UInt32 or long, int
 * codes, one unbounded UTF-16 string and a date. writeBody sets the order and readBody mirrors it
 * call for call. bodySize sums one Codec width per value, and readBody returns that sum for what
 * it decoded.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TransferRecord implements BinaryRecord {

    public long transferId;
    public int routeCode;
    public String sourceAccount;
    public int channelCode;

    public Date scheduledDate;
    public long amount;
    public long fee;
    public int retries;
    public long startOffset;

    public long endOffset;
    public long reference;
    public long batchTotal;
    public long hashValue;
    public long extraOne;
    public long extraTwo;
    public long extraThree;
    public long extraFour;

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        size += Codec.stringSize(sourceAccount);
        size += Codec.sizeOfUInt();

        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfInt();

        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();

        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeUInt32(output, transferId);
        Codec.writeInt(output, routeCode);
        Codec.writeUtf16String(output, sourceAccount);
        Codec.writeInt(output, channelCode);

        Codec.writeDate(output, scheduledDate);
        Codec.writeUInt32(output, amount);
        Codec.writeUInt32(output, fee);
        Codec.writeInt(output, retries);
        Codec.writeUInt32(output, startOffset);

        Codec.writeLong(output, endOffset);
        Codec.writeUInt32(output, reference);
        Codec.writeLong(output, batchTotal);
        Codec.writeUInt32(output, hashValue);
        Codec.writeLong(output, extraOne);
        Codec.writeLong(output, extraTwo);
        Codec.writeUInt32(output, extraThree);
        Codec.writeLong(output, extraFour);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        transferId = Codec.readUInt32(input);
        routeCode = Codec.readInt(input);
        sourceAccount = Codec.readUtf16String(input);
        channelCode = Codec.readInt(input);

        scheduledDate = Codec.readDate(input);
        amount = Codec.readUInt32(input);
        fee = Codec.readUInt32(input);
        retries = Codec.readInt(input);
        startOffset = Codec.readUInt32(input);

        endOffset = Codec.readLong(input);
        reference = Codec.readUInt32(input);
        batchTotal = Codec.readLong(input);
        hashValue = Codec.readUInt32(input);
        extraOne = Codec.readLong(input);
        extraTwo = Codec.readLong(input);
        extraThree = Codec.readUInt32(input);
        extraFour = Codec.readLong(input);

        // The reported length is bodySize for the decoded sourceAccount plus the fixed terms, not
        // a measured byte count.
        return bodySize();
    }
}
