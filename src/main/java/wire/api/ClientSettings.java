package wire.api;

import java.io.IOException;
import java.util.ArrayList;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class ClientSettings implements BinaryRecord {
    public ArrayList addressRanges = new ArrayList();

    @Override
    public int readBody(WireStream in) throws IOException {
        int size = 0;
        addressRanges = new ArrayList();
        int addressRangesCount = Codec.readInt(in);
        size += Codec.sizeOfInt();
        for (int i = 0; i < addressRangesCount; i++) {
            AddressRange item = new AddressRange();
            size += item.readBody(in);
            addressRanges.add(item);
        }
        return size;
    }

    @Override
    public void writeBody(WireStream out) throws IOException {
        Codec.writeInt(out, addressRanges.size());
        for (int i = 0; i < addressRanges.size(); i++) {
            ((AddressRange) addressRanges.get(i)).writeBody(out);
        }
    }

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.sizeOfInt();
        for (int i = 0; i < addressRanges.size(); i++) {
            size += ((AddressRange) addressRanges.get(i)).bodySize();
        }
        return size;
    }
}
