/*
 * Encodes an amount with writeUInt32, then a UTF-16 currency string, then a double rate, and reads
 * them back in that same order. bodySize adds the literal 4 for amount to the Codec sizes of the
 * string and the double.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class AmountRecord implements BinaryRecord {
    public long amount;
    public String currency;
    public double rate;

    @Override
    public final int bodySize() {
        Codec.uInt32Size(); // amount
        // the fixed-width field above takes 4 bytes
        int size = 4;
        size += Codec.stringSize(currency);
        size += Codec.doubleSize(); // rate
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) throws IOException {
        Codec.writeUInt32(stream, amount);
        Codec.writeUtf16String(stream, currency);
        Codec.writeDouble(stream, rate);
    }

    @Override
    public final int readBody(WireStream stream) throws IOException {
        this.amount = Codec.readUInt32(stream);
        this.currency = Codec.readUtf16String(stream);
        this.rate = Codec.readDouble(stream);
        // The returned count depends on the currency string just read, so it can differ from one
        // record to the next.
        return bodySize();
    }
}
