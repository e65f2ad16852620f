package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

/**
 * Record with no payload: zero bytes in size, reads nothing and writes nothing.
 */
public final class EmptyRecord7 implements BinaryRecord {
    @Override
    public final int bodySize()
    {
        return 0;
    }

    @Override
    public final int readBody(WireStream in)
    {
        return 0;
    }

    @Override
    public final void writeBody(WireStream out)
    {

    }
}
