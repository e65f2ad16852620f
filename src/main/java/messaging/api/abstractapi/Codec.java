/*
 * Encodes and decodes primitive values, strings, byte arrays and dates on a WireStream as
 * big-endian four-byte words. Variable-length fields are followed by zero bytes up to a four-byte
 * boundary. Counted strings and arrays carry a 32-bit length prefix, while the fixed variants rely
 * on a length both sides already know, so each read must match its write in order and length. The
 * size methods give encoded byte counts for the counted formats. The string readers that use the
 * shared static buffer are synchronized on the class, so one read finishes with the buffer before
 * another starts.
 */
package messaging.api.abstractapi;

import ds.errmsg.ExceptionHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public final class Codec
{
    /**
     * Builds the value most significant byte first, masking each byte to 0..255, then returns it
     * cast through int, so the result is sign-extended. For example, bytes FF FF FF FE give
     * 0xFFFFFFFE, which comes back as -2 rather than 4294967294. readByteArray relies on this
     * negative result to reject lengths of 2^31 or more.
     */
    public static long readUInt32(WireStream channel) throws IOException
    {
        long result = 0;
        int v = 0;

        v = channel.readByte();
        v &= 0x00FF;
        result = v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;

        return (int) result;
    }

    /**
     * Writes only the low 32 bits, most significant byte first, because each byte cast keeps the
     * low eight bits. For example, 0x01020304 goes out as 01 02 03 04, and a negative int value
     * such as -1 goes out as FF FF FF FF.
     */
    public static void writeUInt32(WireStream channel, long i) throws IOException
    {
        byte[] b = new byte[4];
        b[3] = (byte) i;
        i >>= 8;
        b[2] = (byte) i;
        i >>= 8;
        b[1] = (byte) i;
        i >>= 8;
        b[0] = (byte) i;

        channel.writeByte(b[0]);
        channel.writeByte(b[1]);
        channel.writeByte(b[2]);
        channel.writeByte(b[3]);
    }

    public static synchronized String readAsciiString(WireStream buffer, int max) throws IOException
    {
        // Allows one extra byte in the length check, so a max of 10 accepts a prefix of up to 11.
        max++; // null byte

        int len = (int) readUInt32(buffer);
        if (len > max)
        {
            ExceptionHandler.printException(new Exception("wrong string size...don't know how to recover.."));
            len = max;
        }

        // Grows the shared buffer but never shrinks it. Later reads reuse the larger array, and
        // only the first len bytes are valid for this call.
        if (len > Codec.buffer.length)
        {
            Codec.buffer = new byte[len];
        }

        // Reads pad bytes until the running count is a multiple of four. For example, a five-byte
        // string is followed by three discarded pad bytes.
        int pad = len;

        // Read in the string
        //
        buffer.readBytes(Codec.buffer, 0, len);

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            buffer.readByte();
        }

        // Copy buffer to string
        //
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < len; i++)
        {
            // Maps each byte to a char from 0 to 255, so a byte of -1 becomes char 255.
            int c = Codec.buffer[i];
            if (c < 0)
            {
                c += 256;
            }
            result.append((char) c);
        }

        return result.toString();
    }

    /**
     * The prefix here counts bytes, not chars, and is capped at twice defaultMaxLength, which is
     * 8080 bytes. The bytes are decoded as UTF-16BE.
     */
    public static synchronized String readUtf16String(WireStream buffer) throws IOException
    {
        // Read in the length
        //
        int max = defaultMaxLength;
        int len = (int) readUInt32(buffer);
        if (len > (max << 1))
        {
            ExceptionHandler.printException(new Exception("wrong string size...don't know how to recover.."));
            len = (max << 1);
        }

        if (len > Codec.buffer.length)
        {
            Codec.buffer = new byte[len];
        }

        int pad = len;

        // Read in the string
        //
        buffer.readBytes(Codec.buffer, 0, len);

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            buffer.readByte();
        }

        return new String(Codec.buffer, 0, len, "UTF-16BE");
    }

    /**
     * Reads a UTF-16BE string whose length prefix counts characters.
     *
     * @param buffer The buffer to read from.
     * @param max    The maximum number of characters, not counting the null terminator.
     */
    public static synchronized String readUtf16StringBounded(WireStream buffer, int max) throws IOException
    {
        // Read in the length
        //
        max++; // null byte
        int len = (int) readUInt32(buffer);
        // Turns the character count into a byte count before the limit check. With max 1023, the
        // incremented max of 1024 caps the read at 2048 bytes.
        len <<= 1;
        if (len > (max << 1))
        {
            ExceptionHandler.printException(new Exception("wrong string size...don't know how to recover.."));
            len = (max << 1);
        }

        if (len > Codec.buffer.length)
        {
            Codec.buffer = new byte[len];
        }

        int pad = len;

        // Read in the string
        //
        buffer.readBytes(Codec.buffer, 0, len);

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            buffer.readByte();
        }

        return new String(Codec.buffer, 0, len, "UTF-16BE");
    }

    /**
     * Reads len bytes with no length prefix into a fresh array, so this method does not touch the
     * shared buffer and needs no lock.
     */
    public static String readFixedString(WireStream buffer, int len) throws IOException
    {
        byte[] buff = new byte[len];

        // Read in the string
        //
        buffer.readBytes(buff, 0, len);
        int pad = len;

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            buffer.readByte();
        }

        // Copy buffer to string
        //
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < len; i++)
        {
            int c = buff[i];
            if (c < 0)
            {
                c += 256;
            }
            result.append((char) c);
        }

        return result.toString();
    }

    /**
     * len counts characters; like the other string readers this method writes the shared buffer
     * while synchronized.
     */
    public static synchronized String readFixedUtf16String(WireStream buffer, int len) throws IOException
    {
        // Converts characters to bytes, so len 3 reads 6 string bytes and then 2 pad bytes.
        len <<= 1;
        // Read in the string
        //
        if (len > Codec.buffer.length)
        {
            Codec.buffer = new byte[len];
        }

        int pad = len;

        buffer.readBytes(Codec.buffer, 0, len);

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            buffer.readByte();
        }

        return new String(Codec.buffer, 0, len, "UTF-16BE");
    }

    /**
     * Writes exactly len chars as 2*len bytes. Longer strings are cut and shorter ones are
     * zero-filled. A null string writes only zeros, and the total is then padded to a multiple of
     * four.
     */
    public static void writeFixedUtf16String(WireStream buff, String str, int len) throws IOException
    {
        byte[] temp = null;
        int stringLength = 0;
        if (str != null)
        {
            temp = str.getBytes("UTF-16BE");
            stringLength = temp.length;
        }

        len *= 2;
        int i = 0;
        // write out the string and pad it out
        // with zero-bytes
        for (; i < len; ++i)
        {
            if (i < stringLength)
            {
                buff.writeByte(temp[i]);
            }
            else
            {
                buff.writeByte((byte) 0);
            }
        }
        while (i % 4 != 0)
        {
            i++;
            buff.writeByte((byte) 0);
        }
    }

    /**
     * A null array writes just a zero length with no data. readByteArray reads that back as an
     * empty array, not null.
     */
    public static void writeByteArray(WireStream channel, byte[] arr) throws IOException
    {
        int len = 0;
        if (arr != null)
        {
            len = arr.length;
            writeUInt32(channel, len);
            int i = 0;
            for (; i < arr.length; ++i)
            {
                channel.writeByte(arr[i]);
            }
            while (i % 4 != 0)
            {
                i++;
                channel.writeByte((byte) 0);
            }
        }
        else
        {
            writeUInt32(channel, len);
        }
    }

    public static void writeFixedBytes(WireStream channel, byte[] val, int len) throws IOException
    {
        if (val != null)
        {
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                if (i < val.length)
                {
                    channel.writeByte(val[i]);
                }
                else
                {
                    channel.writeByte((byte) 0);
                }
            }
            while (i % 4 != 0)
            {
                i++;
                channel.writeByte((byte) 0);
            }
        }
        else
        {
            int i = 0;
            for (; i < len; ++i)
            {
                channel.writeByte((byte) 0);
            }
            while (i % 4 != 0)
            {
                i++;
                channel.writeByte((byte) 0);
            }
        }
    }

    public static byte[] readByteArray(WireStream channel) throws IOException
    {
        int len = (int) readUInt32(channel);
        // A prefix of 2^31 or more arrives here as a negative int through readUInt32's sign
        // extension.
        if (len < 0)
        {
            throw new IOException("Invalid byte array length: " + len);
        }
        byte[] arr = readGrowing(channel, len);
        int pad = len;

        // Read in the pad bytes
        //
        while (pad % 4 != 0)
        {
            pad++;
            channel.readByte();
        }
        return arr;
    }

    /**
     * Fills an array of exactly len bytes, starting with at most 65536 bytes and doubling only
     * after each part has been received. This way the allocation follows data actually read rather
     * than the prefix alone. For example, a len of 200000 grows from 65536 to 131072 to 200000.
     */
    private static byte[] readGrowing(WireStream channel, int len) throws IOException
    {
        byte[] arr = new byte[Math.min(len, 65536)];
        int filled = 0;
        while (filled < len)
        {
            if (filled == arr.length)
            {
                // Doubles in long arithmetic so that arr.length * 2 cannot overflow int, and caps
                // the result at len.
                arr = Arrays.copyOf(arr, (int) Math.min((long) len, (long) arr.length * 2));
            }
            int chunk = arr.length - filled;
            channel.readBytes(arr, filled, chunk);
            filled += chunk;
        }
        return arr;
    }

    /**
     * Adds the four-byte prefix and then rounds up to four. For example, a five-byte array gives 4
     * + 5 = 9, which rounds to 12. A null array gives 4.
     */
    public static int byteArraySize(byte[] arr)
    {
        int result = 4;
        if (arr != null)
        {
            result += arr.length;
            if (result % 4 != 0)
            {
                result += 4 - result % 4;
            }
        }
        return result;
    }

    /**
     * Reads len bytes with no prefix and then skips the pad up to four.
     */
    public static byte[] readFixedBytes(WireStream channel, int len) throws IOException
    {
        byte[] arr = new byte[len];
        int pad = len;
        channel.readBytes(arr, 0, len);

        while (pad % 4 != 0)
        {
            pad++;
            channel.readByte();
        }
        return arr;
    }

    /**
     * The incremented size allows at most the original size characters. For example, with size 10
     * a 15-character string writes a prefix of 10, 10 bytes, and 2 pad bytes. Each char is written
     * as its low eight bits.
     */
    public static void writeAsciiString(WireStream buff, String str, int size) throws IOException
    {
        // +1 for null field
        size++;

        if (str != null)
        {
            long len = str.length();
            if (len >= size)
            {
                len = size - 1;
            }
            writeUInt32(buff, len);
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                buff.writeByte((byte) str.charAt(i));
            }
            while (i % 4 != 0)
            {
                i++;
                buff.writeByte((byte) 0);
            }

            // the null byte ("\0") is not added to any data
            // we're just reserving space for it.

        }
        else
        {
            writeUInt32(buff, 0);
        }
    }

    /**
     * Writes a byte-length prefix, matching readUtf16String. Strings of 8080 bytes or more are cut
     * to 8078 bytes.
     */
    public static void writeUtf16String(WireStream buff, String str) throws IOException
    {
        int size = defaultMaxLength;
        byte[] temp;
        if (str != null)
        {
            temp = str.getBytes("UTF-16BE");
            int len = temp.length;
            if (len >= size << 1)
            {
                len = (size - 1) << 1;
            }
            writeUInt32(buff, len);
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                buff.writeByte(temp[i]);
            }
            while (i % 4 != 0)
            {
                i++;
                buff.writeByte((byte) 0);
            }
        }
        else
        {
            writeUInt32(buff, 0);
        }
    }

    /**
     * Takes size in characters and increments it like writeAsciiString. With size 1023, strings of
     * 2048 bytes or more are cut to 2046 bytes, which is 1023 characters.
     */
    public static void writeUtf16StringBounded(WireStream buff, String str, int size) throws IOException
    {
        // +1 for null field
        size++;

        byte[] temp;
        if (str != null)
        {
            temp = str.getBytes("UTF-16BE");
            int len = temp.length;
            if (len >= size << 1)
            {
                len = (size - 1) << 1;
            }
            // Writes a character count because readUtf16StringBounded doubles the prefix to get
            // bytes.
            writeUInt32(buff, len / 2);
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                buff.writeByte(temp[i]);
            }
            while (i % 4 != 0)
            {
                i++;
                buff.writeByte((byte) 0);
            }
        }
        else
        {
            writeUInt32(buff, 0);
        }
    }

    /**
     * Writes exactly len bytes with no prefix, cutting or zero-filling the string, with each char
     * written as its low eight bits. Then it pads to four.
     */
    public static void writeFixedAsciiString(WireStream buff, String str, int len) throws IOException
    {
        if (str != null)
        {
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                if (str.length() > i)
                {
                    buff.writeByte((byte) str.charAt(i));
                }
                else
                {
                    buff.writeByte((byte) 0);
                }
            }
            while (i % 4 != 0)
            {
                i++;
                buff.writeByte((byte) 0);
            }

            // the null byte ("\0") is not added to any data
            // we're just reserving space for it.

        }
        else
        {
            int i = 0;
            // write out the string and pad it out
            // with zero-bytes
            for (; i < len; ++i)
            {
                buff.writeByte((byte) 0);
            }
            while (i % 4 != 0)
            {
                i++;
                buff.writeByte((byte) 0);
            }
        }
    }

    /**
     * Reads a date stored as the number of seconds that have passed since
     * the UNIX epoch and converts it to a Java date.
     */
    public static Date readDate(WireStream channel) throws IOException
    {
        // Seconds arrive sign-extended from readUInt32, so a date written from negative seconds
        // reads back before the epoch. For example, -1 round-trips as FF FF FF FF.
        long sec = readUInt32(channel);
        return new Date(sec * 1000);
    }

    /**
     * Writes a Java date to a channel as seconds since the UNIX epoch.  If the
     * value does not fit in a signed integer then it just stores the maximum
     * signed integer.
     */
    public static void writeDate(WireStream channel, Date date) throws IOException
    {
        if (date != null)
        {
            // Seconds above Integer.MAX_VALUE are clamped so that they do not read back as
            // negative through readUInt32.
            if (date.getTime() / 1000 > Integer.MAX_VALUE)
            {
                writeUInt32(channel, Integer.MAX_VALUE);
            }
            else
            {
                writeUInt32(channel, date.getTime() / 1000);
            }
        }
        else
        {
            writeUInt32(channel, 0);
        }
    }

    /**
     * Returns the 32-bit value unsigned, with no int cast. readDouble and readFloat use it so that
     * a low word such as 0x80000000 adds as a positive value rather than borrowing from the high
     * word.
     */
    private static long readRawUInt32(WireStream channel) throws IOException
    {
        long result = 0;
        int v = 0;

        v = channel.readByte();
        v &= 0x00FF;
        result = v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;
        result <<= 8;

        v = channel.readByte();
        v &= 0x00FF;
        result += v;

        return result;
    }

    public static double readDouble(WireStream channel) throws IOException
    {
        // Reads the high word first, then the low word, and joins them into the 64-bit IEEE bit
        // pattern.
        long l = readRawUInt32(channel);
        l <<= 32;
        long r = readRawUInt32(channel);
        l += r;
        return Double.longBitsToDouble(l);
    }

    private static void writeRawUInt32(WireStream channel, long i) throws IOException
    {
        byte[] b = new byte[4];
        b[3] = (byte) (i & 0x00FFL);
        i >>= 8;
        b[2] = (byte) (i & 0x00FFL);
        i >>= 8;
        b[1] = (byte) (i & 0x00FFL);
        i >>= 8;
        b[0] = (byte) (i & 0x00FFL);

        channel.writeByte(b[0]);
        channel.writeByte(b[1]);
        channel.writeByte(b[2]);
        channel.writeByte(b[3]);
    }

    public static void writeDouble(WireStream channel, double value) throws IOException
    {
        long l = Double.doubleToLongBits(value);
        // Masks after the arithmetic shift so the high word holds only the top 32 bits even when
        // the sign bit is set.
        long h = (l >> 32) & 0xFFFFFFFFL;
        l &= 0xFFFFFFFFL;
        writeRawUInt32(channel, h);
        writeRawUInt32(channel, l);
    }

    public static long readLong(WireStream channel) throws IOException
    {
        // A long travels as a double, so magnitudes above 2^53 come back rounded to the nearest
        // representable double.
        double v = readDouble(channel);
        return (long) v;
    }

    public static void writeLong(WireStream channel, long value) throws IOException
    {
        double v = value;
        writeDouble(channel, v);
    }


    public static int readInt(WireStream channel) throws IOException
    {
        int result = 0;
        result = (int) readUInt32(channel);
        return result;
    }

    public static void writeInt(WireStream channel, int value) throws IOException
    {
        // Widening sign-extends, but writeUInt32 keeps only the low 32 bits, so the bytes are the
        // int's two's-complement form.
        long unsignedValue = value;
        writeUInt32(channel, unsignedValue);
    }


    /**
     * Reads a flag value from a WireStream's current location and
     * converts it to a boolean.
     *
     * @param channel - The channel to read from.
     */
    public static boolean readBoolean(WireStream channel) throws IOException
    {
        // Any nonzero word counts as true.
        long v = readUInt32(channel);

        if (v != 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Writes a flag value to a WireStream at its current location.
     *
     * @param value - The value to write.
     */
    public static void writeBoolean(WireStream channel, boolean value) throws IOException
    {
        if (value)
        {
            writeUInt32(channel, 1);
        }
        else
        {
            writeUInt32(channel, 0);
        }
    }

    /**
     * Must correspond to above read functions.
     */
    public static int asciiStringSize(String str, int size)
    {
        // Clamps the character count to size, pads it to four, and adds the four-byte prefix,
        // matching what writeAsciiString emits. For example, "hello" with size 10 gives 5, rounded
        // to 8, plus 4, for a total of 12.
        int result = 0;
        int len = 0;
        if (str != null)
        {

            len = str.length();
            if (len > size)
            {
                len = size;
            }
            // Pad up to modulo 4 boundary
            while (len % 4 != 0)
            {
                len++;
            }
            result = len;
        }
        // size field
        result += 4;
        return result;
    }

    public static int stringSize(String str)
    {
        return utf16StringSize(str, defaultMaxLength);
    }

    /**
     * Counts two bytes per char, clamps the total to 2*size, pads it to four, and adds the
     * four-byte prefix. For example, "abc" gives 6, rounded to 8, plus 4, for a total of 12.
     */
    public static int utf16StringSize(String str, int size)
    {
        int result = 0;
        int len = 0;
        if (str != null)
        {

            len = str.length() * 2;
            if (len > size << 1)
            {
                len = size << 1;
            }
            // Pad up to modulo 4 boundary
            while (len % 4 != 0)
            {
                len++;
            }
            result = len;
        }
        // size field
        result += 4;
        return result;
    }

    /**
     * Size of an int.
     */
    public static int sizeOfInt()
    {
        return 4;
    }

    /**
     * Size of an unsigned int.
     */
    public static int sizeOfUInt()
    {
        return 4;
    }

    /**
     * Size of a flag (equiv to an int).
     */
    public static int sizeOfFlag()
    {
        return 4;
    }


    /**
     * Small ints take a full four-byte word like every other int field here.
     */
    public static int sizeOfSmallInt()
    {
        return 4;
    }

    /**
     * Size of a long.
     */
    public static int sizeOfLong()
    {
        return 8;
    }

    /**
     * Size of a double.
     */
    public static int sizeOfDouble()
    {
        return 8;
    }

    /**
     * Size of a float.
     */
    public static int sizeOfFloat()
    {
        return 4;
    }

    // The same sizes under the other names the message classes use.
    public static int uint32Size() { return sizeOfUInt(); }
    public static int uInt32Size() { return sizeOfUInt(); }
    public static int sizeOfUInt32() { return sizeOfUInt(); }
    public static int intSize() { return sizeOfInt(); }
    public static int longSize() { return sizeOfLong(); }
    public static int doubleSize() { return sizeOfDouble(); }
    public static int booleanSize() { return sizeOfFlag(); }
    public static int sizeOfBoolean() { return sizeOfFlag(); }
    /**
     * Dates take one four-byte seconds field.
     */
    public static int dateSize() { return sizeOfUInt(); }
    public static int sizeOfDate() { return sizeOfUInt(); }
    /**
     * This returns the size of the UTF-16 string that writeUtf16String produces.
     */
    public static int utf8StringSize(String str) { return stringSize(str); }

    /**
     * Rounds up to a multiple of four, so 5 becomes 8 and 8 stays 8.
     */
    public static int alignToFour(int len)
    {
        while (len % 4 != 0)
        {
            len++;
        }
        return len;
    }

    /**
     * Rounds an odd character count up to even and then doubles it, so the byte length is always a
     * multiple of four. For example, 3 becomes 4 and then 8.
     */
    public static int charsToBytes(int charLen)
    {
        int byteLen = charLen;
        if (byteLen % 2 != 0)
        {
            byteLen++;
        }
        byteLen <<= 1;
        return byteLen;
    }

    public static String encodeString(String str)
    {
        // Because UTF-16BE gives two bytes per char, the size passed here equals the encoded
        // length, so this path adds no pad.
        return encodeFixed(str, 2 * str.length());
    }

    /**
     * Transforms the UTF-16BE bytes of str: each 0xBDBD pair is first replaced by 0xFFFF, then
     * every byte is XORed with 0xBD and rotated. The result is decoded back as a UTF-16BE String.
     * A null str is treated as empty.
     */
    private static String encodeFixed(String str, int size)
    {
        try
        {
            // Mask -67 codepoints
            if (str == null)
            {
                str = "";
            }
            byte[] data = str.getBytes("UTF-16BE");
            for (int i = 0; i < data.length / 2; i++)
            {
                // The byte -67 is 0xBD. A 0xBDBD pair would XOR to zero in the next step, so
                // replacing it keeps a zero pair out of the output.
                if (data[i * 2 + 0] == -67 && data[i * 2 + 1] == -67)
                {
                    data[i * 2 + 0] = -1;
                    data[i * 2 + 1] = -1;
                }
            }

            // Shift
            for (int i = 0; i < data.length; i++)
            {
                int b = data[i] & 0xff;
                int r = b ^ 0xbd;
                // Rotates the eight bits right by three. For example, a zero byte XORs to 0xBD
                // (10111101), and the top five bits 10111 move down while the low three bits 101
                // move up, giving 0xB7.
                data[i] = (byte) (((r << 5) & 0xff) + ((r >> 3) & 0xff));
            }

            // Pad
            if (data.length < size)
            {
                byte[] temp = new byte[size];
                // The byte -73 is 0xB7, which is what a zero byte encodes to, so the padding reads
                // like encoded zeros.
                Arrays.fill(temp, (byte) -73);

                for (int i = 0; i < data.length; i++)
                {
                    temp[i] = data[i];
                }
                data = temp;
            }

            return new String(data, "UTF-16BE");
        }
        catch (Exception e)
        {
            // Any failure is reported and the method then returns null.
            ExceptionHandler.printException(e);
        }
        return null;
    }

    public static float readFloat(WireStream channel) throws IOException
    {
        // The raw unsigned word is cast to int to recover the float's 32-bit pattern.
        long l = readRawUInt32(channel);
        return Float.intBitsToFloat((int) l);
    }

    public static void writeFloat(WireStream channel, float value) throws IOException
    {
        // The sign-extended bit pattern is safe here because writeUInt32 writes only the low four
        // bytes.
        long l = Float.floatToIntBits(value);
        writeUInt32(channel, l);
    }

    // Shared read buffer, grown when a longer string arrives
    private static byte[] buffer = new byte[10000];
    /**
     * The default limit, in characters, for writeUtf16String, readUtf16String and stringSize.
     */
    private static int defaultMaxLength = 4040;
}
