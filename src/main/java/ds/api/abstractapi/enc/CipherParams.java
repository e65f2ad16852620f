package ds.api.abstractapi.enc;

import java.security.SecureRandom;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * AES in counter mode, offered first in the negotiation.
 */
public final class CipherParams implements KeyCipherFactory
{
    private static CipherParams instance = new CipherParams();

    public static CipherParams getInstance() {
        return instance;
    }

    private CipherParams() {

    }

    @Override
    public final String getAlgorithmName() {
        return "AES";
    }

    // two 32-byte halves, each a 16-byte key followed by a 16-byte IV, one half per direction
    @Override
    public final byte[] generateKey(SecureRandom csprng) {
        byte[] key = new byte[64];
        csprng.nextBytes(key);
        return key;
    }

    @Override
    public final StreamCipher createEncryptor(byte[] key, boolean IVusingPublicKey) {
        return create(key, 0);
    }

    @Override
    public final StreamCipher createDecryptor(byte[] key, boolean IVdataIsSymmEncrypted) {
        return create(key, 32);
    }

    private static StreamCipher create(byte[] key, int offset) {
        if (key.length != 64) {
            throw new RuntimeException("Invalid request size: 64 bytes expected");
        }
        StreamCipher result = SICBlockCipher.newInstance(AESEngine.newInstance());
        result.init(true, new ParametersWithIV(new KeyParameter(key, offset, 16), key, offset + 16, 16));
        return result;
    }
}
