package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 0xff0, version 3: two bounded strings and two dates.
 */
public final class TitledEntry extends AbstractMessage
{

    public String title;
    public String subtitle;
    public java.util.Date startDate;
    public java.util.Date endDate;
    /**
     * All three kinds share the same flags and differ only in their number.
     */
    public static final Settings firstKind = new Settings(0,     true,  false, false, true);
    public static final Settings secondKind =  new Settings(1,  true,  false, false, true);
    public static final Settings thirdKind = new Settings(2,   true,  false, false, true);

    @Override
    public final int getMessageId() { return 0xff0; }
    @Override
    public final int getMessageVersion() { return 3; }
    @Override
    public final int readBody(WireStream in) { return 0; }

    /**
     * The title is capped at 10 and the subtitle at 12; these caps must match read and write.
     */
    @Override
    public final int bodySize()
    {
        int size = 0;
        size += Codec.utf16StringSize(this.title, 10);
        size += Codec.utf16StringSize(this.subtitle, 12);
        // Each date is counted with the flag size.
        size += Codec.sizeOfFlag(); // startDate
        size += Codec.sizeOfFlag(); // endDate
        return size;
    }

    /**
     * Reads in write order and returns the computed size.
     */
    @Override
    public final int readRequest(WireStream in) throws IOException
    {
        this.title = Codec.readUtf16StringBounded(in, 10);
        this.subtitle = Codec.readUtf16StringBounded(in, 12);
        this.startDate = Codec.readDate(in);
        this.endDate = Codec.readDate(in);
        return bodySize();
    }

    /**
     * Its body is a MessageRecord.
     */
    @Override
    public final BinaryRecord newBody() { return new MessageRecord(); }

    @Override
    public final void writeBody(WireStream out) throws IOException
    {
        Codec.writeUtf16StringBounded(out, this.title, 10);
        Codec.writeUtf16StringBounded(out, this.subtitle, 12);
        Codec.writeDate(out, this.startDate);
        Codec.writeDate(out, this.endDate);
    }
}
