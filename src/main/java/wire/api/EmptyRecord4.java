/*
 * A record with no fields: writeBody writes nothing, and bodySize and readBody both report zero
 * bytes, so the three methods agree.
 */
package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

public final class EmptyRecord4 implements BinaryRecord {

    @Override
    public final int bodySize() {
        int size = 0;
        return size;
    }

    @Override
    public final void writeBody(WireStream stream) {
    }

    @Override
    public final int readBody(WireStream stream) {
        final EmptyRecord4 record = this;
        return 0;
    }
}
