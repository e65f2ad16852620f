/*
 * A record whose body is empty: bodySize() and readBody() both return 0, and writeBody() emits no
 * bytes.
 */
package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

public final class VoidRecord
        implements BinaryRecord
{
    @Override
    public final int bodySize ()
    {
        return 0;
    }

    /**
     * Declares no IOException because it never touches the stream.
     */
    @Override
    public final void writeBody (WireStream p_outputBuffer)
    {
    }

    @Override
    public final int readBody (WireStream p_inputBuffer)
    {
        // Reads nothing and returns 0 to match bodySize().
        return 0;
    }
}
