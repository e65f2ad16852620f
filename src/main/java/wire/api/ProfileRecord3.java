/*
 * Serializes a profile as two longs, an int and three writeUInt32 values, followed by two bounded
 * strings (limits 50 and 12), then level, score, the joined date, rank and a city string bounded
 * at 10, and reads them back in the same order. bodySize starts from the literal 32 for the first
 * six fields and adds the rest from Codec. Each string gets the same bound used on write and read,
 * and readBody returns the recomputed size.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ProfileRecord3 implements BinaryRecord {
    public long accountNumber;
    public long balance;
    public int status;
    public long startTime;
    public long endTime;
    public long lastSeen;
    /**
     * nickname and email start as empty strings and joinedDate as the instance's creation time, so
     * a record written before any read carries those values; city and country start null.
     */
    public String nickname = "";
    public String email = "";
    public int level;
    public long score;
    public Date joinedDate = new Date();
    public int rank;
    public String city;
    public String country;

    @Override
    public final int bodySize() {
        Codec.longSize(); // accountNumber
        Codec.longSize(); // balance
        Codec.intSize(); // status
        Codec.uInt32Size(); // startTime
        Codec.uInt32Size(); // endTime
        Codec.uInt32Size(); // lastSeen
        // the fixed-width fields above take 32 bytes in total
        int size = 32;
        // Each bounded string uses one limit in all three methods: 50 for nickname, 12 for email
        // and 10 for city. Changing a limit in only one place makes the size or the reader
        // disagree with what was written.
        size += Codec.utf16StringSize(nickname, 50);
        size += Codec.utf16StringSize(email, 12);
        size += Codec.intSize(); // level
        size += Codec.uInt32Size(); // score
        size += Codec.dateSize(); // joinedDate
        size += Codec.intSize(); // rank
        size += Codec.utf16StringSize(city, 10);
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeLong(stream, accountNumber);
        Codec.writeLong(stream, balance);
        Codec.writeInt(stream, status);
        Codec.writeUInt32(stream, startTime);
        Codec.writeUInt32(stream, endTime);
        Codec.writeUInt32(stream, lastSeen);
        Codec.writeUtf16StringBounded(stream, nickname, 50);
        Codec.writeUtf16StringBounded(stream, email, 12);
        Codec.writeInt(stream, level);
        Codec.writeUInt32(stream, score);
        Codec.writeDate(stream, joinedDate);
        Codec.writeInt(stream, rank);
        Codec.writeUtf16StringBounded(stream, city, 10);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.accountNumber = Codec.readLong(stream);
        this.balance = Codec.readLong(stream);
        this.status = Codec.readInt(stream);
        this.startTime = Codec.readUInt32(stream);
        this.endTime = Codec.readUInt32(stream);
        this.lastSeen = Codec.readUInt32(stream);
        this.nickname = Codec.readUtf16StringBounded(stream, 50);
        this.email = Codec.readUtf16StringBounded(stream, 12);
        this.level = Codec.readInt(stream);
        this.score = Codec.readUInt32(stream);
        this.joinedDate = Codec.readDate(stream);
        this.rank = Codec.readInt(stream);
        this.city = Codec.readUtf16StringBounded(stream, 10);
        return bodySize();
    }
}
