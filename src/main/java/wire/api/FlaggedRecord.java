/*
 * Serializes ten fields: a boolean placed among four unsigned 32-bit values, four ints, and a date
 * taken from the private timestamp. writeBody and readBody follow one order, while bodySize lists
 * its own size terms, one per field. readBody reports that sum as the bytes it consumed. level and
 * timestamp are private with no accessors, so within this class only readBody assigns them.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.WireStream;

import static messaging.api.abstractapi.Codec.*;

public final class FlaggedRecord implements BinaryRecord {
   
   public long amount;
   public boolean enabled;
   public long first;
   public long second;
   public long third;
   public int mode;
   public int kind;
   public int status;
   private int level;
   private Date timestamp;

   @Override public final int bodySize() {
      int size = sizeOfInt();
      size += sizeOfSmallInt();
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfUInt();
      size += sizeOfFlag();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      // amount and the other UInt32 fields are longs, which can hold the full unsigned 32-bit
      // range that an int cannot.
      writeUInt32( stream, amount );
      writeBoolean( stream, enabled );
      writeUInt32( stream, first );
      writeUInt32( stream, second );
      writeUInt32( stream, third );
      writeInt( stream, mode );
      writeInt( stream, kind );
      writeInt( stream, status );
      writeInt( stream, level );
      writeDate( stream, timestamp );
   }

   @Override public final int readBody( WireStream buf ) throws IOException {
      amount = readUInt32( buf );
      enabled = readBoolean( buf );
      first = readUInt32( buf );
      second = readUInt32( buf );
      third = readUInt32( buf );
      mode = readInt( buf );
      kind = readInt( buf );
      status = readInt( buf );
      level = readInt( buf );
      timestamp = readDate( buf );
      return bodySize();
   }
   
}
