/*
 * Encodes a name bounded to 255 characters followed by an unsigned 32-bit count. bodySize,
 * writeBody and readBody share that order and the 255 bound.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class NamedCountRecord implements BinaryRecord {
   
   public String name;
   public long count;
   
   @Override public final int bodySize() {
      int size = utf16StringSize( name, 255 );
      size += sizeOfInt();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUtf16StringBounded( stream, name, 255 );
      writeUInt32( stream, count );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      name = readUtf16StringBounded( buf, 255 );
      count = readUInt32( buf );
      // The returned size is computed from the decoded name, so it varies with that name's length.
      return bodySize();
   }
   
}
