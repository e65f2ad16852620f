/*
 * Encodes a currency as two bounded UTF-16 strings, the code with a bound of 3 and the name with
 * 30, written and read in that order. bodySize adds the two bounded sizes with the same bounds,
 * and readBody returns that sum for the decoded strings.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.WireStream;

public final class CurrencyRecord implements BinaryRecord {

    public String currencyCode;
    public String currencyName;

    @Override
    public int bodySize() {
        int size = 0;
        size += Codec.utf16StringSize(currencyCode, 3);
        size += Codec.utf16StringSize(currencyName, 30);
        return size;
    }

    @Override
    public void writeBody(WireStream output) throws IOException {
        Codec.writeUtf16StringBounded(output, currencyCode, 3);
        Codec.writeUtf16StringBounded(output, currencyName, 30);
    }

    @Override
    public int readBody(WireStream input) throws IOException {
        // The code must be read before the name because the body has no field markers. These
        // bounds must stay equal to the ones in writeBody.
        currencyCode = Codec.readUtf16StringBounded(input, 3);
        currencyName = Codec.readUtf16StringBounded(input, 30);

        return bodySize();
    }
}
