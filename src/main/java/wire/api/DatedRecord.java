/*
 * Carries a sequence number, a code, a date, an offset, a description and three more numbers,
 * written and read in one fixed order. bodySize adds one term per field in that order, using the
 * string helpers for the two strings, so its result depends on their current contents.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class DatedRecord implements BinaryRecord {
   
   public long sequence;
   public String code;
   public Date date;
   public long offset;
   public String description;
   public long size;
   public long weight;
   public long total;
   
   @Override public final int bodySize() {
      // Inside this method the local size shadows the field of the same name, so these additions
      // never touch the size field.
      int size = sizeOfInt();
      size += stringSize( code );
      size += sizeOfFlag();
      size += sizeOfInt();
      size += stringSize( description );
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfInt();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUInt32( stream, sequence );
      writeUtf16String( stream, code );
      writeDate( stream, date );
      writeUInt32( stream, offset );
      writeUtf16String( stream, description );
      writeUInt32( stream, size );
      writeUInt32( stream, weight );
      writeUInt32( stream, total );
   }

   /**
    * The field named size is separate from bodySize(); the return value is the computed length.
    */
   @Override public final int readBody( WireStream buf ) throws IOException {
      sequence = readUInt32( buf );
      code = readUtf16String( buf );
      date = readDate( buf );
      offset = readUInt32( buf );
      description = readUtf16String( buf );
      // This assigns the field size, not the local used in bodySize, so the bodySize() call below
      // does not depend on this value.
      size = readUInt32( buf );
      weight = readUInt32( buf );
      total = readUInt32( buf );
      return bodySize();
   }
   
}
