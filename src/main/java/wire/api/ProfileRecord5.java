/*
 * Encodes a user profile of 29 fields: 32-bit ids and timestamps, ints, doubles, two longs, two
 * unbounded strings and nine length-bounded UTF-16 strings. writeBody() and readBody() walk the
 * fields in one fixed order, and bodySize() adds the matching Codec size for each in that same
 * order. Because of this, the three lists must change together. readBody() returns bodySize()
 * computed from the decoded values.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ProfileRecord5
        implements BinaryRecord
{
    public long userId;
    public String nickname;
    public long sessionId;
    public String handle;
    public long groupId;
    public String bio;
    public long joinedAt;
    /**
     * level, rank and tier are the int fields sent with writeInt and counted with sizeOfUInt; the
     * long fields sent with writeUInt32 are counted with sizeOfInt.
     */
    public int level;
    public String region;
    public String email;
    public String phone;
    public int rank;
    public double score;
    public int tier;
    public String country;
    public long birthday;
    public String street;
    public String city;
    public String postal;
    public long lastSeen;
    public long visits;
    /**
     * streak, updated, flags, lat and lon are private with no accessor, so only readBody assigns
     * them; on a record built in code they stay 0.
     */
    private long streak;
    public long created;
    private long updated;
    public String avatar;
    public long points;
    private long flags;
    private double lat;
    private double lon;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.sizeOfInt();
        // Each bounded string uses one limit in three places: here, in writeUtf16StringBounded and
        // in readUtf16StringBounded. For nickname that limit is 20, and a different value in any
        // one place would size or decode the field differently.
        size += Codec.utf16StringSize(this.nickname, 20);
        size += Codec.sizeOfInt();
        size += Codec.utf16StringSize(this.handle, 10);
        size += Codec.sizeOfInt();
        size += Codec.utf16StringSize(this.bio, 12);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfUInt();
        // region and avatar are the only unbounded strings in this record, counted with
        // stringSize.
        size += Codec.stringSize(this.region);
        size += Codec.utf16StringSize(this.email, 20);
        size += Codec.utf16StringSize(this.phone, 20);
        size += Codec.sizeOfUInt();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfUInt();
        size += Codec.utf16StringSize(this.country, 15);
        size += Codec.sizeOfInt();
        // The limits differ per field (street 81, postal 31, country 15), so copy each one from
        // that field's write and read calls rather than from a neighbouring line.
        size += Codec.utf16StringSize(this.street, 81);
        size += Codec.utf16StringSize(this.city, 20);
        size += Codec.utf16StringSize(this.postal, 31);
        size += Codec.sizeOfInt();
        // visits and streak are the only fields sent with writeLong, which gives the only two
        // sizeOfLong terms; their neighbours lastSeen and created are 32-bit.
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.avatar);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfDouble();
        // The total is ten sizeOfInt, three sizeOfUInt, two sizeOfLong and three sizeOfDouble
        // terms, plus nine bounded and two unbounded string sizes: 29 terms for 29 fields.
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUInt32(p_outputBuffer, this.userId);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.nickname, 20);
        Codec.writeUInt32(p_outputBuffer, this.sessionId);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.handle, 10);
        Codec.writeUInt32(p_outputBuffer, this.groupId);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.bio, 12);
        Codec.writeUInt32(p_outputBuffer, this.joinedAt);
        Codec.writeInt(p_outputBuffer, this.level);
        Codec.writeUtf16String(p_outputBuffer, this.region);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.email, 20);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.phone, 20);
        Codec.writeInt(p_outputBuffer, this.rank);
        Codec.writeDouble(p_outputBuffer, this.score);
        Codec.writeInt(p_outputBuffer, this.tier);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.country, 15);
        // birthday is a long written as 32 bits, and it matches the sizeOfInt term that follows
        // country's bounded size.
        Codec.writeUInt32(p_outputBuffer, this.birthday);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.street, 81);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.city, 20);
        Codec.writeUtf16StringBounded(p_outputBuffer, this.postal, 31);
        Codec.writeUInt32(p_outputBuffer, this.lastSeen);
        Codec.writeLong(p_outputBuffer, this.visits);
        Codec.writeLong(p_outputBuffer, this.streak);
        Codec.writeUInt32(p_outputBuffer, this.created);
        Codec.writeUInt32(p_outputBuffer, this.updated);
        Codec.writeUtf16String(p_outputBuffer, this.avatar);
        Codec.writeUInt32(p_outputBuffer, this.points);
        Codec.writeUInt32(p_outputBuffer, this.flags);
        Codec.writeDouble(p_outputBuffer, this.lat);
        Codec.writeDouble(p_outputBuffer, this.lon);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.userId = Codec.readUInt32(p_inputBuffer);
        this.nickname = Codec.readUtf16StringBounded(p_inputBuffer, 20);
        this.sessionId = Codec.readUInt32(p_inputBuffer);
        this.handle = Codec.readUtf16StringBounded(p_inputBuffer, 10);
        this.groupId = Codec.readUInt32(p_inputBuffer);
        this.bio = Codec.readUtf16StringBounded(p_inputBuffer, 12);
        this.joinedAt = Codec.readUInt32(p_inputBuffer);
        this.level = Codec.readInt(p_inputBuffer);
        this.region = Codec.readUtf16String(p_inputBuffer);
        this.email = Codec.readUtf16StringBounded(p_inputBuffer, 20);
        this.phone = Codec.readUtf16StringBounded(p_inputBuffer, 20);
        this.rank = Codec.readInt(p_inputBuffer);
        this.score = Codec.readDouble(p_inputBuffer);
        this.tier = Codec.readInt(p_inputBuffer);
        this.country = Codec.readUtf16StringBounded(p_inputBuffer, 15);
        this.birthday = Codec.readUInt32(p_inputBuffer);
        this.street = Codec.readUtf16StringBounded(p_inputBuffer, 81);
        this.city = Codec.readUtf16StringBounded(p_inputBuffer, 20);
        this.postal = Codec.readUtf16StringBounded(p_inputBuffer, 31);
        this.lastSeen = Codec.readUInt32(p_inputBuffer);
        this.visits = Codec.readLong(p_inputBuffer);
        this.streak = Codec.readLong(p_inputBuffer);
        this.created = Codec.readUInt32(p_inputBuffer);
        this.updated = Codec.readUInt32(p_inputBuffer);
        this.avatar = Codec.readUtf16String(p_inputBuffer);
        this.points = Codec.readUInt32(p_inputBuffer);
        this.flags = Codec.readUInt32(p_inputBuffer);
        this.lat = Codec.readDouble(p_inputBuffer);
        this.lon = Codec.readDouble(p_inputBuffer);
        // Reports bodySize() of the decoded profile.
        return bodySize();
    }
}
