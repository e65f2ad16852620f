package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;

/**
 * Message 6090, version 1.
 */
public final class MediaTrack extends AbstractMessage {
    public static final Settings KIND_PLAIN = new Settings(0, true, false, false, false);
    public static final Settings KIND_TEXT = new Settings(1, true, false, false, false);

    public long entryId;
    public long durationMs;
    public double sampleRate;
    public long bitDepth;
    public long channelCount;
    public String codecName = "";
    public int bitrate;
    public double gain;
    public double volume;
    public int layout;
    public String encoder = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        entryId = Codec.readLong(in);
        size += Codec.sizeOfLong();
        durationMs = Codec.readLong(in);
        size += Codec.sizeOfLong();
        sampleRate = Codec.readDouble(in);
        size += Codec.sizeOfDouble();
        bitDepth = Codec.readLong(in);
        size += Codec.sizeOfLong();
        channelCount = Codec.readLong(in);
        size += Codec.sizeOfLong();
        codecName = Codec.readUtf16String(in);
        size += Codec.stringSize(codecName);
        bitrate = Codec.readInt(in);
        size += Codec.sizeOfInt();
        gain = Codec.readDouble(in);
        size += Codec.sizeOfDouble();
        volume = Codec.readDouble(in);
        size += Codec.sizeOfDouble();
        layout = Codec.readInt(in);
        size += Codec.sizeOfInt();
        encoder = Codec.readUtf16String(in);
        size += Codec.stringSize(encoder);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeLong(out, entryId);
        Codec.writeLong(out, durationMs);
        Codec.writeDouble(out, sampleRate);
        Codec.writeLong(out, bitDepth);
        Codec.writeLong(out, channelCount);
        Codec.writeUtf16String(out, codecName);
        Codec.writeInt(out, bitrate);
        Codec.writeDouble(out, gain);
        Codec.writeDouble(out, volume);
        Codec.writeInt(out, layout);
        Codec.writeUtf16String(out, encoder);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfLong();
        size += Codec.sizeOfLong();
        size += Codec.stringSize(codecName);
        size += Codec.sizeOfInt();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfDouble();
        size += Codec.sizeOfInt();
        size += Codec.stringSize(encoder);
        return size;
    }

    @Override
    public BinaryRecord newBody() {
        return new EmptyRecord4();
    }

    @Override
    public int getMessageVersion() {
        return 1;
    }

    @Override
    public int getMessageId() {
        return 6090;
    }
}
