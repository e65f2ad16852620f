package ds.api.abstractapi.enc;

import java.util.ArrayList;

import org.bouncycastle.crypto.StreamCipher;

/**
 * The ciphers offered to the server, with the key material made for each during the key
 * exchange; the server answers with the position of the one it takes.
 */
public final class CipherNegotiator
{
    ArrayList ciphers = new ArrayList();
    ArrayList keys = new ArrayList();

    public final void addCipher(KeyCipherFactory factory)
    {
        ciphers.add(factory);
    }

    public final StreamCipher createInputCipher(int method, boolean IVdataIsSymmEncrypted) throws java.io.IOException
    {
        return factory(method).createDecryptor((byte[]) keys.get(method), IVdataIsSymmEncrypted);
    }

    public final StreamCipher createOutputCipher(int method, boolean IVusingPublicKey) throws java.io.IOException
    {
        return factory(method).createEncryptor((byte[]) keys.get(method), IVusingPublicKey);
    }

    private KeyCipherFactory factory(int method) throws java.io.IOException
    {
        if (method >= keys.size())
        {
            throw new java.io.IOException("Unknown encryption method: " + method);
        }
        return (KeyCipherFactory) ciphers.get(method);
    }
}
