package ds.api.abstractapi.enc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.crypto.StreamCipher;

/**
 * The negotiated ciphers of a connection: one decrypts what is read, the other encrypts what is
 * written.
 */
public final class CipherStream
{
    private StreamCipher in;
    private StreamCipher out;

    public CipherStream(StreamCipher in, StreamCipher out)
    {
        this.in = in;
        this.out = out;
    }

    /**
     * Reads all len bytes and decrypts them into buff.
     */
    public final void read(InputStream input, byte[] buff, int off, int len) throws IOException
    {
        int done = 0;
        while (done < len)
        {
            int n = input.read(buff, off + done, len - done);
            if (n == -1)
            {
                throw new IOException("Connection Closed");
            }
            done += n;
        }
        in.processBytes(buff, off, len, buff, off);
    }

    /**
     * Encrypts and writes len bytes of buff. A stream cipher keeps no block back, so the last
     * call (no data, last set) has nothing left to write.
     */
    public final void write(OutputStream output, byte[] buff, int off, int len, boolean last) throws IOException
    {
        if (buff == null || len == 0)
        {
            return;
        }
        byte[] data = new byte[len];
        out.processBytes(buff, off, len, data, 0);
        output.write(data);
    }

    /**
     * Four bytes, high byte first, as an unsigned value.
     */
    public static long toUInt32(byte[] b, int off)
    {
        return ((b[off] & 0xFFL) << 24) | ((b[off + 1] & 0xFFL) << 16) | ((b[off + 2] & 0xFFL) << 8) | (b[off + 3] & 0xFFL);
    }
}
