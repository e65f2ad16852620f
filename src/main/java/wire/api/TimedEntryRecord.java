/*
 * Defines a message whose fields are two dates, a title bounded to 20 characters and two ints, and
 * whose body record comes from newBody as a TimestampedRecord. Unlike the other records, readBody
 * reads nothing and returns 0. Decoding goes through readRequest, which follows writeBody's order
 * and returns bodySize. The message is identified by the constants from getMessageId and
 * getMessageVersion together with SPEC.
 */
package wire.api;

import java.io.IOException;
import java.util.Date;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Settings;
import messaging.api.abstractapi.WireStream;
import ds.operator.util.TimestampedRecord;

import static messaging.api.abstractapi.Codec.*;

public final class TimedEntryRecord extends AbstractMessage {
   
   public static final Settings SPEC = new Settings( 0, true, false, false, true );
   
   public Date startDate;
   public Date endDate;
   public String title;
   public int priority;
   public int revision;
   
   @Override public final int bodySize() {
      int size = sizeOfFlag();
      size += sizeOfFlag();
      size += utf16StringSize( title, 20 );
      size += sizeOfUInt();
      size += sizeOfUInt();
      return size;
   }

   @Override public final void writeBody( WireStream stream ) throws IOException {
      writeDate( stream, startDate );
      writeDate( stream, endDate );
      writeUtf16StringBounded( stream, title, 20 );
      writeInt( stream, priority );
      writeInt( stream, revision );
   }

   /**
    * Returns 0 without reading the stream, so this message's fields are filled only through
    * readRequest.
    */
   @Override public final int readBody( WireStream buf ) {
      return 0;
   }

   @Override public final int readRequest( WireStream buf ) throws IOException {
      startDate = readDate( buf );
      endDate = readDate( buf );
      title = readUtf16StringBounded( buf, 20 );
      priority = readInt( buf );
      revision = readInt( buf );
      // Returns the size recomputed from the decoded title and the fixed terms, in the same order
      // as writeBody.
      return bodySize();
   }

   @Override public final BinaryRecord newBody() {
      // A new TimestampedRecord is created on each call, so callers never share one instance.
      return new TimestampedRecord();
   }

   @Override public final int getMessageVersion() {
      return 4;
   }

   @Override public final int getMessageId() {
      return 212;
   }
   
}
