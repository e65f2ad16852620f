/*
 * Serializes an order as a positional body of 30 values: three dates, two bounded and two
 * unbounded UTF-16 strings, and a mix of int, UInt32 and long numbers. writeBody fixes the layout,
 * and readBody must mirror it call for call. bodySize adds one Codec width per value. readBody
 * returns bodySize computed from what it just decoded, so the reported length depends on the
 * decoded strings.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * signatureHash, holdUntil, noteText and closedAt are private with no accessor here. readBody
 * assigns them and writeBody still sends them.
 */
public final class OrderRecord implements BinaryRecord {

    public int orderType;
    public Date orderDate;
    public String customerName;
    public String shipCode;
    public String billCode;

    public Date shipDate;
    public Date deliveryDate;
    public long subtotal;
    public long taxTotal;
    public long discountTotal;
    public long shippingFee;

    public long grandTotal;
    public long weightGrams;
    public int lineCount;
    public long loyaltyPoints;
    public long packageCount;
    public long volumeA;

    public long volumeB;
    public long insuredValue;
    private long signatureHash;
    public long trackingA;
    public long trackingB;
    public int priorityLevel;

    private long holdUntil;
    public long returnCount;
    public long reminderCount;
    private String noteText;
    private long closedAt;
    public long refundA;
    public long refundB;

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfFlag();
        size += Codec.utf16StringSize(customerName, 20);
        size += Codec.utf16StringSize(shipCode, 20);
        size += Codec.stringSize(billCode);

        size += Codec.sizeOfFlag();
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();

        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();

        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();

        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(noteText);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();

        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeInt(output, orderType);
        Codec.writeDate(output, orderDate);
        Codec.writeUtf16StringBounded(output, customerName, 20);
        Codec.writeUtf16StringBounded(output, shipCode, 20);
        Codec.writeUtf16String(output, billCode);

        Codec.writeDate(output, shipDate);
        Codec.writeDate(output, deliveryDate);
        Codec.writeUInt32(output, subtotal);
        Codec.writeLong(output, taxTotal);
        Codec.writeLong(output, discountTotal);
        Codec.writeLong(output, shippingFee);

        Codec.writeUInt32(output, grandTotal);
        Codec.writeLong(output, weightGrams);
        Codec.writeInt(output, lineCount);
        Codec.writeLong(output, loyaltyPoints);
        Codec.writeLong(output, packageCount);
        Codec.writeUInt32(output, volumeA);

        Codec.writeUInt32(output, volumeB);
        Codec.writeLong(output, insuredValue);
        Codec.writeUInt32(output, signatureHash);
        Codec.writeUInt32(output, trackingA);
        Codec.writeUInt32(output, trackingB);
        Codec.writeInt(output, priorityLevel);

        Codec.writeLong(output, holdUntil);
        Codec.writeUInt32(output, returnCount);
        Codec.writeUInt32(output, reminderCount);
        Codec.writeUtf16String(output, noteText);
        Codec.writeUInt32(output, closedAt);
        Codec.writeUInt32(output, refundA);
        Codec.writeUInt32(output, refundB);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        orderType = Codec.readInt(input);
        orderDate = Codec.readDate(input);
        customerName = Codec.readUtf16StringBounded(input, 20);
        shipCode = Codec.readUtf16StringBounded(input, 20);
        billCode = Codec.readUtf16String(input);

        shipDate = Codec.readDate(input);
        deliveryDate = Codec.readDate(input);
        subtotal = Codec.readUInt32(input);
        taxTotal = Codec.readLong(input);
        discountTotal = Codec.readLong(input);
        shippingFee = Codec.readLong(input);

        grandTotal = Codec.readUInt32(input);
        weightGrams = Codec.readLong(input);
        lineCount = Codec.readInt(input);
        loyaltyPoints = Codec.readLong(input);
        packageCount = Codec.readLong(input);
        volumeA = Codec.readUInt32(input);

        volumeB = Codec.readUInt32(input);
        insuredValue = Codec.readLong(input);
        signatureHash = Codec.readUInt32(input);
        trackingA = Codec.readUInt32(input);
        trackingB = Codec.readUInt32(input);
        priorityLevel = Codec.readInt(input);

        holdUntil = Codec.readLong(input);
        returnCount = Codec.readUInt32(input);
        reminderCount = Codec.readUInt32(input);
        noteText = Codec.readUtf16String(input);
        closedAt = Codec.readUInt32(input);
        refundA = Codec.readUInt32(input);
        refundB = Codec.readUInt32(input);

        // The length comes from bodySize over the new field values, so billCode and noteText as
        // decoded decide the variable part.
        return bodySize();
    }
}
