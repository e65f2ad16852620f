/*
 * Encodes three strings in order: a prefix bounded to 5, an unbounded body and a suffix bounded to
 * 3. bodySize, writeBody and readBody all share that order and those bounds.
 */
package wire.api;

import java.io.IOException;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class CodeRecord implements BinaryRecord {
   
   public String prefix;
   public String body;
   public String suffix;
   
   @Override public final int bodySize() {
      int size = utf16StringSize( prefix, 5 );
      size += stringSize( body );
      size += utf16StringSize( suffix, 3 );
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUtf16StringBounded( stream, prefix, 5 );
      writeUtf16String( stream, body );
      writeUtf16StringBounded( stream, suffix, 3 );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      prefix = readUtf16StringBounded( buf, 5 );
      body = readUtf16String( buf );
      suffix = readUtf16StringBounded( buf, 3 );
      // Returns the size implied by the decoded strings, which callers take as the bytes consumed.
      return bodySize();
   }
   
}
