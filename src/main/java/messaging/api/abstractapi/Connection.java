package messaging.api.abstractapi;

import ds.api.abstractapi.enc.CipherNegotiator;
import ds.api.abstractapi.enc.CipherParams;
import ds.api.abstractapi.enc.CipherStream;
import ds.api.abstractapi.enc.KeyExchange;
import ds.api.abstractapi.enc.Salsa20Provider;
import ds.errmsg.ExceptionHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Provides a wrapper around a java.net.Socket with 1024 Byte pushback
 * for unreading, and a 4096 Byte buffer for fast sequential writing.
 */

public final class Connection implements WireStream
{

    /**
     * Marks this channel as aborted, so that a read timeout ends the read
     * with an error.
     */
    @Override
    public final void abort()
    {
        // Without this flag, a read timeout flushes output and the read is tried again.
        aborted = true;
    }

    /**
     * Fills len bytes of buff, starting at off, from this channel.
     */
    @Override
    public final void readBytes(byte[] buff, int off, int len) throws IOException
    {
        // Drain the push back if we can, so we don't read off the socket
        //
        while (len > 0 && pushbackCount > 0)
        {
            buff[off++] = pushback[--pushbackCount];
            len--;
        }

        if (len == 0)
        {
            return;
        }

        if (input == null)
        {
            throw new IOException("Error receiving");
        }

        while (running)
        {
            try
            {
                int read = 0;

                // If we are encrypting data then do it here...
                //
                if (cipher != null)
                {
                    // The encrypted path has to fill all len bytes in one call, since read stays 0
                    // and the method returns right after.
                    cipher.read(input, buff, off, len);
                }
                else
                {
                    read = input.read(buff, off, len);

                    // A short plain read loops for the rest; -1 falls through and ends with
                    // Connection Closed.
                    if (read != -1 && read < len)
                    {
                        len -= read;
                        off += read;
                        continue; // Keep looping
                    }
                }

                // When close() runs during a read, this returns quietly with the buffer possibly
                // only part filled.
                if (!running)
                {
                    return;
                }

                if (read != -1)
                {
                    return;
                }
                throw new IOException("Connection Closed");
            }
            catch (InterruptedIOException ex)
            {
                if (aborted)
                {
                    ExceptionHandler.printException(ex);
                    running = false;
                    throw new IOException(ex.getMessage());
                }
                // After a timeout, pending output is flushed, since the peer may be waiting for it
                // before replying, and then the read is tried again.
                flush();
            }
            catch (Exception ex)
            {
                // A read that fails after close() has been called returns quietly instead of
                // throwing.
                if (running)
                {
                    ExceptionHandler.printException(ex);
                    running = false;
                    throw new IOException(ex.getMessage());
                }
                return;
            }
        }
    }

    /**
     * Reads a single byte from the channel, returning the value read without
     * sign extend-ing.
     */
    @Override
    public final byte readByte() throws IOException
    {
        if (input == null)
        {
            throw new IOException("Error receiving");
        }

        int read = 0;

        while (running)
        {
            try
            {
                if (pushbackCount > 0)
                {
                    return pushback[--pushbackCount];
                }
                else
                {
                    if (cipher != null)
                    {
                        byte[] buffer = new byte[1];
                        cipher.read(input, buffer, 0, 1);
                        return buffer[0];
                    }
                    else
                    {
                        read = input.read();
                        if (!running)
                        {
                            return 0;
                        }
                        if (read == -1)
                        {
                            throw new IOException("Connection Closed");
                        }
                        return (byte) read;
                    }

                }
            }
            catch (InterruptedIOException ex)
            {
                if (aborted)
                {
                    ExceptionHandler.printException(ex);
                    running = false;
                    throw new IOException(ex.getMessage());
                }
                flush();
            }
            catch (Exception ex)
            {
                // Plain IOExceptions are passed on without clearing running, so the connection can
                // still be read afterwards.
                if (running)
                {
                    if (!(ex instanceof IOException))
                    {
                        ExceptionHandler.printException(ex);
                        running = false;
                    }
                    throw new IOException(ex.getMessage());
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * @param b The byte to write to the channel. Writes without sign extension.
     */
    @Override
    public final synchronized void writeByte(byte b) throws IOException
    {
        if (output == null)
        {
            throw new IOException("Error sending");
        }

        // Bytes are buffered and sent in 4096-byte blocks; anything less stays here until flush().
        writeBuffer[writeBufferCount++] = b;
        if (writeBufferCount >= 4096)
        {
            if (cipher != null)
            {
                cipher.write(output, writeBuffer, 0, writeBufferCount, false);
            }
            else
            {
                output.write(writeBuffer, 0, writeBufferCount);
            }
            writeBufferCount = 0;
        }
    }

    /**
     * Opens the socket. Use open when constructing the Connection.
     */
    private void connect(String hn, int port, int timeOut, int connectTimeout) throws IOException
    {
        running = true;
        if (connectTimeout < 0)
        {
            socket = new Socket(hn, port);
        }
        else
        {
            InetSocketAddress socketAddress = new InetSocketAddress(hn, port);
            socket = new Socket();
            socket.connect(socketAddress, connectTimeout);
        }

        socket.setReceiveBufferSize(65536);
        socket.setSendBufferSize(16384);

        input = new BufferedInputStream(socket.getInputStream(), 65536);
        output = new BufferedOutputStream(socket.getOutputStream());
        socket.setSoTimeout(timeOut);
    }

    private Connection()
    { }

    @Override
    public final String toString()
    {
        String res = "DS_Connection ";
        if (socket != null)
        {
            res = res + "connected with " + socket.getInetAddress() + " on port " + socket.getPort();
        }
        else
        {
            res = res + "not connected";
        }

        return res;
    }

    /**
     * Pushes a byte back into the channel so that it is the next byte returned
     * by readByte.
     */
    @Override
    public final void unreadByte(byte b)
    {
        // The pushback holds 1024 bytes; pushing back more than that throws
        // ArrayIndexOutOfBoundsException.
        pushback[pushbackCount++] = b;
    }

    /**
     * Closes this channel.
     */
    @Override
    public final void close()
    {
        // running is cleared first, so that reads blocked at the moment return instead of
        // reporting an error.
        running = false;
        try
        {
            if (socket != null)
            {
                socket.shutdownInput();
                socket.shutdownOutput();
                input.close();
                input = null;
                cipher = null;
                output.close();
                output = null;
                socket.close();
                socket = null;
            }
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }

    /**
     * Writes out any buffered data and flushes the socket stream.
     */
    @Override
    public final synchronized void flush()
    {
        try
        {
            if (writeBufferCount > 0)
            {
                if (cipher != null)
                {
                    cipher.write(output, writeBuffer, 0, writeBufferCount, false);
                }
                else
                {
                    output.write(writeBuffer, 0, writeBufferCount);
                }
                writeBufferCount = 0;
            }
            if (cipher != null)
            {
                // The final cipher write with true closes off the encrypted block, so the peer can
                // decrypt what was sent before output.flush.
                cipher.write(output, null, 0, 0, true);
            }
            output.flush();
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }

    public static WireStream open(String address, int port,
                                  BigInteger sharedPrime, BigInteger generator) throws IOException
    {
        // Encrypted connection with a 60 s read timeout and a connect with no timeout.
        return open(address, port, sharedPrime, generator, 60000, -1);
    }

    /**
     * Opens an unencrypted connection (WireStream) to the specified address
     * and port.
     */
    public static WireStream open(String address, int port) throws IOException
    {
        Connection conn = new Connection();
        conn.connect(address, port, 60000, -1);

        return conn;
    }

    public static WireStream open(String address, int port,
                                  BigInteger sharedPrime, BigInteger generator,
                                  int responseTimeout, int connectionTimeout) throws IOException
    {
        Connection conn = new Connection();
        conn.connect(address, port, responseTimeout, connectionTimeout);
        conn.negotiateEncryption(sharedPrime, generator);
        return conn;
    }

    /**
     * Key exchange code.
     */
    private void negotiateEncryption(BigInteger sharedPrime,
                                     BigInteger generator) throws IOException
    {
        KeyExchange exchange = new KeyExchange(sharedPrime, generator);
        CipherNegotiator cipherNegotiator = new CipherNegotiator();

        // negotiate the cipher type and parameters
        byte[] versionCmd = new byte[]{(byte) 0xAA};
        // The 0xAA byte opens the negotiation, and the offered ciphers are then sent during the
        // key exchange.
        output.write(versionCmd);
        cipherNegotiator.addCipher(CipherParams.getInstance());
        cipherNegotiator.addCipher(Salsa20Provider.getInstance());

        try
        {
            exchange.exchange(output, cipherNegotiator);
        }
        catch (org.bouncycastle.crypto.CryptoException ce)
        {
            throw new IOException("Crypto error: " + ce.getMessage());
        }
        output.flush();

        // The peer answers with one byte: -1 means the stream ended, 0xFF means an error message
        // follows, and anything else is the cipher id.
        int method = input.read();

        if (method == -1)
        {
            throw new IOException(
                "Encryption method negotiation failed. Service version may be too old.");
        }
        else if (method == 0xFF) // Error
        {
            byte[] buffer = new byte[4];
            // Assumes all 4 length bytes arrive in a single read.
            input.read(buffer);

            int len = (int) CipherStream.toUInt32(buffer, 0);
            if (len < 0)
            {
                throw new IOException("Encryption method negotiation failed.");
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int remaining = len;
            int n;
            while (remaining > 0
                && (n = input.read(chunk, 0, Math.min(chunk.length, remaining))) != -1)
            {
                data.write(chunk, 0, n);
                remaining -= n;
            }
            String errorMsg = new String(data.toByteArray(), "UTF-16BE");

            throw new IOException(errorMsg);
        }
        else // Success
        {
            // The cipher is only set after negotiation succeeds, so until then everything goes
            // over the socket in plain form.
            cipher = new CipherStream(
                cipherNegotiator.createInputCipher(method, true),
                cipherNegotiator.createOutputCipher(method, false));
        }
    }

    /**
     * Stores socket for the connection.
     */
    private Socket socket = null;
    /**
     * Stores Input Stream for the connection.
     */
    private InputStream input;
    /**
     * Stores Output Stream for the connection.
     */
    private BufferedOutputStream output;
    /**
     * If dealing with encrypted data, this is the stream used.
     */
    private CipherStream cipher = null;
    /**
     * Used for pushback data, ie, the buffer for which we unget. Allows for 1Kb
     * pushback.
     */
    private byte[] pushback = new byte[1024];
    /**
     * Count of unread bytes in pushback.
     */

    private int pushbackCount = 0;
    /**
     * Cleared when the connection is closed or a read fails.
     */
    private boolean running = true;
    private boolean closed = false;
    /**
     * Ask the connection to abort (as oppose to just finish its current task).
     */
    private boolean aborted = false;
    /**
     * Buffer for output data.
     */
    private byte[] writeBuffer = new byte[4096];
    /**
     * Size of the output data in the buffer.
     */
    private int writeBufferCount = 0;
}
