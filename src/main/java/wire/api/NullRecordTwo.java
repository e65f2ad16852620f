package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

/**
 * A record with no fields. It always reports size 0, writes nothing and reads nothing.
 */
public final class NullRecordTwo implements BinaryRecord {

    @Override
    public final int bodySize() {
        return 0;
    }

    @Override
    public final void writeBody(WireStream ostream) {
    }

    @Override
    public final int readBody(WireStream istream) {
        // Nothing is consumed from istream, and 0 is returned to match bodySize().
        NullRecordTwo self = this; return 0;
    }
}
