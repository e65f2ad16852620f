package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import util.FocusHelper;

/**
 * Message 0x1034, version 4, with no prefix; the body record comes from newBody.
 */
public final class TrackedEntry extends AbstractMessage
{
    public String path;
    public int mode;
    public long size;
    /**
     * Private; set only from the stream and written back.
     */
    private String owner;
    public long   modified;
    public long   accessed;
    public long   created;
    public long   inode;

    /**
     * Three settings, for kinds 0, 1 and 2; only kind 0 has its final flag set.
     */
    public static final Settings plainKind = new Settings(0,  true, false, false, true);
    public static final Settings folderKind = new Settings(1,  true, false, false, false);
    public static final Settings linkKind = new Settings(2,     true, false, false, false);

    @Override
    public final int getMessageId() { return 0x1034; }
    @Override
    public final int getMessageVersion() { return 4; }
    /**
     * No prefix is read, so it contributes zero bytes.
     */
    @Override
    public final int readBody(WireStream in) { return 0; }

    /**
     * Path and owner sizes vary with their text; the six numeric fields take 4 bytes each.
     */
    @Override
    public final int bodySize()
    {
        int size = 0;

        size += Codec.stringSize(this.path);
        size += Codec.sizeOfUInt();       // mode
        size += Codec.sizeOfInt();       // size
        size += Codec.stringSize(this.owner);
        size += Codec.sizeOfInt();       // modified
        size += Codec.sizeOfInt();       // accessed
        size += Codec.sizeOfInt();       // created
        size += Codec.sizeOfInt();       // inode

        return size;
    }

    /**
     * The order must mirror writeFields: path, mode, size, owner, then four unsigned times or ids.
     */
    @Override
    public final int readRequest(WireStream in) throws IOException
    {
        this.path = Codec.readUtf16String(in);
        this.mode = Codec.readInt(in);
        // Unsigned 32-bit read into a long, so values above Integer.MAX_VALUE stay positive.
        this.size = Codec.readUInt32(in);      // unsigned int
        this.owner = Codec.readUtf16String(in);
        this.modified = Codec.readUInt32(in);  // unsigned int
        this.accessed = Codec.readUInt32(in);  // unsigned int
        this.created = Codec.readUInt32(in);   // unsigned int
        this.inode = Codec.readUInt32(in);     // unsigned int
        return this.bodySize();
    }

    @Override
    public final BinaryRecord newBody() { return new FocusHelper(); }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUtf16String(out, this.path);
        Codec.writeInt(out, this.mode);
        Codec.writeUInt32(out, this.size);     // unsigned
        Codec.writeUtf16String(out, this.owner);
        Codec.writeUInt32(out, this.modified); // unsigned
        Codec.writeUInt32(out, this.accessed); // unsigned
        Codec.writeUInt32(out, this.created);  // unsigned
        Codec.writeUInt32(out, this.inode);    // unsigned
    }
}
