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

    public final StreamCipher createInputCipher(int method, boolean IVdataIsSymmEncrypted)
    {
        return ((KeyCipherFactory) ciphers.get(method)).createDecryptor((byte[]) keys.get(method), IVdataIsSymmEncrypted);
    }

    public final StreamCipher createOutputCipher(int method, boolean IVusingPublicKey)
    {
        return ((KeyCipherFactory) ciphers.get(method)).createEncryptor((byte[]) keys.get(method), IVusingPublicKey);
    }
}
