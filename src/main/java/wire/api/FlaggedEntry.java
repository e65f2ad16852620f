package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 0x1038, version 5, whose only payload is one boolean.
 */
public final class FlaggedEntry extends AbstractMessage
{
    /**
     * Kind 0 and kind 1 settings have different flag patterns.
     */
    public static final Settings leafKind = new Settings(0,     false, false, true, false);
    public static final Settings branchKind = new Settings(1,   true, false, false, true);
    private boolean flag;
    @Override
    public final int getMessageId() { return 0x1038; }
    @Override
    public final int getMessageVersion() { return 5; }

    @Override
    public final int readBody(WireStream in) { return 0; }

    @Override
    public final int bodySize() {
        int size = 0;
        size += Codec.sizeOfBoolean();
        return size;
    }

    /**
     * Returns the boolean's size rather than calling computeSize; both give the same value.
     */
    @Override
    public final int readRequest(WireStream in) throws IOException
    {
        int size = 0;
        this.flag = Codec.readBoolean(in);
        size += Codec.sizeOfBoolean();
        return size;
    }

    /**
     * Its body is a PacketRecord.
     */
    @Override
    public final BinaryRecord newBody() { return new PacketRecord(); }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeBoolean(out, this.flag);
    }
}
