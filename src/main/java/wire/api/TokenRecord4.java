/*
 * Encodes a token record: two 32-bit times, four unbounded strings, a scope bounded to 20, a
 * revoked flag and a 32-bit version. bodySize(), writeBody() and readBody() walk the fields in the
 * same order, and readBody() returns bodySize() computed from the decoded values.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TokenRecord4
        implements BinaryRecord
{
    /**
     * expiry is private with no accessor, so only readBody assigns it.
     */
    private long expiry;
    public long issuedAt;
    public String token;
    public String issuer;
    public String audience;
    public String subject;
    public String scope;
    public boolean revoked;
    /**
     * version is a long but sent with writeUInt32, so its size term is sizeOfInt.
     */
    public long version;

    @Override
    public final int bodySize ()
    {
        int size = 0;
        size += Codec.sizeOfInt();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(this.token);
        size += Codec.stringSize(this.issuer);
        size += Codec.stringSize(this.audience);
        size += Codec.stringSize(this.subject);
        size += Codec.utf16StringSize(this.scope, 20);
        // revoked is written with writeBoolean and counted with sizeOfSmallInt. The whole body is
        // two sizeOfInt terms, four string sizes, one bounded size, one small-int and a final
        // sizeOfInt.
        size += Codec.sizeOfSmallInt();
        size += Codec.sizeOfInt();
        return size;
    }

    @Override
    public final void writeBody (WireStream p_outputBuffer) throws IOException
    {
        Codec.writeUInt32(p_outputBuffer, this.expiry);
        Codec.writeUInt32(p_outputBuffer, this.issuedAt);
        Codec.writeUtf16String(p_outputBuffer, this.token);
        Codec.writeUtf16String(p_outputBuffer, this.issuer);
        Codec.writeUtf16String(p_outputBuffer, this.audience);
        Codec.writeUtf16String(p_outputBuffer, this.subject);
        // The limit of 20 matches utf16StringSize in bodySize() and the read below.
        Codec.writeUtf16StringBounded(p_outputBuffer, this.scope, 20);
        Codec.writeBoolean(p_outputBuffer, this.revoked);
        Codec.writeUInt32(p_outputBuffer, this.version);
    }

    @Override
    public final int readBody (WireStream p_inputBuffer) throws IOException
    {
        this.expiry = Codec.readUInt32(p_inputBuffer);
        this.issuedAt = Codec.readUInt32(p_inputBuffer);
        this.token = Codec.readUtf16String(p_inputBuffer);
        this.issuer = Codec.readUtf16String(p_inputBuffer);
        this.audience = Codec.readUtf16String(p_inputBuffer);
        this.subject = Codec.readUtf16String(p_inputBuffer);
        this.scope = Codec.readUtf16StringBounded(p_inputBuffer, 20);
        this.revoked = Codec.readBoolean(p_inputBuffer);
        this.version = Codec.readUInt32(p_inputBuffer);
        return bodySize();
    }
}
