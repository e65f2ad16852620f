package wire.api;

import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

/**
 * An empty record: size and readFields return 0 and nothing is written.
 */
public final class NoOpRecord
        implements BinaryRecord
{
    @Override
    public final int size ()
    {
        return 0;
    }

    @Override
    public final void writeFields (WireStream p_outputBuffer)
    {
    }

    @Override
    public final int readFields (WireStream p_inputBuffer)
    {
        // Consumes no input, which agrees with size() being 0.
        return 0;
    }
}
