/*
 * A record with an empty body: it writes nothing, reads nothing and reports a size of 0.
 */
package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

public final class NoOpRecord
        implements BinaryRecord
{
    @Override
    public final int bodySize ()
    {
        return 0;
    }

    /**
     * No stream call is made, so no IOException is declared.
     */
    @Override
    public final void writeBody (WireStream p_outputBuffer)
    {
    }

    @Override
    public final int readBody (WireStream p_inputBuffer)
    {
        // Consumes no input, which agrees with bodySize() being 0.
        return 0;
    }
}
