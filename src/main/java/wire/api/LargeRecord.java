/*
 * Turns a record of 54 account, contact, address, date and counter fields into a binary body and
 * back, using the shared Codec helpers one field at a time. bodySize, writeBody and readBody each
 * walk the fields in one fixed order, so the three methods stay in step only while their size
 * terms, writes and reads line up position by position. A caller either fills an instance and
 * calls writeBody, or calls readBody to fill an instance from a stream, which then reports a size
 * recomputed from the values just read. Each string goes through either a bounded Codec call that
 * carries a per-field limit or an unbounded one.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class LargeRecord implements BinaryRecord {

    /**
     * Private, like several fields below; within this class these are assigned only by readBody,
     * so an instance made with new writes Java defaults for them (0 for long, null for String and
     * Date) unless it was first filled from a stream.
     */
    private long recordId;
    public String registrationCode;
    public String holderName;
    public long balanceCents;
    public long limitCents;
    /**
     * These three Date fields, like birthDate, go through writeDate and readDate; this class does
     * no null check on them, so any null handling is left to Codec.
     */
    public Date openedDate;
    public Date closedDate;
    public Date updatedDate;
    public int statusCode;
    public int flags;
    public String street;
    public String postalCode;
    public String city;
    public String region;
    public String country;
    public String phoneNumber;
    public String email;
    public String taxId;
    public String branchCode;
    public String alias;
    private String secondaryAlias;
    private String note;
    public String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String addressLine4;
    public String contactName;
    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String employer;
    private String occupation;
    private String nationality;
    private Date birthDate;
    private String passportNumber;
    /**
     * amount is a long but travels through writeUInt32 and readUInt32 like recordId, while the
     * counters after it use writeLong and readLong.
     */
    public long amount;
    public long totalCount;
    public long successCount;
    public long failureCount;
    public long retryCount;
    public long minValue;
    public long maxValue;
    public long sumValue;
    public long averageValue;
    public long firstSeen;
    public long lastSeen;
    public long peakValue;
    public long lowValue;
    private String reference;
    private String description;
    public long sequenceNumber;
    public long checksum;
    public long revision;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        // Sums one Codec term per field in writeBody's order, 54 in all: 17 sizeOfLong, 4
        // sizeOfFlag, 2 sizeOfInt, 2 sizeOfUInt, 27 bounded string sizes and 2 unbounded
        // stringSize terms; adding or moving a field means adding or moving its term here too.
        int size = Codec.sizeOfInt();
        // The bound given here (12) is repeated in the bounded write and read calls for
        // registrationCode; the three calls for each bounded field share one value and must be
        // changed together.
        size += Codec.utf16StringSize(registrationCode, 12);
        size += Codec.utf16StringSize(holderName, 50);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        // The three date fields are sized with sizeOfFlag, and birthDate gets the same term
        // further down, so a change to how dates are sized touches all four.
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfFlag();
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfUInt();
        size += Codec.utf16StringSize(street, 30);
        size += Codec.utf16StringSize(postalCode, 10);
        size += Codec.utf16StringSize(city, 50);
        size += Codec.utf16StringSize(region, 30);
        size += Codec.utf16StringSize(country, 30);
        size += Codec.utf16StringSize(phoneNumber, 30);
        // email and contactName are the only strings sized without a bound, matching their
        // unbounded writeUtf16String and readUtf16String calls.
        size += Codec.stringSize(email);
        size += Codec.utf16StringSize(taxId, 10);
        size += Codec.utf16StringSize(branchCode, 30);
        size += Codec.utf16StringSize(alias, 21);
        size += Codec.utf16StringSize(secondaryAlias, 21);
        size += Codec.utf16StringSize(note, 50);
        size += Codec.utf16StringSize(addressLine1, 30);
        size += Codec.utf16StringSize(addressLine2, 30);
        size += Codec.utf16StringSize(addressLine3, 30);
        size += Codec.utf16StringSize(addressLine4, 30);
        size += Codec.stringSize(contactName);
        size += Codec.utf16StringSize(title, 10);
        size += Codec.utf16StringSize(firstName, 30);
        size += Codec.utf16StringSize(middleName, 21);
        size += Codec.utf16StringSize(lastName, 21);
        size += Codec.utf16StringSize(employer, 50);
        size += Codec.utf16StringSize(occupation, 30);
        size += Codec.utf16StringSize(nationality, 30);
        // birthDate's term sits between nationality and passportNumber, the same position it holds
        // in writeBody and readBody.
        size += Codec.sizeOfFlag();
        size += Codec.utf16StringSize(passportNumber, 30);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.utf16StringSize(reference, 50);
        size += Codec.utf16StringSize(description, 30);
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        // Writes strictly in field order with no tags or lengths added by this method, so a reader
        // can decode only by position; swapping two lines here shifts every later field.
        Codec.writeUInt32(stream, recordId);
        Codec.writeUtf16StringBounded(stream, registrationCode, 12);
        Codec.writeUtf16StringBounded(stream, holderName, 50);
        Codec.writeLong(stream, balanceCents);
        Codec.writeLong(stream, limitCents);
        // Dates are handed to writeDate as they are, null included, with no check in this method.
        Codec.writeDate(stream, openedDate);
        Codec.writeDate(stream, closedDate);
        Codec.writeDate(stream, updatedDate);
        Codec.writeInt(stream, statusCode);
        Codec.writeInt(stream, flags);
        Codec.writeUtf16StringBounded(stream, street, 30);
        Codec.writeUtf16StringBounded(stream, postalCode, 10);
        Codec.writeUtf16StringBounded(stream, city, 50);
        Codec.writeUtf16StringBounded(stream, region, 30);
        Codec.writeUtf16StringBounded(stream, country, 30);
        Codec.writeUtf16StringBounded(stream, phoneNumber, 30);
        // Unbounded write, the counterpart of the stringSize term for email.
        Codec.writeUtf16String(stream, email);
        Codec.writeUtf16StringBounded(stream, taxId, 10);
        Codec.writeUtf16StringBounded(stream, branchCode, 30);
        Codec.writeUtf16StringBounded(stream, alias, 21);
        Codec.writeUtf16StringBounded(stream, secondaryAlias, 21);
        Codec.writeUtf16StringBounded(stream, note, 50);
        Codec.writeUtf16StringBounded(stream, addressLine1, 30);
        Codec.writeUtf16StringBounded(stream, addressLine2, 30);
        Codec.writeUtf16StringBounded(stream, addressLine3, 30);
        Codec.writeUtf16StringBounded(stream, addressLine4, 30);
        Codec.writeUtf16String(stream, contactName);
        Codec.writeUtf16StringBounded(stream, title, 10);
        Codec.writeUtf16StringBounded(stream, firstName, 30);
        Codec.writeUtf16StringBounded(stream, middleName, 21);
        Codec.writeUtf16StringBounded(stream, lastName, 21);
        Codec.writeUtf16StringBounded(stream, employer, 50);
        Codec.writeUtf16StringBounded(stream, occupation, 30);
        Codec.writeUtf16StringBounded(stream, nationality, 30);
        Codec.writeDate(stream, birthDate);
        Codec.writeUtf16StringBounded(stream, passportNumber, 30);
        // amount is written with writeUInt32 between passportNumber and the twelve writeLong
        // counters that follow.
        Codec.writeUInt32(stream, amount);
        Codec.writeLong(stream, totalCount);
        Codec.writeLong(stream, successCount);
        Codec.writeLong(stream, failureCount);
        Codec.writeLong(stream, retryCount);
        Codec.writeLong(stream, minValue);
        Codec.writeLong(stream, maxValue);
        Codec.writeLong(stream, sumValue);
        Codec.writeLong(stream, averageValue);
        Codec.writeLong(stream, firstSeen);
        Codec.writeLong(stream, lastSeen);
        Codec.writeLong(stream, peakValue);
        Codec.writeLong(stream, lowValue);
        // These two bounded strings and the three longs after them end the body; nothing follows
        // revision.
        Codec.writeUtf16StringBounded(stream, reference, 50);
        Codec.writeUtf16StringBounded(stream, description, 30);
        Codec.writeLong(stream, sequenceNumber);
        Codec.writeLong(stream, checksum);
        Codec.writeLong(stream, revision);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        // Reads back in write order and overwrites every field, private ones included, so no value
        // from an earlier read survives a successful call.
        recordId = Codec.readUInt32(stream);
        registrationCode = Codec.readUtf16StringBounded(stream, 12);
        holderName = Codec.readUtf16StringBounded(stream, 50);
        balanceCents = Codec.readLong(stream);
        limitCents = Codec.readLong(stream);
        openedDate = Codec.readDate(stream);
        closedDate = Codec.readDate(stream);
        updatedDate = Codec.readDate(stream);
        statusCode = Codec.readInt(stream);
        flags = Codec.readInt(stream);
        street = Codec.readUtf16StringBounded(stream, 30);
        postalCode = Codec.readUtf16StringBounded(stream, 10);
        city = Codec.readUtf16StringBounded(stream, 50);
        region = Codec.readUtf16StringBounded(stream, 30);
        country = Codec.readUtf16StringBounded(stream, 30);
        phoneNumber = Codec.readUtf16StringBounded(stream, 30);
        // Unbounded read, mirroring the unbounded write of email.
        email = Codec.readUtf16String(stream);
        taxId = Codec.readUtf16StringBounded(stream, 10);
        branchCode = Codec.readUtf16StringBounded(stream, 30);
        alias = Codec.readUtf16StringBounded(stream, 21);
        secondaryAlias = Codec.readUtf16StringBounded(stream, 21);
        note = Codec.readUtf16StringBounded(stream, 50);
        addressLine1 = Codec.readUtf16StringBounded(stream, 30);
        addressLine2 = Codec.readUtf16StringBounded(stream, 30);
        addressLine3 = Codec.readUtf16StringBounded(stream, 30);
        addressLine4 = Codec.readUtf16StringBounded(stream, 30);
        contactName = Codec.readUtf16String(stream);
        title = Codec.readUtf16StringBounded(stream, 10);
        firstName = Codec.readUtf16StringBounded(stream, 30);
        middleName = Codec.readUtf16StringBounded(stream, 21);
        lastName = Codec.readUtf16StringBounded(stream, 21);
        employer = Codec.readUtf16StringBounded(stream, 50);
        occupation = Codec.readUtf16StringBounded(stream, 30);
        nationality = Codec.readUtf16StringBounded(stream, 30);
        // birthDate is read at the same position it was written, between nationality and
        // passportNumber.
        birthDate = Codec.readDate(stream);
        passportNumber = Codec.readUtf16StringBounded(stream, 30);
        amount = Codec.readUInt32(stream);
        totalCount = Codec.readLong(stream);
        successCount = Codec.readLong(stream);
        failureCount = Codec.readLong(stream);
        retryCount = Codec.readLong(stream);
        minValue = Codec.readLong(stream);
        maxValue = Codec.readLong(stream);
        sumValue = Codec.readLong(stream);
        averageValue = Codec.readLong(stream);
        firstSeen = Codec.readLong(stream);
        lastSeen = Codec.readLong(stream);
        peakValue = Codec.readLong(stream);
        lowValue = Codec.readLong(stream);
        reference = Codec.readUtf16StringBounded(stream, 50);
        description = Codec.readUtf16StringBounded(stream, 30);
        sequenceNumber = Codec.readLong(stream);
        checksum = Codec.readLong(stream);
        revision = Codec.readLong(stream);
        // Returns bodySize() recomputed from the fields just read rather than a count of bytes
        // taken from the stream, so it matches the bytes consumed only while the size terms agree
        // with the read calls.
        return bodySize();
    }

}
