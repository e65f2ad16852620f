/*
 * Builds Salsa20 stream ciphers from one 80-byte key block. generateKey fills the block from the
 * caller's random generator. The encryptor and decryptor each take a 32-byte key and an 8-byte IV
 * from their own half of the block, and each initializes a 12-round Salsa20Cipher with them. The
 * two directions therefore use separate keys and IVs.
 */
package ds.api.abstractapi.enc;

import java.security.SecureRandom;

import org.bouncycastle.crypto.StreamCipher;

public final class Salsa20Provider implements KeyCipherFactory
{
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance is the
     * only way to get a provider.
     */
    private static Salsa20Provider instance = new Salsa20Provider();

    public static Salsa20Provider getInstance() {
        return instance;
    }

    private Salsa20Provider() {

    }

    @Override
    public final String getAlgorithmName() {
        return "Salsa20";
    }

    @Override
    public final byte[] generateKey(SecureRandom csprng) {
        // 80 bytes is two halves of 32 key bytes plus 8 IV bytes each, which is the layout both
        // create methods check for.
        byte[] key = new byte[80];
        csprng.nextBytes(key);
        return key;
    }

    // the first 40 bytes hold the key and IV used in this direction
    @Override
    public final StreamCipher createEncryptor(byte[] key,
                                   boolean IVusingPublicKey) {
        // Any other length, including an empty array, throws an unchecked exception before any
        // byte is copied.
        if (key.length != 80) {
            throw new RuntimeException("Invalid request size: 80 bytes expected");
        }
        byte[] encKey = new byte[32];
        byte[] IV = new byte[8];
        int z = 0;
        // z keeps counting across both loops, so bytes 0 to 31 become the key and bytes 32 to 39
        // the IV.
        for (int j = 0; j < 32; j++) {
            encKey[j] = key[z++];
        }
        for (int j = 0; j < 8; j++) {
            IV[j] = key[z++];
        }

        final int ROUNDS = 12;
        Salsa20Cipher result = new Salsa20Cipher(ROUNDS);
        result.init(new org.bouncycastle.crypto.params.ParametersWithIV(new org.bouncycastle.crypto.params.KeyParameter(encKey), IV));
        return result;
    }

    // the last 40 bytes hold the key and IV used in the other direction
    @Override
    public final StreamCipher createDecryptor(byte[] key,
                                   boolean IVdataIsSymmEncrypted) {
        if (key.length != 80) {
            throw new RuntimeException("Invalid request size: 80 bytes expected");
        }
        byte[] encKey = new byte[32];
        byte[] IV = new byte[8];
        // Starting at 40 makes bytes 40 to 71 the key and bytes 72 to 79 the IV.
        int z = 40;
        for (int j = 0; j < 32; j++) {
            encKey[j] = key[z++];
        }
        for (int j = 0; j < 8; j++) {
            IV[j] = key[z++];
        }

        final int ROUNDS = 12;
        Salsa20Cipher result = new Salsa20Cipher(ROUNDS);
        result.init(new org.bouncycastle.crypto.params.ParametersWithIV(new org.bouncycastle.crypto.params.KeyParameter(encKey), IV));
        return result;
    }
}
