/*
 * Maps a 29-field account record onto a binary wire body through the shared Codec helpers. Each
 * field has a fixed encoding, and all three methods use the same field order: bodySize() sums each
 * field's encoded length, writeBody() emits the fields in order, and readBody() decodes them back
 * into this same mutable instance. The object holds no other state. A caller sets the public
 * fields, then asks for the size and writes; a read overwrites every field, including the private
 * flag fields.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AccountRecord14 implements BinaryRecord {

    public long id;
    public String name;
    public String code;
    public String description;
    public String symbol;
    public Date startDate;
    public Date endDate;
    public long amount;
    public long quantity;
    public long discount;
    public long tax;
    public long score;
    public long rank;
    public long priority;
    public long weightA;
    public long weightB;
    public String email;
    /**
     * Private, so in the code shown it is set only by readBody() and sent only by writeBody().
     */
    private long flagsA;
    public long limitA;
    public long limitB;
    private long flagsB;
    public long threshold;
    public Date openedAt;
    public Date closedAt;
    public long total;
    public String note;
    public long balance;
    public long reserve;
    public int status;

    /**
     * The sum is 14 unsigned 32-bit sizes, 4 long sizes, 4 date sizes, 1 int size, five bounded
     * string sizes and one unbounded string size. Only the six string terms take a field as input,
     * so the result changes only when a string field changes.
     */
    @Override
    public final int bodySize() {
        int size_id = Codec.sizeOfUInt();
        // The bound 121 for name is also passed to its write and read calls. Each bounded string's
        // limit has to be changed in all three methods together, or the computed size would no
        // longer match what is written.
        int size_name = Codec.utf16StringSize(name, 121);
        int size_code = Codec.utf16StringSize(code, 10);
        int size_description = Codec.utf16StringSize(description, 50);
        int size_symbol = Codec.utf16StringSize(symbol, 12);
        int size_startDate;
        size_startDate = Codec.sizeOfDate();
        int size_endDate;
        size_endDate = Codec.sizeOfDate();
        int size_amount = Codec.sizeOfUInt();
        int size_quantity = Codec.sizeOfUInt();
        int size_discount = Codec.sizeOfUInt();
        int size_tax = Codec.sizeOfUInt();
        int size_score = Codec.sizeOfLong();
        int size_rank = Codec.sizeOfLong();
        int size_priority = Codec.sizeOfUInt();
        int size_weightA = Codec.sizeOfLong();
        int size_weightB = Codec.sizeOfLong();
        // email is the only string here with no bound argument, so its size term is not capped by
        // a limit passed from this class.
        int size_email = Codec.utf8StringSize(email);
        int size_flagsA = Codec.sizeOfUInt();
        int size_limitA = Codec.sizeOfUInt();
        int size_limitB = Codec.sizeOfUInt();
        int size_flagsB = Codec.sizeOfUInt();
        int size_threshold = Codec.sizeOfUInt();
        int size_openedAt;
        size_openedAt = Codec.sizeOfDate();
        int size_closedAt;
        size_closedAt = Codec.sizeOfDate();
        int size_total = Codec.sizeOfUInt();
        int size_note = Codec.utf16StringSize(note, 255);
        int size_balance = Codec.sizeOfUInt();
        int size_reserve = Codec.sizeOfUInt();
        int size_status = Codec.sizeOfInt();
        return size_id + size_name + size_code + size_description + size_symbol + size_startDate + size_endDate + size_amount + size_quantity + size_discount + size_tax + size_score + size_rank + size_priority + size_weightA + size_weightB + size_email + size_flagsA + size_limitA + size_limitB + size_flagsB + size_threshold + size_openedAt + size_closedAt + size_total + size_note + size_balance + size_reserve + size_status;
    }

    /**
     * Writes the fields in exactly the order readBody() reads them. Inserting, removing or
     * reordering a call here without the same change in readBody() shifts every later field on the
     * wire.
     */
    @Override
    public final void writeBody(WireStream ostream) throws IOException {
        Codec.writeUInt32(ostream, this.id);
        Codec.writeUtf16StringBounded(ostream, this.name, 121);
        Codec.writeUtf16StringBounded(ostream, this.code, 10);
        Codec.writeUtf16StringBounded(ostream, this.description, 50);
        Codec.writeUtf16StringBounded(ostream, this.symbol, 12);
        Codec.writeDate(ostream, this.startDate);
        Codec.writeDate(ostream, this.endDate);
        Codec.writeUInt32(ostream, this.amount);
        Codec.writeUInt32(ostream, this.quantity);
        Codec.writeUInt32(ostream, this.discount);
        Codec.writeUInt32(ostream, this.tax);
        // score, rank, weightA and weightB go out as longs, while the numeric fields around them
        // go out as unsigned 32-bit values. The per-field choice fixes the wire width, so it must
        // match the size and read calls.
        Codec.writeLong(ostream, this.score);
        Codec.writeLong(ostream, this.rank);
        Codec.writeUInt32(ostream, this.priority);
        Codec.writeLong(ostream, this.weightA);
        Codec.writeLong(ostream, this.weightB);
        Codec.writeUtf16String(ostream, this.email);
        Codec.writeUInt32(ostream, this.flagsA);
        Codec.writeUInt32(ostream, this.limitA);
        Codec.writeUInt32(ostream, this.limitB);
        Codec.writeUInt32(ostream, this.flagsB);
        Codec.writeUInt32(ostream, this.threshold);
        Codec.writeDate(ostream, this.openedAt);
        Codec.writeDate(ostream, this.closedAt);
        Codec.writeUInt32(ostream, this.total);
        Codec.writeUtf16StringBounded(ostream, this.note, 255);
        Codec.writeUInt32(ostream, this.balance);
        Codec.writeUInt32(ostream, this.reserve);
        Codec.writeInt(ostream, this.status);
    }

    /**
     * Assigns each field in write order, then returns bodySize() evaluated over the values just
     * decoded rather than a count of bytes taken from istream.
     */
    @Override
    public final int readBody(WireStream istream) throws IOException {
        this.id = Codec.readUInt32(istream);
        this.name = Codec.readUtf16StringBounded(istream, 121);
        this.code = Codec.readUtf16StringBounded(istream, 10);
        this.description = Codec.readUtf16StringBounded(istream, 50);
        this.symbol = Codec.readUtf16StringBounded(istream, 12);
        this.startDate = Codec.readDate(istream);
        this.endDate = Codec.readDate(istream);
        this.amount = Codec.readUInt32(istream);
        this.quantity = Codec.readUInt32(istream);
        this.discount = Codec.readUInt32(istream);
        this.tax = Codec.readUInt32(istream);
        this.score = Codec.readLong(istream);
        this.rank = Codec.readLong(istream);
        this.priority = Codec.readUInt32(istream);
        this.weightA = Codec.readLong(istream);
        this.weightB = Codec.readLong(istream);
        this.email = Codec.readUtf16String(istream);
        this.flagsA = Codec.readUInt32(istream);
        this.limitA = Codec.readUInt32(istream);
        this.limitB = Codec.readUInt32(istream);
        this.flagsB = Codec.readUInt32(istream);
        this.threshold = Codec.readUInt32(istream);
        this.openedAt = Codec.readDate(istream);
        this.closedAt = Codec.readDate(istream);
        this.total = Codec.readUInt32(istream);
        this.note = Codec.readUtf16StringBounded(istream, 255);
        this.balance = Codec.readUInt32(istream);
        this.reserve = Codec.readUInt32(istream);
        // status is the last field both here and in writeBody(), so the return below sees every
        // field already decoded.
        this.status = Codec.readInt(istream);
        return this.bodySize();
    }
}
