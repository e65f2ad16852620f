/*
 * Serializes a settings block as two bounded UTF-16 strings, a long run of amounts and limits, a
 * date and a final checksum value. writeBody defines the order, and readBody reads it back field
 * for field. bodySize adds a Codec width per value so that readBody can report a length for what
 * it decoded. code, label and checksum are private and travel only through these methods.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SettingsRecord implements BinaryRecord {

    /**
     * Written and read with a bound of 10, while label uses a bound of 12.
     */
    private String code;
    private String label;

    public long startTime;
    public long endTime;
    public long amountMinor;
    public long taxAmount;
    public long feeAmount;
    public long discountAmount;

    public long netAmount;
    public long grossAmount;
    public long openingBalance;
    public long closingBalance;
    public long minLimit;
    public long maxLimit;

    public long dailyLimit;
    public long monthlyLimit;
    public long peakLimit;
    public long offsetValue;
    public long rateValue;

    public Date updatedDate;
    private long checksum;

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.utf16StringSize(code, 10);
        size += Codec.utf16StringSize(label, 12);
        size += Codec.sizeOfInt();

        size += Codec.sizeOfLong();     // endTime
        size += Codec.sizeOfLong();     // amountMinor

        size += Codec.sizeOfLong();     // taxAmount
        size += Codec.sizeOfLong();     // feeAmount
        size += Codec.sizeOfLong();     // discountAmount

        size += Codec.sizeOfLong();     // netAmount
        size += Codec.sizeOfLong();     // grossAmount
        size += Codec.sizeOfLong();     // openingBalance

        size += Codec.sizeOfLong();     // closingBalance
        size += Codec.sizeOfLong();     // minLimit
        size += Codec.sizeOfLong();     // maxLimit

        size += Codec.sizeOfLong();     // dailyLimit
        size += Codec.sizeOfLong();     // monthlyLimit
        size += Codec.sizeOfLong();     // peakLimit

        size += Codec.sizeOfLong();     // offsetValue
        size += Codec.sizeOfLong();     // rateValue
        size += Codec.sizeOfFlag();

        size += Codec.sizeOfInt();      // checksum

        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeUtf16StringBounded(output, code, 10);
        Codec.writeUtf16StringBounded(output, label, 12);
        Codec.writeUInt32(output, startTime);
        Codec.writeLong(output, endTime);
        Codec.writeLong(output, amountMinor);

        Codec.writeLong(output, taxAmount);
        Codec.writeLong(output, feeAmount);
        Codec.writeLong(output, discountAmount);

        Codec.writeLong(output, netAmount);
        Codec.writeLong(output, grossAmount);
        Codec.writeLong(output, openingBalance);

        Codec.writeLong(output, closingBalance);
        Codec.writeLong(output, minLimit);
        Codec.writeLong(output, maxLimit);

        Codec.writeLong(output, dailyLimit);
        Codec.writeLong(output, monthlyLimit);
        Codec.writeLong(output, peakLimit);

        Codec.writeLong(output, offsetValue);
        Codec.writeLong(output, rateValue);
        Codec.writeDate(output, updatedDate);

        // checksum goes last, after every other field. It is stored and sent as it is, and nothing
        // here computes or compares it.
        Codec.writeUInt32(output, checksum);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        code = Codec.readUtf16StringBounded(input, 10);
        label = Codec.readUtf16StringBounded(input, 12);
        startTime = Codec.readUInt32(input);
        endTime = Codec.readLong(input);
        amountMinor = Codec.readLong(input);

        taxAmount = Codec.readLong(input);
        feeAmount = Codec.readLong(input);
        discountAmount = Codec.readLong(input);

        netAmount = Codec.readLong(input);
        grossAmount = Codec.readLong(input);
        openingBalance = Codec.readLong(input);

        closingBalance = Codec.readLong(input);
        minLimit = Codec.readLong(input);
        maxLimit = Codec.readLong(input);

        dailyLimit = Codec.readLong(input);
        monthlyLimit = Codec.readLong(input);
        peakLimit = Codec.readLong(input);

        offsetValue = Codec.readLong(input);
        rateValue = Codec.readLong(input);
        updatedDate = Codec.readDate(input);

        checksum = Codec.readUInt32(input);

        // Returns bodySize for the decoded code and label plus the fixed terms, not the number of
        // bytes taken from the stream.
        return bodySize();
    }
}
