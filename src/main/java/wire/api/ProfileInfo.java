package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 4, layout version 6. All data lives in the trailer, and the body is empty both ways.
 */
public final class ProfileInfo extends AbstractMessage {
    public static final Settings KIND_A = new Settings(0, false, true, false, true);

    private int version;
    public String nickname;
    public String bio;
    public String avatarUrl;
    public Date joinedAt;

    /**
     * Decodes the trailing fields from the WireStream.
     *
     * @return encoded size of the fields read
     */
    @Override
    public final int readBody(WireStream wireBuffer) throws IOException {
        // The trailer order is version, nickname, bio, avatarUrl, joinedAt. Bounded reads cap
        // nickname and bio at 32 and avatarUrl at a fixed 3.
        version = Codec.readInt(wireBuffer);
        nickname = Codec.readUtf16StringBounded(wireBuffer, 32);
        bio = Codec.readUtf16StringBounded(wireBuffer, 32);
        avatarUrl = Codec.readFixedString(wireBuffer, 3);
        joinedAt = Codec.readDate(wireBuffer);

        int size = 0;
        size += Codec.sizeOfUInt();
        size += Codec.utf16StringSize(nickname, 32);
        size += Codec.utf16StringSize(bio, 32);
        size += Codec.asciiStringSize(avatarUrl, 3);
        // joinedAt is read with readDate but sized with sizeOfFlag. The reported size depends on
        // those matching.
        size += Codec.sizeOfFlag();
        return size;
    }

    /**
     * Decodes the message body from the WireStream.
     *
     * @return encoded size of the body
     */
    @Override
    public final int readRequest(WireStream wireBuffer) {
        // The body reads nothing, so the trailer is the only source of field values.
        ProfileInfo self = this;
        return  0;
    }

    /**
     * Computes the encoded size of the message body in bytes.
     *
     * @return size in bytes of the encoded body
     */
    @Override
    public final int bodySize() {
        // Zero because writeBody emits nothing, and trailer fields are not counted here.
        int size = 0;
        return size;
    }

    /**
     * Creates a new instance of the corresponding BinaryRecord.
     */
    @Override
    public final BinaryRecord newBody() {
        return new ProfileInfoPayload();
    }

    /**
     * Encodes the message body into the given WireStream.
     */
    @Override
    public final void writeBody(WireStream wireBuffer) {
    }

    /**
     * Returns the structural version (layout version) of this message.
     *
     * @return layout version
     */
    @Override
    public final int getMessageVersion() {
        return 6;
    }

    /**
     * Returns the unique message identifier.
     *
     * @return message ID
     */
    @Override
    public final int getMessageId() {
        return 4;
    }

}
