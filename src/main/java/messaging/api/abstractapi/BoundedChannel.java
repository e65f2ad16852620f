package messaging.api.abstractapi;

import ds.errmsg.ExceptionHandler;

import java.io.IOException;

/**
 * Limits reads to a fixed number of bytes from an inner stream, while writes and the other calls
 * pass straight through.
 */
public final class BoundedChannel implements WireStream
{
    /**
     * Aborts the underlying channel.
     */
    @Override
    public final void abort()
    {
        inner.abort();
    }

    /**
     * Skips the rest of the bounded region that has not been read yet.
     */
    public final void drain() throws IOException
    {
        // Skipping the unread rest leaves the inner stream lined up at the start of the next
        // region.
        while (readCount < limit)
        {
            this.inner.readByte();
            readCount++;
        }
    }

    /**
     * Reads a single byte from the channel, returning the value read without
     * sign extending.
     */
    @Override
    public final byte readByte() throws IOException
    {
        // A read past the limit logs a warning and returns 0, so a decoder that overruns gets
        // zeros instead of an exception.
        if (readCount >= limit)
        {
            ExceptionHandler.printException(new Exception("Safe communicator warning...out of band returns 0"));
            return 0;
        }
        readCount += 1;
        return inner.readByte();
    }

    /**
     * Writes a single byte to the channel.
     */
    @Override
    public final void writeByte(byte b) throws IOException
    {
        inner.writeByte(b);
    }

    /**
     * Pushes a byte back into the channel so that it is the next byte returned
     * by readByte.
     */
    @Override
    public final void unreadByte(byte b)
    {
        // Unread bytes lower readCount, so a byte unread and then read again counts once
        // toward the limit.
        readCount--;
        inner.unreadByte(b);
    }

    /**
     * Closes this channel.
     */
    @Override
    public final void close()
    {
        inner.close();
    }

    /**
     * Flushes the underlying channel.
     */
    @Override
    public final void flush()
    {
        inner.flush();
    }

    /**
     * Fills a buffer from the underlying channel. Nothing is read if the
     * request would pass the limit.
     */
    @Override
    public final void readBytes(byte b[], int off, int len) throws IOException
    {
        // A request that would cross the limit reads nothing at all and leaves the buffer as it
        // was, not even a partial fill.
        if (readCount + len > limit)
        {
            ExceptionHandler.printException(new Exception("Safe communicator warning...out of band returns 0"));
            return;
        }
        readCount += len;
        inner.readBytes(b, off, len);
    }

    public BoundedChannel(WireStream stream, int size)
    {
        inner = stream;
        limit = size;
    }

    private WireStream inner;
    private int readCount = 0;
    private int limit;
}
