/*
 * Encodes two unsigned 32-bit values, two longs and an unbounded string, in one order shared by
 * bodySize, writeBody and readBody. count and text are private with no accessors in this class, so
 * only readBody assigns them and only writeBody and bodySize use them.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class HeaderRecord implements BinaryRecord {
   
   public long offset;
   private long count;
   public long start;
   public long end;
   private String text;
   
   @Override public final int bodySize() {
      int size = sizeOfInt();
      size += sizeOfInt();
      size += sizeOfLong();
      size += sizeOfLong();
      // text is the only variable-length field, so it alone makes the size differ between
      // instances.
      size += stringSize( text );
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUInt32( stream, offset );
      writeUInt32( stream, count );
      writeLong( stream, start );
      writeLong( stream, end );
      writeUtf16String( stream, text );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      offset = readUInt32( buf );
      count = readUInt32( buf );
      start = readLong( buf );
      end = readLong( buf );
      text = readUtf16String( buf );
      return bodySize();
   }
   
}
