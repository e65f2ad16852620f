/*
 * Serializes an account record body as a fixed sequence of fields: three strings, two dates, then
 * two numbers. writeBody and readBody walk the fields in the same order. bodySize adds one size
 * term per field, so callers can size the body before writing. readBody returns that recomputed
 * size as the number of bytes it consumed.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class AccountRecord10 implements BinaryRecord {
   
   public String code;
   public String description;
   public String reference;
   public Date startDate;
   public Date endDate;
   public long balance;
   public long limit;
   
   @Override public final int bodySize() {
      // code and reference use the same bounds, 10 and 12, here, in writeBody and in readBody;
      // changing one copy without the others shifts every later field on the wire.
      int size = utf16StringSize( code, 10 );
      size += stringSize( description );
      size += utf16StringSize( reference, 12 );
      size += sizeOfFlag();
      size += sizeOfFlag();
      size += sizeOfInt();
      size += sizeOfLong();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUtf16StringBounded( stream, code, 10 );
      writeUtf16String( stream, description );
      writeUtf16StringBounded( stream, reference, 12 );
      writeDate( stream, startDate );
      writeDate( stream, endDate );
      writeUInt32( stream, balance );
      writeLong( stream, limit );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      code = readUtf16StringBounded( buf, 10 );
      description = readUtf16String( buf );
      reference = readUtf16StringBounded( buf, 12 );
      startDate = readDate( buf );
      endDate = readDate( buf );
      balance = readUInt32( buf );
      limit = readLong( buf );
      // The length is computed from the fields just read, so it follows the decoded strings rather
      // than a count kept by the stream.
      return bodySize();
   }
   
}
