/*
 * Encodes two unsigned 32-bit values, low then high. The body size is two int terms whatever the
 * values are, and readBody returns it as the bytes consumed.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class LongPairRecord2 implements BinaryRecord {
   
   public long low;
   public long high;
   
   @Override public final int bodySize() {
      int size = sizeOfInt();
      size += sizeOfInt();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUInt32( stream, low );
      writeUInt32( stream, high );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      // low must be read before high because fields are taken from the stream by position only.
      low = readUInt32( buf );
      high = readUInt32( buf );
      return bodySize();
   }
   
}
