package stubs;

import ds.api.abstractapi.enc.CipherParams;
import ds.api.abstractapi.enc.CipherStream;
import ds.api.abstractapi.enc.KeyCipherFactory;
import ds.api.abstractapi.enc.KeyExchange;
import ds.api.abstractapi.enc.Salsa20Provider;
import messaging.api.abstractapi.WireStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;

/**
 * Stand-in for the backup server (not the real server): the server half of a connection.
 * accept() reads the encryption negotiation that Connection.open starts and returns the
 * encrypted stream, which a MessageManager then serves; answer() completes the negotiation once
 * that manager's handlers are in place, since the operator sends its login as soon as it has the
 * answer.
 */
public final class StandInPeer implements WireStream
{
    /**
     * Reads the client's offer and takes the cipher with the given name; answer() sends its position.
     */
    public static StandInPeer accept(Socket socket, BigInteger prime, BigInteger generator, String cipherName) throws Exception
    {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        OutputStream out = socket.getOutputStream();
        if (in.read() != 0xAA)
        {
            throw new IOException("No negotiation");
        }
        byte[] publicValue = readBlock(in);
        int count = in.readInt();
        CipherStream cipher = null;
        int method = -1;
        for (int i = 0; i < count; i++)
        {
            String name = new String(readBlock(in), "UTF-16BE");
            byte[] key = KeyExchange.mask(prime, generator, publicValue, i, readBlock(in));
            KeyCipherFactory[] factories = {CipherParams.getInstance(), Salsa20Provider.getInstance()};
            for (KeyCipherFactory factory : factories)
            {
                if (cipher == null && name.equals(cipherName) && factory.getAlgorithmName().equals(name))
                {
                    // the client encrypts with the encryptor's half of the key, and decrypts with the other
                    cipher = new CipherStream(factory.createEncryptor(key, false), factory.createDecryptor(key, true));
                    method = i;
                }
            }
        }
        return new StandInPeer(socket, in, out, cipher, method);
    }

    /** Sends the position of the cipher taken, which ends the negotiation. */
    public void answer() throws IOException
    {
        out.write(method);
        out.flush();
    }

    private static byte[] readBlock(DataInputStream in) throws IOException
    {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private final CipherStream cipher;
    private final int method;
    private final byte[] pushback = new byte[16];
    private int pushbackCount = 0;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    private StandInPeer(Socket socket, DataInputStream in, OutputStream out, CipherStream cipher, int method)
    {
        this.socket = socket;
        this.in = in;
        this.out = out;
        this.cipher = cipher;
        this.method = method;
    }

    public byte readByte() throws IOException
    {
        if (pushbackCount > 0)
        {
            return pushback[--pushbackCount];
        }
        byte[] b = new byte[1];
        cipher.read(in, b, 0, 1);
        return b[0];
    }

    public void readBytes(byte[] buff, int off, int len) throws IOException
    {
        for (int i = 0; i < len; i++)
        {
            buff[off + i] = readByte();
        }
    }

    public synchronized void writeByte(byte b)
    {
        pending.write(b);
    }

    public void unreadByte(byte b)
    {
        pushback[pushbackCount++] = b;
    }

    public synchronized void flush()
    {
        try
        {
            cipher.write(out, pending.toByteArray(), 0, pending.size(), true);
            out.flush();
            pending.reset();
        }
        catch (IOException ex)
        {
            close();
        }
    }

    public void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException ex)
        {
        }
    }

    public void abort()
    {
    }
}
