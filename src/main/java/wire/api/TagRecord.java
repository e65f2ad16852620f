package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class TagRecord implements BinaryRecord {
    public String tagOne = "";
    public String tagThree = "";
    public String tagTwo = "";

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        tagOne = Codec.readUtf16String(in);
        size += Codec.stringSize(tagOne);
        tagThree = Codec.readUtf16String(in);
        size += Codec.stringSize(tagThree);
        tagTwo = Codec.readUtf16String(in);
        size += Codec.stringSize(tagTwo);
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeUtf16String(out, tagOne);
        Codec.writeUtf16String(out, tagThree);
        Codec.writeUtf16String(out, tagTwo);
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.stringSize(tagOne);
        size += Codec.stringSize(tagThree);
        size += Codec.stringSize(tagTwo);
        return size;
    }
}
