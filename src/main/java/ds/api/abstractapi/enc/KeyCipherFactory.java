package ds.api.abstractapi.enc;

import java.security.SecureRandom;

import org.bouncycastle.crypto.StreamCipher;

/**
 * A cipher that can be offered in the negotiation: it makes the key material and, from it, the
 * stream ciphers of the two directions.
 */
public interface KeyCipherFactory
{
    String getAlgorithmName();

    byte[] generateKey(SecureRandom csprng);

    StreamCipher createEncryptor(byte[] key, boolean IVusingPublicKey);

    StreamCipher createDecryptor(byte[] key, boolean IVdataIsSymmEncrypted);
}
