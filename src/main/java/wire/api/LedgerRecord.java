/*
 * Serializes a named entry: a name bounded to 50, a birth date, a run of unsigned 32-bit and long
 * numbers, a tag bounded to 10, and a final unsigned value. writeBody and readBody walk the twelve
 * fields in the same order, and bodySize adds a term for each in that order. Adding or moving a
 * field means editing all three together. readBody returns the recomputed size as the bytes
 * consumed.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class LedgerRecord implements BinaryRecord {
   
   public String name;
   public Date birthDate;
   public long alpha;
   public long beta;
   public long gamma;
   public long delta;
   public long epsilon;
   public long zeta;
   public long eta;
   public long theta;
   public String tag;
   public long iota;
   
   @Override public final int bodySize() {
      int size = utf16StringSize( name, 50 );
      size += sizeOfFlag();
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfLong();
      size += sizeOfLong();
      size += sizeOfInt();
      size += sizeOfLong();
      size += sizeOfLong();
      size += utf16StringSize( tag, 10 );
      size += sizeOfInt();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeUtf16StringBounded( stream, name, 50 );
      writeDate( stream, birthDate );
      // The numbers mix encodings: alpha, beta, gamma and zeta use UInt32, while delta, epsilon,
      // eta and theta use long. The write, read and size sequences must therefore match position
      // by position.
      writeUInt32( stream, alpha );
      writeUInt32( stream, beta );
      writeUInt32( stream, gamma );
      writeLong( stream, delta );
      writeLong( stream, epsilon );
      writeUInt32( stream, zeta );
      writeLong( stream, eta );
      writeLong( stream, theta );
      writeUtf16StringBounded( stream, tag, 10 );
      writeUInt32( stream, iota );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      name = readUtf16StringBounded( buf, 50 );
      birthDate = readDate( buf );
      alpha = readUInt32( buf );
      beta = readUInt32( buf );
      gamma = readUInt32( buf );
      delta = readLong( buf );
      epsilon = readLong( buf );
      zeta = readUInt32( buf );
      eta = readLong( buf );
      theta = readLong( buf );
      // tag is read with the same bound of 10 it was written with; the two bounds must stay equal.
      tag = readUtf16StringBounded( buf, 10 );
      iota = readUInt32( buf );
      return bodySize();
   }
   
}
