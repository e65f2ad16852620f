package ds.api.abstractapi.enc;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoException;

/**
 * Sends the offered ciphers with their key material. The server answers only with the cipher it
 * takes, so the key material travels masked with a key stream that both ends derive from the
 * shared prime and generator and the client's public value g^x mod p.
 * <p>
 * Layout (each block is a four-byte length, high byte first, then the bytes): the public value,
 * the number of ciphers, then per cipher its name (UTF-16BE) and its masked key.
 */
public final class KeyExchange
{
    private BigInteger prime;
    private BigInteger generator;

    public KeyExchange(BigInteger sharedPrime, BigInteger generator)
    {
        this.prime = sharedPrime;
        this.generator = generator;
    }

    public final void exchange(OutputStream output, CipherNegotiator negotiator) throws IOException, CryptoException
    {
        SecureRandom random = new SecureRandom();
        byte[] publicValue = generator.modPow(new BigInteger(prime.bitLength() - 1, random), prime).toByteArray();
        writeBlock(output, publicValue);
        writeUInt32(output, negotiator.ciphers.size());
        for (int i = 0; i < negotiator.ciphers.size(); i++)
        {
            KeyCipherFactory factory = (KeyCipherFactory) negotiator.ciphers.get(i);
            byte[] key = factory.generateKey(random);
            negotiator.keys.add(key);
            writeBlock(output, factory.getAlgorithmName().getBytes("UTF-16BE"));
            writeBlock(output, mask(prime, generator, publicValue, i, key.clone()));
        }
    }

    /**
     * XORs data with the key stream of the cipher at the given position; masking twice gives the
     * data back.
     */
    public static byte[] mask(BigInteger prime, BigInteger generator, byte[] publicValue, int position, byte[] data) throws CryptoException
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("SHA-256");
        }
        catch (Exception ex)
        {
            throw new CryptoException(ex.getMessage());
        }
        byte[] block = null;
        for (int i = 0; i < data.length; i++)
        {
            if (i % 32 == 0)
            {
                digest.update(prime.toByteArray());
                digest.update(generator.toByteArray());
                digest.update(publicValue);
                digest.update(new byte[] {(byte) position, (byte) (i / 32)});
                block = digest.digest();
            }
            data[i] ^= block[i % 32];
        }
        return data;
    }

    private static void writeBlock(OutputStream output, byte[] data) throws IOException
    {
        writeUInt32(output, data.length);
        output.write(data);
    }

    private static void writeUInt32(OutputStream output, long value) throws IOException
    {
        output.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
