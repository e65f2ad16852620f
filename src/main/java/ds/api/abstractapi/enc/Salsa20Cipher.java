package ds.api.abstractapi.enc;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.Salsa20Engine;

/**
 * Salsa20 with a given round count; a stream cipher encrypts and decrypts alike.
 */
public final class Salsa20Cipher extends Salsa20Engine
{
    public Salsa20Cipher(int rounds)
    {
        super(rounds);
    }

    public final void init(CipherParameters params)
    {
        init(true, params);
    }
}
