package messaging.api.abstractapi;

import java.io.IOException;

/**
 * A byte channel to the server with one byte of pushback at a time; Connection is the socket
 * channel and BoundedChannel limits the reads of another channel.
 */
public interface WireStream
{
    byte readByte() throws IOException;
    void readBytes(byte[] buff, int off, int len) throws IOException;
    void writeByte(byte b) throws IOException;
    void unreadByte(byte b);
    void flush();
    void close();
    void abort();
}
