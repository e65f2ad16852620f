/*
 * Encodes a session record of 14 fields, seven longs carried through UInt32 calls, five bounded
 * strings and two unbounded ones, into a binary body and decodes it back. bodySize, writeBody and
 * readBody each walk the same field order, so a change to one method's sequence has to be repeated
 * in the other two, and a reader decodes purely by position.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class SessionRecord5 implements BinaryRecord {

    public long sequence;
    public String userName;
    public long version;
    public String deviceId;
    public String locale;
    public String token;
    /**
     * secret, signature and the five longs below are private and, within this class, set only by
     * readBody, so a new instance writes null or 0 for them.
     */
    private String secret;
    public String nickname;
    private String signature;
    private long createdAt;
    private long updatedAt;
    private long expiresAt;
    private long lastLogin;
    private long loginCount;

    /**
     * Returns the size of record content in bytes.
     */
    @Override
    public final int bodySize() {
        // Seven sizeOfInt terms cover sequence, version and the five trailing longs, matching
        // their seven writeUInt32 calls; the bounded string terms use the same limits (12, 10, 50,
        // 50, 50) as the write and read calls.
        int size = Codec.sizeOfInt();
        size += Codec.utf16StringSize(userName, 12);
        size += Codec.sizeOfInt();
        size += Codec.utf16StringSize(deviceId, 10);
        size += Codec.utf16StringSize(locale, 50);
        // token and signature are sized without a bound, matching their unbounded write and read
        // calls.
        size += Codec.stringSize(token);
        size += Codec.utf16StringSize(secret, 50);
        size += Codec.utf16StringSize(nickname, 50);
        size += Codec.stringSize(signature);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        return size;
    }

    /**
     * Writes the content to the specified binary stream.
     *
     * @param stream binary stream to write the content.
     */
    @Override
    public final void writeBody(WireStream stream) throws IOException {
        // Each long goes out through writeUInt32 in the same order bodySize sums its term.
        Codec.writeUInt32(stream, sequence);
        Codec.writeUtf16StringBounded(stream, userName, 12);
        Codec.writeUInt32(stream, version);
        Codec.writeUtf16StringBounded(stream, deviceId, 10);
        Codec.writeUtf16StringBounded(stream, locale, 50);
        Codec.writeUtf16String(stream, token);
        Codec.writeUtf16StringBounded(stream, secret, 50);
        Codec.writeUtf16StringBounded(stream, nickname, 50);
        Codec.writeUtf16String(stream, signature);
        Codec.writeUInt32(stream, createdAt);
        Codec.writeUInt32(stream, updatedAt);
        Codec.writeUInt32(stream, expiresAt);
        Codec.writeUInt32(stream, lastLogin);
        Codec.writeUInt32(stream, loginCount);
    }

    /**
     * Reads content from the specified binary stream.
     *
     * @param stream binary stream to read content.
     */
    @Override
    public final int readBody(WireStream stream) throws IOException {
        sequence = Codec.readUInt32(stream);
        userName = Codec.readUtf16StringBounded(stream, 12);
        version = Codec.readUInt32(stream);
        deviceId = Codec.readUtf16StringBounded(stream, 10);
        locale = Codec.readUtf16StringBounded(stream, 50);
        token = Codec.readUtf16String(stream);
        secret = Codec.readUtf16StringBounded(stream, 50);
        nickname = Codec.readUtf16StringBounded(stream, 50);
        signature = Codec.readUtf16String(stream);
        createdAt = Codec.readUInt32(stream);
        updatedAt = Codec.readUInt32(stream);
        expiresAt = Codec.readUInt32(stream);
        lastLogin = Codec.readUInt32(stream);
        loginCount = Codec.readUInt32(stream);
        // Returns the size recomputed from the new field values, not a byte count read off the
        // stream.
        return bodySize();
    }

}
