/*
 * Writes four unsigned 32-bit values followed by one unbounded string label, and reads them back
 * in the same order. bodySize sums four int terms plus the label's string size, so only label
 * makes the length vary.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class LongQuadRecord implements BinaryRecord {
   
   public long first;
   public long second;
   public long third;
   public long fourth;
   public String label;
   
   @Override public final int bodySize() {
      int size = sizeOfInt();
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfInt();
      size += stringSize( label );
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUInt32( stream, first );
      writeUInt32( stream, second );
      writeUInt32( stream, third );
      writeUInt32( stream, fourth );
      writeUtf16String( stream, label );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      first = readUInt32( buf );
      second = readUInt32( buf );
      third = readUInt32( buf );
      fourth = readUInt32( buf );
      // label comes last, so misreading any earlier field leaves it starting at the wrong
      // position.
      label = readUtf16String( buf );
      return bodySize();
   }
   
}
