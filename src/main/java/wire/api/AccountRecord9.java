/*
 * Serializes one account record to and from a WireStream as a positional body, with each value
 * encoded by a Codec call. writeBody fixes the field order. readBody reads the values back in that
 * same order into the public and private fields, so the two methods must be edited together.
 * bodySize adds a Codec width for each value. readBody reports its result by calling bodySize on
 * the values it has just decoded.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

/**
 * pinCode and the four sequence fields are private, so they reach the wire only through writeBody
 * and readBody. readBody overwrites every field in place on each read.
 */
public final class AccountRecord9 implements BinaryRecord {

    public long accountId;
    public String accountName;
    public long balance;
    public String email;
    private String pinCode;
    public long credit;
    public long debit;

    public int status;
    public long total;
    public int tierLevel;
    public int regionCode;
    public int priority;
    public int retryCount;

    public int version;
    public Date lastLoginDate;
    public long lastSeen;
    private long sequenceA;
    private long sequenceB;
    private long sequenceC;
    private long sequenceD;

    @Override
    public int bodySize() {
        int size = Codec.sizeOfInt();
        size += Codec.utf16StringSize(accountName, 12);
        size += Codec.sizeOfInt();
        size += Codec.stringSize(email);
        size += Codec.utf16StringSize(pinCode, 10);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfDate();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeUInt32(output, accountId);
        Codec.writeUtf16StringBounded(output, accountName, 12);
        Codec.writeUInt32(output, balance);
        Codec.writeUtf16String(output, email);
        Codec.writeUtf16StringBounded(output, pinCode, 10);
        Codec.writeUInt32(output, credit);
        Codec.writeUInt32(output, debit);
        Codec.writeInt(output, status);
        Codec.writeUInt32(output, total);
        Codec.writeInt(output, tierLevel);
        Codec.writeInt(output, regionCode);
        Codec.writeInt(output, priority);
        Codec.writeInt(output, retryCount);
        Codec.writeInt(output, version);
        Codec.writeDate(output, lastLoginDate);
        Codec.writeLong(output, lastSeen);
        Codec.writeUInt32(output, sequenceA);
        Codec.writeUInt32(output, sequenceB);
        Codec.writeUInt32(output, sequenceC);
        Codec.writeUInt32(output, sequenceD);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        accountId = Codec.readUInt32(input);
        accountName = Codec.readUtf16StringBounded(input, 12);
        balance = Codec.readUInt32(input);
        email = Codec.readUtf16String(input);
        pinCode = Codec.readUtf16StringBounded(input, 10);
        credit = Codec.readUInt32(input);
        debit = Codec.readUInt32(input);
        status = Codec.readInt(input);
        total = Codec.readUInt32(input);
        tierLevel = Codec.readInt(input);
        regionCode = Codec.readInt(input);
        priority = Codec.readInt(input);
        retryCount = Codec.readInt(input);
        version = Codec.readInt(input);
        lastLoginDate = Codec.readDate(input);
        lastSeen = Codec.readLong(input);
        sequenceA = Codec.readUInt32(input);
        sequenceB = Codec.readUInt32(input);
        sequenceC = Codec.readUInt32(input);
        sequenceD = Codec.readUInt32(input);

        // The returned count comes from bodySize over the decoded values, including the strings
        // just read, rather than from the stream's position.
        return bodySize();
    }
}
